/*
 * Runs a walkthrough dialog that cannot be cancelled, built from an inflated layout and themed
 * from the "Configuracion" preferences and the ConsultaSharedPreferences values. Its navigation is
 * wired to outside listener classes that each receive this fragment. Those listeners reach the
 * shared state (slideIndex, slideCounter, secondFrameStep, orientation, the image arrays and the
 * views) through the public static accessors. They move the frames through slideFramesOut,
 * slideFrames and animateTouchOut. Separately, start cancels any old Timer, zeroes slideCounter
 * and schedules a FuncionesTimerTask every 2500 ms. onPause cancels that Timer and onResume builds
 * a fresh one while the reference is still set, so detener is what stops the slider for good.
 */
package soft.restaurant.comandero.dialogos;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Timer;

import soft.restaurant.comandero.R;
import soft.restaurant.comandero.herramientas.ConsultaSharedPreferences;

import unnamed.StringUtils2;
import unnamed.NewFeaturesRunnable;
import unnamed.SkipClickListener;
import unnamed.SwitcherViewFactory;
import unnamed.NextClickListener;
import unnamed.PreviousClickListener;
import unnamed.FuncionesTimerTask;

public class DialogoNuevasFunciones extends DialogFragment {
    public Button skipButton;
    public Button nextButton;
    public Button previousButton;
    public TextView headerText;
    public TextView descriptionText;
    public ImageView touchImage;
    public ImageView circleImage;
    public ImageView accountImage;
    public LinearLayout container;
    public FrameLayout frameOne;
    public FrameLayout frameTwo;
    public ImageSwitcher imageSwitcher;
    public CheckBox messageCheckBox;
    /**
     * Read again on every onCreateDialog; its current value is the default when "CambiarFondo" is
     * missing, so a first creation falls back to false.
     */
    public boolean darkBackground;
    /**
     * Position handed to startSlider on start and on resume; in this class it only advances
     * through nextSlideIndex.
     */
    public int slideIndex=0;
    public double versionSR;
    public String waiterId="";
    public int orientation=0;
    /**
     * Read by slideFrames when orientation is not 0: value 0 sends the second frame out and brings
     * the first back, any other value replays the second frame's entry instead. Nothing in this
     * class writes it.
     */
    public int secondFrameStep=0;
    public int backgroundColor=0;
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that
     * constructs the fragment, and delayedStart runs there.
     */
    public Handler handler=new Handler();
    public Runnable delayedStart=new NewFeaturesRunnable(this);
    /**
     * Drawable id sets exposed through the getters below; a getter hands back the array itself, so
     * a listener that writes into it changes what this dialog holds.
     */
    public int[] cancelDescImages={R.drawable.cancel1,R.drawable.cancel2,R.drawable.desc1,R.drawable.desc2};
    public int[] autoCaptureImages={R.drawable.autocapturarmodiho};
    public int[] halfHiddenImages={R.drawable.capturademitadesocultasconfigur,R.drawable.capturademitadesocultas,R.drawable.capturademitadesocultas2};
    public int[] mandatoryHalfImages={R.drawable.mitadobligatoria1,R.drawable.mitadobligatoria};
    public int[] waiterTurnImages={R.drawable.turnopormesero,R.drawable.turnopormesero2,R.drawable.turnopormesero3,R.drawable.turnopormesero4};
    /**
     * Reset to 0 by start but not by startSlider, so after a resume the count goes on from where
     * the pause left it.
     */
    public int slideCounter=0;
    public Timer sliderTimer=null;
    /**
     * Period of the fixed-rate schedule; the first tick has no delay, so ticks land at 0, 2500,
     * 5000 ms and so on.
     */
    public static final Integer SLIDER_PERIOD_MS=2500;


    /**
     * Cancels the slider and drops the Timer reference, so a later onResume does not restart it.
     */
    //Accesos usados por los listeners del dialogo//
    public static double getVersionSR(DialogoNuevasFunciones self) {
        return self.versionSR;
    }

    public static int getOrientation(DialogoNuevasFunciones self) {
        return self.orientation;
    }

    public static int getSecondFrameStep(DialogoNuevasFunciones self) {
        return self.secondFrameStep;
    }

    public static TextView getDescriptionText(DialogoNuevasFunciones self) {
        return self.descriptionText;
    }

    public static ImageSwitcher getImageSwitcher(DialogoNuevasFunciones self) {
        return self.imageSwitcher;
    }

    public static int[] getCancelDescImages(DialogoNuevasFunciones self) {
        return self.cancelDescImages;
    }

