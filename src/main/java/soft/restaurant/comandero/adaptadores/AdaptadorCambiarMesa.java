/*
 * Adapts a list of Mesas to a grid or list of cells, each showing the item's idcuenta in black
 * text. Cells are reused through a small holder kept in the view's tag. On every getView the
 * adapter rereads the version and background-color preferences. When the version is above 9.5 and
 * the color is 1, it applies a purple contrast background to the cell.
 */
package soft.restaurant.comandero.adaptadores;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import soft.restaurant.comandero.R;
import soft.restaurant.comandero.entidades.Mesas;
import soft.restaurant.comandero.herramientas.ConsultaSharedPreferences;

import unnamed.StringUtils2;

public class AdaptadorCambiarMesa extends BaseAdapter {

    public Activity actividad;
    public List<Mesas> mesas = new ArrayList<>();
    class CeldaMesa {
        public TextView texto;
        public LinearLayout contenedor;
    }

    public double version = 0;
    public int colorFondo = 0;

    public AdaptadorCambiarMesa(List<Mesas> mesas, Activity actividad)
    {
        new Mesas();
        this.actividad = actividad;
        this.mesas = mesas;
    }

    @Override
    public int getCount() {
        return mesas.size();
    }

    @Override
    public Object getItem(int position) {
        return  mesas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {

        View vista = convertView;
        CeldaMesa celda;

        // Only a new view is inflated and has its children looked up; a recycled view gets its
        // cached holder back from the tag.
        if(vista == null) {

            celda = new CeldaMesa();
            // Inflating with a null parent means the layout root's own layout parameters are not
            // applied against the grid.
            vista = actividad.getLayoutInflater().inflate(R.layout.fragment_cambiar_area, null);
            celda.texto = (TextView) vista.findViewById(R.id.gridItemMesa);
            celda.contenedor = (LinearLayout) vista.findViewById(R.id.contenedor);
            vista.setTag(celda);
        }

        else {
            celda = (CeldaMesa)vista.getTag();
        }

        Mesas mesas1 = (Mesas) getItem(position);

        StringUtils2.setTextColor(actividad, R.color.negro, celda.texto);
        celda.texto.setText(mesas.get(position).getIdcuenta());

        // Read on every cell, so a preference change shows on the next redraw.
        version = ConsultaSharedPreferences.verificaVersionSR2(actividad);
        colorFondo = ConsultaSharedPreferences.getcolorfondo(actividad);

        // For example, version 9.6 with colorFondo 1 gets the purple background, while exactly 9.5
        // does not.
        if(version > 9.5 && colorFondo == 1){
            celda.contenedor.setBackgroundResource(R.drawable.boton_cambio_contraste_chico_morado);
        }

        return vista;
    }
}
