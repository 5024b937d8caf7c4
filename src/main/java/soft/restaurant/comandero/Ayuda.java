/*
 * Help screen that plays a bundled tutorial video, lists help cards in a two-column grid from
 * AdaptadorAyuda and prepares a hidden image carousel. Card taps arrive through the IAyuda
 * callback onClickCardListener. It pauses the video, then opens the user manual or the "learn
 * more" screen only when VerificaConexion reports a connection, and otherwise shows a toast. The
 * flipper is handed to FlipperClickListener as its click handler and is reachable through the
 * static getFlipper. The wallpaper is applied last by AsignaFondo.setWall, so it acts on whatever
 * the contrast step set.
 */
package soft.restaurant.comandero;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.VideoView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import soft.restaurant.comandero.adaptadores.AdaptadorAyuda;
import soft.restaurant.comandero.herramientas.AsignaFondo;
import soft.restaurant.comandero.herramientas.ConsultaSharedPreferences;
import soft.restaurant.comandero.herramientas.ToastPersonalizado;
import soft.restaurant.comandero.herramientas.VerificaConexion;
import soft.restaurant.comandero.interfaces.IAyuda;

import unnamed.FlipperClickListener;

public class Ayuda extends Activity implements IAyuda {
	public LinearLayout linearAyuda;
    public VideoView videoView;
    public ViewFlipper flipper;
    public int orientacion = 0;
    public RecyclerView recyclerOtros;
    /**
     * Static accessor for a given instance's flipper; it returns null until onCreate has assigned
     * the field.
     */
    public static ViewFlipper getFlipper(Ayuda ayuda){
    	return ayuda.flipper;
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ayuda);
		videoView = (VideoView) findViewById(R.id.videotutorial1);
		linearAyuda = (LinearLayout) findViewById(R.id.linearAyuda);	
		
		recyclerOtros = (RecyclerView) findViewById(R.id.recyclerotros);
		flipper = (ViewFlipper) findViewById(R.id.flipper);
		ActionBar abh = this.getActionBar();
		
		 boolean cambiarFondo = ConsultaSharedPreferences.getCambiarFondo(this);
		 orientacion = ConsultaSharedPreferences.getorientacion(this);
		 // POSIN devices are forced to orientation 1 whatever the stored preference, which changes
		 // the wallpaper setWall picks at the end.
		 if(Build.MANUFACTURER.equals("POSIN")){
     		orientacion = 1;
     	}
     	
          // The URI points at a raw resource inside the app package, so the tutorial plays without
          // any network access.
          String url = "android.resource://"+getPackageName()+"/"+R.raw.srmconect;
          videoView.setVideoURI(Uri.parse(url));
          //show videocontrols...
          MediaController mediaController =new MediaController(this);
          mediaController.show(3000);
          mediaController.setAnchorView(videoView);
          videoView.setMediaController(mediaController);
          // Playback starts 5000 ms into the video, skipping its first five seconds.
          videoView.seekTo(5000);
          videoView.start();   
          
		
		// The carousel is filled and set to auto-start below, but it starts hidden.
		flipper.setVisibility(ViewFlipper.GONE);
	if(abh!= null){
		abh.setDisplayHomeAsUpEnabled(true);
		abh.setHomeButtonEnabled(true);
	}	
		AdaptadorAyuda adaptadorag = new AdaptadorAyuda(this);
		recyclerOtros.hasFixedSize();
			recyclerOtros.setLayoutManager(new GridLayoutManager(this, 2));
			recyclerOtros.setAdapter(adaptadorag);	
		
         
       int images[] = {R.drawable.default0,R.drawable.default1};  		
	for(int image:images){
		// Each image gets a label; setTag is called on the flipper itself, so the last call wins
		// and the tag ends up as "imagen 1".
		flipperimages(image, image == R.drawable.default0 ? "imagen 0" : (image == R.drawable.default1 ? "imagen 1" : ""));
	}
	
	flipper.setOnClickListener(new FlipperClickListener(this));
		
		// Black is applied only when an action bar exists, and setWall afterwards still receives
		// the same layout and bar.
		if(cambiarFondo){
			if(abh!= null){
				abh.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.negro)));
				linearAyuda.setBackgroundResource(R.color.negro);
			}
	}	
	
	AsignaFondo.setWall(this, linearAyuda, orientacion, abh);	
	}	

	/**
	 * Adds one image as a new child; the interval (6000 ms), auto-start and slide-in animation are
	 * reset to the same values on every call, so only the order of calls affects the result,
	 * through the order of the images.
	 */
	public void flipperimages(int image,String texto)
	{
		ImageView imageview = new ImageView(this);
		imageview.setBackgroundResource(image);
		flipper.addView(imageview);
		flipper.setFlipInterval(6000);
		flipper.setAutoStart(true);
		flipper.setTag(texto);
		//sets the animation for flipping images  
		flipper.setInAnimation(this,android.R.anim.slide_in_left);
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
	  	    // The up arrow closes the screen, and the item is still passed to super.
	  	    if (id == android.R.id.home){
	  	    	finish();
	  	    	
	  	    }
	  		return super.onOptionsItemSelected(item);
	  	}

	 @Override
	 public void onClickCardListener(int pos){
	    	// The video is paused before any new screen starts, so it does not keep playing
	    	// underneath.
	    	videoView.pause();
	    switch(pos){	
	    case 0:
	    	if(VerificaConexion.isOnline(getApplicationContext())){
	    		Intent intent = new Intent(getApplicationContext(), Manual_usuario.class);
				startActivity(intent);
	    	
	    	}else{
	    		// Case 0 builds its toast from a string resource with a display type of 3, while
	    		// case 1 uses the dedicated no-connection toast.
	    		ToastPersonalizado.getInstance(this).showToastMessage(getString(R.string.sininternet), 3);
	    	}
	    break;
	    case 1:
	    	if(VerificaConexion.isOnline(getApplicationContext())){
	    		startActivity(new Intent(getApplicationContext(), Conocemas.class));
	    	}else{
	    		ToastPersonalizado.getInstance(this).showToastSinConexion();
	    	}
	    break;
	      }  
	 }
}
