/*
 * Adapts a list of Usuarios to cells labelled "idmesero - nombre", reusing each cell's views
 * through a holder kept in the view's tag. On every getView it rereads the version and
 * background-color preferences. When the version is above 9.5 and the color is 1, it applies a
 * purple contrast background to the cell.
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
import soft.restaurant.comandero.entidades.Usuarios;
import soft.restaurant.comandero.herramientas.ConsultaSharedPreferences;

public class AdaptadorCambiarMesero extends BaseAdapter {

    public Activity actividad;
    public List<Usuarios> usuarios = new ArrayList<>();

    public double version = 0;
    public int colorFondo = 0;

    class CeldaMesero {

        public TextView texto;
        public LinearLayout contenedor;
        }

    public AdaptadorCambiarMesero(List<Usuarios> usuarios, Activity actividad)
    {
        this.actividad = actividad;
        this.usuarios = usuarios;
    }

    @Override
    public int getCount() {
        return usuarios.size();
    }

    @Override
    public Object getItem(int position) {
        return  usuarios.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View vista = convertView;
        CeldaMesero mesero;


        // Only a new view is inflated and searched for its children; recycled views take the
        // cached holder from the tag.
        if(vista == null)
        {
            mesero = new CeldaMesero();
            vista = actividad.getLayoutInflater().inflate(R.layout.fragmento_adaptador_meseros, null);
            mesero.texto = (TextView)vista.findViewById(R.id.gridItem);
            mesero.contenedor = (LinearLayout) vista.findViewById(R.id.contenedor);
            vista.setTag( mesero );
        }

        else
        {
            mesero = (CeldaMesero)vista.getTag();
        }

        // For example, idmesero 12 with nombre "Caja" is shown as "12 - Caja".
        mesero.texto.setText(usuarios.get(position).getIdmesero() + " - " + usuarios.get(position).getNombre());

        // Read on each cell, so a changed preference applies on the next redraw.
        version = ConsultaSharedPreferences.verificaVersionSR2(actividad);
        colorFondo = ConsultaSharedPreferences.getcolorfondo(actividad);

        // The version must be strictly above 9.5, so 9.5 itself keeps the default background even
        // when colorFondo is 1.
        if(version > 9.5 && colorFondo == 1){
            mesero.contenedor.setBackgroundResource(R.drawable.boton_cambio_contraste_chico_morado);
        }

        return vista;

    }
}
