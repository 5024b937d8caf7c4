/*
 * Builds an about/license dialog that loads a bundled EULA HTML page into a WebView, shows a
 * version label and themes itself from stored preferences. The "PrimeraInstalacion" argument,
 * defaulting to true, switches between two modes. In contract mode the dialog is non-cancelable
 * and its disagree button is wired to ContratoClickListener; in informational mode that button is
 * hidden and the package versionName is shown instead. The accept button always gets
 * AceptarEulaClickListener with that same flag. onStart reuses the orientation read in
 * onCreateDialog to stretch the window to full screen in landscape.
 */
package soft.restaurant.comandero.dialogos;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import soft.restaurant.comandero.R;
import soft.restaurant.comandero.herramientas.ConsultaSharedPreferences;

import unnamed.AceptarEulaClickListener;
import unnamed.ContratoClickListener;
import unnamed.StringUtils2;

public class DialogoAcercade extends DialogFragment
{
    public TextView versionView;
    public TextView titleView;
    /**
     * Assigned in onCreateDialog; cambiarobjetosblancos reads them, so it must only run after
     * those lookups.
     */
    public TextView label1, label2, label3, label4;
    public TextView codeRevView;
    public int orientation = 0; //0 esta en vertical; 1 esta en horizontal
    public int backgroundColor = 0;
    /**
     * Kept so the button bar's layout params can be replaced on the device models listed in
     * onCreateDialog.
     */
    public LinearLayout botonesLayout;
    public boolean changeBackground;
    /**
     * Sets all seven stored text views to R.color.negro through StringUtils2; it is called only
     * for background value 1, where the white background drawables are used.
     */
    public void cambiarobjetosblancos() {
        StringUtils2.setTextColor(this, R.color.negro, versionView);
        StringUtils2.setTextColor(this, R.color.negro, titleView);
        StringUtils2.setTextColor(this, R.color.negro, codeRevView);
        StringUtils2.setTextColor(this, R.color.negro, label1);
        StringUtils2.setTextColor(this, R.color.negro, label2);
        StringUtils2.setTextColor(this, R.color.negro, label3);
        StringUtils2.setTextColor(this, R.color.negro, label4);
    }
    public static DialogoAcercade newInstance() {
        DialogoAcercade dialogofrag = new DialogoAcercade();
        return dialogofrag;
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View v = inflater.inflate(R.layout.fragment_acercade, (ViewGroup)getActivity().findViewById(R.id.layoutacercade));
        builder.setView(v);
        WebView webView = (WebView)v.findViewById(R.id.webEULA);
        webView.loadUrl("file:///android_asset/EULA.html");
        Button agree = (Button) v.findViewById(R.id.btnAceptarEula);
        Button disagree = (Button) v.findViewById(R.id.btnCancelarEula);
        LinearLayout botones = (LinearLayout) v.findViewById(R.id.LayoutBotonesAcerca);
        botonesLayout = botones;
        // Above 9.5 the MSR002 string gets "10" in place of every "%"; otherwise MSR001 gets the
        // numeric value, e.g. 9.0 gives "9.0" in place of "%".
        double version = StringUtils2.getVersionSR(DialogoAcercade.this);
        final String versionName;
        if(version>9.5){
            versionName = getString(R.string.MSR002).replace("%", String.valueOf(10));
        }else{
            versionName = getString(R.string.MSR001).replace("%", String.valueOf(version));
        }
        TextView version_sr = (TextView) v.findViewById(R.id.txvVersionSR);
        version_sr.setText(versionName);
        versionView = version_sr;
        LinearLayout fondo = (LinearLayout)v.findViewById(R.id.layoutacercade);
        SharedPreferences prefs = getActivity().getSharedPreferences("Configuracion", Context.MODE_PRIVATE);
        // The field's current value, false on first creation, is the default when the key is
        // absent.
        changeBackground = prefs.getBoolean("CambiarFondo", changeBackground);
        orientation = ConsultaSharedPreferences.getorientacion(getActivity());
        backgroundColor = ConsultaSharedPreferences.getcolorfondo(getActivity());
        // These lookups run before the theme block below, so cambiarobjetosblancos receives the
        // inflated views rather than null.
        label1 = (TextView) v.findViewById(R.id.textView1);
        label2 = (TextView) v.findViewById(R.id.textView2);
        label3 = (TextView)v.findViewById(R.id.textView3);
        label4 = (TextView)v.findViewById(R.id.textView4);
        titleView = (TextView)v.findViewById(R.id.txttituloacerca);
        codeRevView = (TextView)v.findViewById(R.id.txtCodeRev);
        if(changeBackground){
            fondo.setBackgroundResource(R.drawable.boton_cambio_constraste);
            agree.setBackgroundResource(R.drawable.boton_cambio_constraste);
            disagree.setBackgroundResource(R.drawable.boton_cambio_constraste);
        }
        // Theming applies only above 9.5: portrait handles background values 0 and 1, and
        // landscape also handles 2; any other value keeps the layout's own or contrast background.
        if (version > 9.5) {
            if(orientation ==0){
                switch (backgroundColor) {
                    case 0:
                        fondo.setBackgroundResource(R.drawable.forma);
                        break;
                    case 1:
                        cambiarobjetosblancos();
                        fondo.setBackgroundResource(R.drawable.formablancadialogos);
                        break;
                }
            }else{
                switch (backgroundColor) {
                    case 0:
                        fondo.setBackgroundResource(R.drawable.fondohorizontal);
                        break;
                    case 1:
                        cambiarobjetosblancos();
                        fondo.setBackgroundResource(R.drawable.fondohorizontalblanco);
                        break;
                    case 2:
                        fondo.setBackgroundResource(R.drawable.fondohorizontalnegro);
                        break;
                }
            }
        }
        // In portrait, and when the version label differs from that fixed string, the button bar
        // gets layout weight 0.1 on the listed Build.MODEL values only.
        if(orientation==0&&!TextUtils.equals("SOFT RESTAURANT 0.0 PRO",versionName)){
            String model = Build.MODEL;
            if (TextUtils.equals("M2-Pro", model)||TextUtils.equals("i9100/W", model)||TextUtils.equals("i9100", model)) {
                LinearLayout.LayoutParams jak = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT, 0.1f);
                botonesLayout.setLayoutParams(jak);
            }
        }
        // getArguments() must be non-null here; a missing key defaults to true, which selects
        // contract mode.
        boolean especial = getArguments().getBoolean("PrimeraInstalacion",true);
        if(especial) {
            LinearLayout layoutoc = (LinearLayout) v.findViewById(R.id.LayoutTituloAcercade);
            layoutoc.setVisibility(View.GONE);
            titleView.setText(getString(R.string.contrato));
            // Not cancelable, so back presses and outside touches cannot close the contract; only
            // the buttons can.
            setCancelable(false);
            disagree.setOnClickListener(new ContratoClickListener(DialogoAcercade.this));
        }else{
            disagree.setVisibility(View.GONE);
            try {
                PackageInfo pInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
                String version_code = "App Ver. "+pInfo.versionName;
                codeRevView.setText(version_code);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        agree.setOnClickListener(new AceptarEulaClickListener(DialogoAcercade.this,especial));
        android.app.AlertDialog b = builder.create();
        return b;
    }
    @Override
    public void onStart()
    {
        super.onStart();
        // safety check
        Dialog dialog = getDialog();
        // getDialog() can be null when the fragment is not shown as a dialog; the stretch applies
        // only when orientation is 1.
        if (dialog == null||orientation!=1)
            return;
        // Runs after super.onStart(), where the fragment shows its dialog, so the window exists
        // when its size is set.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
