/*
 * Shows a list of CargaDatos rows, each with its description, in a ListView adapter. getView
 * reuses row views through a holder kept in the view's tag. Selected rows get a purple background.
 * Other rows get a drawable, or a near-black color when a flag read once from the "Configuracion"
 * preferences is set. The secondary text appears only on the row described as "Productos".
 */
package soft.restaurant.comandero.adaptadores;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import soft.restaurant.comandero.R;
import soft.restaurant.comandero.entidades.CargaDatos;

public class Adaptador_listacarga extends BaseAdapter {

	public Activity activity;
	/**
	 * Holds the caller's list itself, not a copy, so getCount, getItem and getView always read its
	 * current contents.
	 */
	public List<CargaDatos> datos = new ArrayList<>();	
	public boolean cambiarFondo = false;


	public Adaptador_listacarga(Activity activity, List<CargaDatos> datos) {
		this.activity = activity;
		this.datos = datos;
		// The flag is read once here, so changing the CambiarFondo preference later has no effect
		// on an adapter that already exists.
		SharedPreferences shpPreferencia = activity.getSharedPreferences("Configuracion",Context.MODE_PRIVATE);

		cambiarFondo = shpPreferencia.getBoolean("CambiarFondo", cambiarFondo);
	}
	
	@Override
	public int getCount() {
		return datos.size();
	}

	@Override
	public Object getItem(int position) {
		return datos.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vista = convertView;
		ViewHolderListaCarga holder;
		
		// A fresh row is inflated and its views looked up only when no recycled view is given;
		// recycled rows reuse the holder stored in their tag.
		if (convertView == null) {
			holder = new ViewHolderListaCarga();
			LayoutInflater inflater = activity.getLayoutInflater();
			vista = inflater.inflate(R.layout.adaptador_listacarga, null);
			holder.fondoListaDatos = (LinearLayout) vista.findViewById(R.id.fondoListaDatos);
			holder.textDatos = (TextView) vista.findViewById(R.id.txtDatos);
			holder.textOtrosContenidos = (TextView) vista.findViewById(R.id.txtOtrosContenidos);
			vista.setTag(holder);

		} else {
			holder = (ViewHolderListaCarga) vista.getTag();
		}
		
		CargaDatos maximo = (CargaDatos) getItem(position);
		holder.textDatos.setText(datos.get(position).getDescripcion());

		// Reset on every bind because rows are recycled: a view that last showed "Productos" would
		// otherwise keep the extra text visible on another row.
		holder.textOtrosContenidos.setVisibility(View.GONE );

		if (datos.get(position).isSeleccionado()== true) {
			holder.fondoListaDatos.setBackgroundColor(activity.getResources().getColor(R.color.morado2));
		} else {
			holder.fondoListaDatos.setBackgroundResource(R.drawable.forma);
		}

		// With the alternate background setting, unselected rows use a dark color
		if(cambiarFondo) {
			if (datos.get(position).isSeleccionado()== true) {
				holder.fondoListaDatos.setBackgroundColor(activity.getResources().getColor(R.color.morado2));
			} else {
				holder.fondoListaDatos.setBackgroundColor(activity.getResources().getColor(R.color.casinegro));
			}
		}

		// Throws if a description is null; only an exact, case-sensitive "Productos" shows the
		// extra text.
		if (datos.get(position).getDescripcion().equals("Productos")){
			holder.textOtrosContenidos.setVisibility(View.VISIBLE);
		}

		return vista;

	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	class ViewHolderListaCarga {
		public TextView textDatos;
		public TextView textOtrosContenidos;

		public LinearLayout fondoListaDatos;
	}


}