    public static int[] getAutoCaptureImages(DialogoNuevasFunciones self) {
        return self.autoCaptureImages;
    }

    public static int[] getHalfHiddenImages(DialogoNuevasFunciones self) {
        return self.halfHiddenImages;
    }

    public static int[] getMandatoryHalfImages(DialogoNuevasFunciones self) {
        return self.mandatoryHalfImages;
    }

    public static int[] getWaiterTurnImages(DialogoNuevasFunciones self) {
        return self.waiterTurnImages;
    }

    public static int getSlideCounter(DialogoNuevasFunciones self) {
        return self.slideCounter;
    }

    /**
     * Returns the value it stores so a listener can assign and test in one expression.
     */
    public static int setSlideCounter(DialogoNuevasFunciones self, int slideCounter) {
        self.slideCounter = slideCounter;
        return slideCounter;
    }

    // returns the count before incrementing
    public static int nextSlideCounter(DialogoNuevasFunciones self) {
        return self.slideCounter++;
    }

    // returns the index before incrementing
    public static int nextSlideIndex(DialogoNuevasFunciones self) {
        return self.slideIndex++;
    }

    public static void runTouchOut(DialogoNuevasFunciones self) {
        self.animateTouchOut();
    }

    /**
     * This is the only method here that sets the reference to null; a second call finds null and
     * does nothing.
     */
    public void detener() {
        if(sliderTimer!=null) {
            sliderTimer.cancel();
            sliderTimer = null;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Get the layout inflater

        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Inflated with no parent because AlertDialog.Builder.setView places it in the dialog.
        View myView=inflater.inflate(R.layout.fragment_nuevas_caracteristicas, null,false);
        builder.setView(myView);
        frameOne=(FrameLayout)myView.findViewById(R.id.frame1);
        frameTwo=(FrameLayout)myView.findViewById(R.id.frame2);

        nextButton=(Button)myView.findViewById(R.id.btnSiguiente);
        skipButton=(Button)myView.findViewById(R.id.btnOmitir);
        previousButton=(Button)myView.findViewById(R.id.btnAnterior);
        touchImage=(ImageView)myView.findViewById(R.id.imgTouch);
        circleImage=(ImageView)myView.findViewById(R.id.imgCirculo);
        accountImage=(ImageView)myView.findViewById(R.id.imgCuenta);
        imageSwitcher=(ImageSwitcher)myView.findViewById(R.id.imageNov);
        messageCheckBox=(CheckBox)myView.findViewById(R.id.chkMensajeNuevasFunciones);
        LinearLayout background = (LinearLayout) myView.findViewById(R.id.FondoNuevaFuncionalidad);

        LinearLayout title=(LinearLayout)myView.findViewById(R.id.uxTituloNueva);
        headerText=(TextView)myView.findViewById(R.id.textView1);
        descriptionText=(TextView)myView.findViewById(R.id.textView4);
        SharedPreferences sp=getActivity().getSharedPreferences("Configuracion", Context.MODE_PRIVATE);
        darkBackground=sp.getBoolean("CambiarFondo",darkBackground);
        versionSR=ConsultaSharedPreferences.verificaVersionSR2(getActivity());
        orientation=ConsultaSharedPreferences.getorientacion(getActivity());
        backgroundColor=ConsultaSharedPreferences.getcolorfondo(getActivity());
        double androidVersion=StringUtils2.getAndroidVersion(this);

        // container is looked up only in orientation 1, and the dark branch touches it only under
        // the same test; in other orientations it stays null.
        if(orientation==1) {
            container = (LinearLayout) myView.findViewById(R.id.contenedor);
        }
        if(darkBackground){

            background.setBackgroundResource(R.color.grisfuerte);
            previousButton.setBackgroundResource(R.drawable.boton_cambio_constraste);
            skipButton.setBackgroundResource(R.drawable.boton_cambio_constraste);
            nextButton.setBackgroundResource(R.drawable.boton_cambio_constraste);
            title.setBackgroundResource(R.color.grisfuerte);
            StringUtils2.setTextColor(this,R.color.blanco,descriptionText);
            messageCheckBox.setTextColor(getResources().getColor(R.color.blanco));
            if(orientation==1){
                frameOne.setBackgroundResource(R.color.grisfuerte);
                container.setBackgroundResource(R.color.grisfuerte);
            }

        }
        // Runs after the dark branch, so when both apply this one wins: with darkBackground true
        // and backgroundColor 1 the background ends on formablancadialogos and the description
        // text black, while the buttons keep the contrast drawable.
        if(androidVersion>9.5 && backgroundColor==1){
            StringUtils2.setTextColor(this,R.color.negro,descriptionText);
            headerText.setTextColor(getResources().getColor(R.color.negro));
            background.setBackgroundResource(R.drawable.formablancadialogos);
        }




        // Back presses and outside touches no longer dismiss the dialog; it closes only through
        // code.
        setCancelable(false);
        // getArguments must return a bundle here, or this line throws NullPointerException; a
        // missing "idmesero" yields an empty string.
        waiterId=getArguments().getString("idmesero","");
        // delayedStart runs once, 2000 ms after the dialog is built, on the handler's looper.
        handler.postDelayed(delayedStart,2000);
        skipButton.setOnClickListener(new SkipClickListener(this));
        // The factory has to be in place before any image is shown, because ImageSwitcher takes
        // its two child views from it.
        imageSwitcher.setFactory(new SwitcherViewFactory(this));
        Animation in= AnimationUtils.loadAnimation(getActivity(),R.anim.fade_in);
        Animation out=AnimationUtils.loadAnimation(getActivity(),R.anim.fade_out);
        imageSwitcher.setInAnimation(in);
        imageSwitcher.setOutAnimation(out);

        nextButton.setOnClickListener(new NextClickListener(this));

        previousButton.setOnClickListener(new PreviousClickListener(this));

        return builder.create();
    }




    public void start(){

        // A cancelled Timer cannot be rescheduled, and leaving the old one running would give two
        // tasks ticking at once, so it is cancelled before startSlider replaces the reference.
        if(sliderTimer!=null){
            sliderTimer.cancel();
        }

        slideCounter=0;


        startSlider(slideIndex);
    }


    /**
     * Always builds a new Timer and a fresh FuncionesTimerTask; java.util.Timer runs that task on
     * its own background thread, not on the UI thread.
     */
    public void startSlider(int position){
        sliderTimer=new Timer();
        sliderTimer.scheduleAtFixedRate(new FuncionesTimerTask(this),0,SLIDER_PERIOD_MS);

    }


    @Override
    public void onPause(){
        super.onPause();
        // Cancels but keeps the reference, which is how onResume knows the slider had been
        // running.
        if(sliderTimer!=null){
            sliderTimer.cancel();
        }

    }

    @Override
    public void onResume(){
        super.onResume();
        // A reference that is still set means the slider was started and not stopped by detener;
        // the new Timer resumes from the current slideIndex with slideCounter unchanged.
        if(sliderTimer!=null){
            startSlider(slideIndex);
        }

    }


    /**
     * Hides one frame when its exit slide ends: index 0 hides frameOne, any other index hides
     * frameTwo. GONE also gives up the layout space the frame still held while fillAfter kept it
     * translated off-screen.
     */
    public class ListenerAnimationFrame1 implements Animation.AnimationListener{
        public int frameIndex=0;
        public ListenerAnimationFrame1(int idx){
            frameIndex=idx;

        }
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            if(frameIndex==0){
                frameOne.setVisibility(View.GONE);
            }else{
                frameTwo.setVisibility(View.GONE);
            }

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }

    private class RevealListener implements Animation.AnimationListener {
        @Override
        public void onAnimationEnd(Animation animation) {
            // clearAnimation drops the fillAfter offset, so after the margins are zeroed
            // touchImage sits at its layout origin instead of 50 px to the left.
            touchImage.clearAnimation();
            FrameLayout.LayoutParams lp=(FrameLayout.LayoutParams)touchImage.getLayoutParams();
            lp.setMargins(0,0,0,0);
            touchImage.setLayoutParams(lp);

            Animation animation1= AnimationUtils.loadAnimation(getActivity().getApplicationContext(),R.anim.anim_scale2);

            accountImage.startAnimation(animation1);

            // The listener is attached right after startAnimation, but the animation only begins
            // on a later frame, so its end still reaches ResizeListener.
            animation1.setAnimationListener(new ResizeListener());
            // The circle is revealed only in orientation 0.
            if(orientation==0){
                circleImage.setVisibility(View.VISIBLE);
            }

        }

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }

    private class ResizeListener implements Animation.AnimationListener {
        @Override
        public void onAnimationEnd(Animation animation) {
            FrameLayout.LayoutParams lp=(FrameLayout.LayoutParams)accountImage.getLayoutParams();
            double porcentaje=0.98;
            // Shrinks to 98% of the measured size and the cast truncates: a 200x101 px image
            // becomes 196x98, since about 98.98 cuts down to 98.
            lp.height=(int)(accountImage.getHeight()*porcentaje);
            lp.width=(int)(accountImage.getWidth()*porcentaje);

            accountImage.setLayoutParams(lp);
        }

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }



    /**
     * Slides touchImage 50 px left over one second; RevealListener then resets it and starts the
     * account image's scale animation.
     */
    public final void animateTouchOut(){

        TranslateAnimation anim=new TranslateAnimation(0,-50,0,0);
        anim.setDuration(1000);
        anim.setFillAfter(true);
        anim.setAnimationListener(new RevealListener());
        touchImage.startAnimation(anim);
    }

    /**
     * Both slides run together for 1000 ms. frameOne leaves 600 px to the left and is set GONE at
     * the end. frameTwo is made VISIBLE first so that it is drawn while it enters from 600 px on
     * the right.
     */
    public final void slideFramesOut(){

            TranslateAnimation anim=new TranslateAnimation(0,-600,0,0);
            anim.setDuration(1000);
            anim.setFillAfter(true);
            anim.setAnimationListener(new ListenerAnimationFrame1(0));
            frameOne.startAnimation(anim);

            TranslateAnimation anim2=new TranslateAnimation(600,0,0,0);
            frameTwo.setVisibility(View.VISIBLE);
            anim2.setDuration(1000);
            anim2.setFillAfter(true);

            frameTwo.startAnimation(anim2);
    }


    // Brings the first frame back, or replays the second frame's entry once it is past its first step
    public static void slideFrames(DialogoNuevasFunciones self,int direction){

        // In orientation 0 both direction values run the same steps: frameTwo leaves 600 px to the
        // right and is hidden, and frameOne returns from 600 px on the left.
        if(self.orientation==0){
            if(direction==0){
                TranslateAnimation anim=new TranslateAnimation(0,600,0,0);
                anim.setDuration(1000);
                anim.setFillAfter(true);
                anim.setAnimationListener(self.new ListenerAnimationFrame1(1));
                self.frameTwo.startAnimation(anim);

                TranslateAnimation anim2=new TranslateAnimation(-600,0,0,0);
                self.frameOne.setVisibility(View.VISIBLE);
                anim2.setDuration(1000);
                anim2.setFillAfter(true);

                self.frameOne.startAnimation(anim2);
            }else{

                //go right
                TranslateAnimation anim=new TranslateAnimation(0,600,0,0);
                anim.setDuration(1000);
                anim.setFillAfter(true);
                anim.setAnimationListener(self.new ListenerAnimationFrame1(1));
                self.frameTwo.startAnimation(anim);

                TranslateAnimation anim2=new TranslateAnimation(-600,0,0,0);
                self.frameOne.setVisibility(View.VISIBLE);
                anim2.setDuration(1000);
                anim2.setFillAfter(true);

                self.frameOne.startAnimation(anim2);

            }

        }else{

            // Only in other orientations does secondFrameStep matter; step 0 reverses the frames
            // just like the branch above.
            if(self.secondFrameStep==0){
                TranslateAnimation anim=new TranslateAnimation(0,600,0,0);
                anim.setDuration(1000);
                anim.setFillAfter(true);
                anim.setAnimationListener(self.new ListenerAnimationFrame1(1));
                self.frameTwo.startAnimation(anim);

                TranslateAnimation anim2=new TranslateAnimation(-600,0,0,0);
                self.frameOne.setVisibility(View.VISIBLE);
                anim2.setDuration(1000);
                anim2.setFillAfter(true);

                self.frameOne.startAnimation(anim2);

            }else{
                // Past step 0, frameTwo re-enters from 600 px on the left, and through listener
                // index 0 frameOne is set GONE when that slide finishes.
                TranslateAnimation anim=new TranslateAnimation(-600,0,0,0);
                anim.setDuration(1000);
                anim.setFillAfter(true);
                anim.setAnimationListener(self.new ListenerAnimationFrame1(0));
                self.frameTwo.startAnimation(anim);
            }


        }

    }



    // When the checkbox is ticked, turns off the notice stored under the given key
    public static void disableMessagePreference(DialogoNuevasFunciones self,String warningKey){
        // An unticked box leaves the stored value as it is; commit writes the change synchronously
        // on the calling thread.
        if(self.messageCheckBox.isChecked()){
            SharedPreferences sp=self.getActivity().getSharedPreferences("NuevaFuncion",Context.MODE_PRIVATE);
            SharedPreferences.Editor editor=sp.edit();
            editor.putBoolean(warningKey,false);
            editor.commit();
        }
    }




}
