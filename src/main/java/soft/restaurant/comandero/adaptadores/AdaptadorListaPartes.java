/*
 * ArrayAdapter for the parts of a divided bill. Each row shows the part number, the amount with
 * the currency prefix and the percentage, both rounded to two decimals. Orientation is re-read
 * from preferences on every getView; in orientation 1 the row at posicionSeleccionada is
 * highlighted. A click copies the part's amount and percentage into the host activity, which must
 * be a Mesero_Dividir_Partes or the cast fails. The click then either selects the row inline or
 * opens the amount/percentage dialog.
 */
package soft.restaurant.comandero.adaptadores;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.math.RoundingMode;
import java.util.List;

import soft.restaurant.comandero.Mesero_Dividir_Partes;
import soft.restaurant.comandero.R;
import soft.restaurant.comandero.dialogos.InicializaDialogos;
import soft.restaurant.comandero.entidades.CuentasDivididas;
import soft.restaurant.comandero.herramientas.ConsultaSharedPreferences;

public class AdaptadorListaPartes extends ArrayAdapter<CuentasDivididas> {

    /**
     * HALF_EVEN rounds ties to the even digit: 10.125 becomes 10.12 and 10.135 becomes 10.14.
     */
    public RoundingMode modoRedondeo = RoundingMode.HALF_EVEN;
    public String prefijoMoneda;
    public int orientacion=0;
    /**
     * -1 means no row is highlighted. limpia resets the field to this value.
     */
    public int posicionSeleccionada = -1;
    public Activity actividad;

    public AdaptadorListaPartes(Context context, List<CuentasDivididas> cuentas, Activity activity) {

        super(context, 0, cuentas);


        SharedPreferences preferences = context.getSharedPreferences(
                "ConfiguracionGeneral", Context.MODE_PRIVATE);

        // A space follows the symbol, so an amount shows as "$ 25.00".
        prefijoMoneda = preferences.getString("simbolomoneda", "$") + " ";

        this.actividad=activity;
    }

    private static class ViewHolderParte
    {
        public TextView tvCuenta;
        public TextView tvImporte;
        public TextView tvPorcentaje;
    }

    /**
     * Clears the highlight and redraws every row.
     */
    public void limpia(){
        posicionSeleccionada=-1;
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

        View v;
        final ViewHolderParte viewHolderParte;
        // Stored in a field so that ClickParte, which runs later, sees the orientation read by the
        // most recent getView.
        orientacion= ConsultaSharedPreferences.getorientacion(actividad);
        if (convertView == null) {

            viewHolderParte = new ViewHolderParte();
            v = LayoutInflater.from(getContext()).inflate(R.layout.elementos_dividir_cuentas , null);

            viewHolderParte.tvCuenta = (TextView) v.findViewById(R.id.lblCuentaDividida);
            viewHolderParte.tvImporte = (TextView) v.findViewById(R.id.lblImporteDividida);
            viewHolderParte.tvPorcentaje = (TextView) v.findViewById(R.id.lblPorcentajeDividida);
          LinearLayout rowBase = (LinearLayout) v.findViewById(R.id.rowBase);

            v.setTag(viewHolderParte);
        } else {
            v = convertView;
            viewHolderParte = (ViewHolderParte) v.getTag();
        }
        CuentasDivididas parte = getItem(position);

        // Part ids start at zero but are displayed from one, so id 0 shows "1".
        viewHolderParte.tvCuenta.setText(String.valueOf(parte.getId() + 1));
        viewHolderParte.tvImporte.setText(prefijoMoneda + parte.getImporte().setScale(2, modoRedondeo).toString());
        viewHolderParte.tvPorcentaje.setText(parte.getPorcentaje().setScale(2, modoRedondeo).toString());

     if(orientacion ==1){

         int colorFondo, colorLetra;
         // The selected row gets the brown rounded drawable with white text; every other row gets
         // a white background with black text. Both branches set the colors, so a recycled row
         // never keeps an old highlight.
         if(position == posicionSeleccionada) {
             colorFondo =  R.drawable.borde_redondo_marron;
             colorLetra = actividad.getResources().getColor(R.color.blanco);
         }
         else {
             colorFondo =R.color.blanco;
             colorLetra =  actividad.getResources().getColor(R.color.negro);
         }
         viewHolderParte.tvCuenta.setBackgroundResource(colorFondo);
         viewHolderParte.tvImporte.setBackgroundResource(colorFondo);
         viewHolderParte.tvPorcentaje.setBackgroundResource(colorFondo);

         viewHolderParte.tvCuenta.setTextColor(colorLetra);
         viewHolderParte.tvImporte.setTextColor(colorLetra);
         viewHolderParte.tvPorcentaje.setTextColor(colorLetra);

     }
        // A fresh listener is created on each bind and captures that bind's position.
        v.setOnClickListener(new ClickParte(position));

        return v;
    }
    /**
     * Click handler for one part. It holds the position it was created with and reads the item
     * through the adapter at click time.
     */
    class ClickParte implements View.OnClickListener
    {   public int posicion;
        public ClickParte(int p)
        {   posicion=p;
        }

        @Override
        public void onClick(View v)
        {
            ((Mesero_Dividir_Partes)actividad).importeseleccionado = getItem(posicion).getImporte();
            ((Mesero_Dividir_Partes)actividad).porcentajeseleccionado = getItem(posicion).getPorcentaje();

            // Landscape above version 9.5 only: below it the activity binds no capture fields.
            if(orientacion ==1 && ((Mesero_Dividir_Partes)actividad).versionSR > 9.5){
                // Refrescar el adapter.
                ((Mesero_Dividir_Partes)actividad).lbltitulo.setText(((Mesero_Dividir_Partes)actividad).partetexto + ": " + String.valueOf(posicion+1));
                ((Mesero_Dividir_Partes)actividad).parte = (posicion);

                int lastPosition = posicionSeleccionada;
                // The position is stored before notifyDataSetChanged so the redraw highlights the
                // new row and restores the previously highlighted row to plain colors.
                posicionSeleccionada = posicion;
                notifyDataSetChanged();

            ((Mesero_Dividir_Partes)actividad).txtimporte.setText("");
            ((Mesero_Dividir_Partes)actividad).txtporcentaje.setText("");
            ((Mesero_Dividir_Partes)actividad).valorcapturados[0]="";
            }else {
                // In any other orientation, or at version 9.5 and below, the amount/percentage
                // dialog is opened for the clicked position.
                InicializaDialogos.getInstance(actividad.getFragmentManager()).showDialogoImportePorcentaje(posicion);
            }
        }
    }


}
