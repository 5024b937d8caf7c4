/*
 * Lists product search results for order capture. Each bind shows the product description and
 * looks up the group name in the local SQLite table grupos by the product's idgrupo. It can also
 * load the product image from a local file path with Picasso, and it attaches a click listener
 * built from this adapter and the position. Image display comes from a shared-preference value
 * read once in the constructor. A colorfondo of 1 switches the row to black text and a contrast
 * button background.
 */
package soft.restaurant.comandero.adaptadores;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.List;

import soft.restaurant.comandero.R;
import soft.restaurant.comandero.entidades.ProductosLista;
import soft.restaurant.comandero.herramientas.ConsultaSharedPreferences;
import soft.restaurant.comandero.interfaces.IComanda_Captura;
import soft.restaurant.comandero.sqlite.TablasBD;

import timber.log.Timber;

import unnamed.ListenerProducto;
import unnamed.StringUtils2;

public class AdaptadorBusquedaProductos extends RecyclerView.Adapter<AdaptadorBusquedaProductos.ViewHolderProductos> {

    public Context context;
    public List<ProductosLista> lista;
    public IComanda_Captura iComanda_captura;
    public int orientacionpantalla, colorfondo;
    /**
     * Read only at construction, so a later change to the preference affects only adapters created
     * afterwards.
     */
    public boolean verImagenes;

    public AdaptadorBusquedaProductos(List<ProductosLista> lista, Context context, int orientacionpantalla, IComanda_Captura iComanda_captura, int colorfondo) {
        this.lista = lista;
        this.context = context;
        this.orientacionpantalla = orientacionpantalla;
        this.iComanda_captura = iComanda_captura;
        this.colorfondo = colorfondo;
        verImagenes = ConsultaSharedPreferences.getVerImagenes(context);
    }

    @Override
    public int getItemCount() {
        return lista.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolderProductos holder, int position) {

        holder.getTextoProducto().setText(lista.get(position).getDESCRIPCION());
        String Descripcion = "";

        //region Obtiene el grupo de cada producto
        String query = "select descripcion from grupos where idgrupo = ?";
        // A database helper is opened on every bind and closed at the end of the region, so each
        // row costs one open, one query and one close.
        SQLiteDatabase sqLiteDatabase = new TablasBD(context).getWritableDatabase();

        // try-with-resources closes the cursor even if the query throws; the group id is passed as
        // a bound argument rather than concatenated into the SQL.
        try (Cursor cursor = sqLiteDatabase.rawQuery(query, new String[]{String.valueOf(lista.get(position).getIdgrupo())})) {
            // No rows, or a failed move, leaves the group text blank; if several rows match,
            // moveToLast makes the last one win.
            if (cursor == null || cursor.getCount() == 0)
                Descripcion = "";
            else
                if (cursor.moveToLast())
                    Descripcion = cursor.getString(0);
                else
                    Descripcion = "";
        }catch(SQLiteException e){
            // A SQLite error is logged and the row shows an empty group instead of failing the
            // bind.
            Descripcion = "";
            Timber.e(e);
        }
        sqLiteDatabase.close();
        //endregion

        holder.getTextoGrupo().setText(Descripcion);
        // Cropping fills the image view regardless of the picture's aspect ratio.
        holder.imagenProducto.setScaleType(ImageView.ScaleType.CENTER_CROP);

        if(verImagenes){
            Picasso
                    .get()
                    .load(StringUtils2.builder("file://").append(lista.get(position).getIMAGEN()).toString())
                    .placeholder(R.drawable.fooddefault)
                    .into(holder.imagenProducto);
        }
        else{
            // GONE removes the image view from layout, so the text takes the freed space instead
            // of leaving a blank area.
            holder.imagenProducto.setVisibility(View.GONE);
        }

        holder.getBotonProducto().setOnClickListener(new ListenerProducto(this, position));

        // Only the value 1 changes colors; any other value keeps the layout's defaults.
        if(colorfondo == 1){
            holder.getTextoProducto().setTextColor(Color.BLACK);
            holder.getTextoGrupo().setTextColor(Color.BLACK);
            holder.getBotonProducto().setBackgroundResource(R.drawable.boton_cambiar_contraste_negro);
        }

    }

    @NonNull
    @Override
    public ViewHolderProductos onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adaptador_buscar_productos, parent, false);

        return new ViewHolderProductos(view);
    }

    /**
     * Non-static inner class, so each holder keeps a reference to its enclosing adapter.
     */
    public class ViewHolderProductos extends RecyclerView.ViewHolder {

        public TextView textoProducto, textoGrupo;
        public ImageView imagenProducto;
        public LinearLayout botonProducto;

        public ViewHolderProductos(View itemView) {
            super(itemView);
            imagenProducto = itemView.findViewById(R.id.imgProducto);
            textoProducto = itemView.findViewById(R.id.txtproducto);
            textoGrupo = itemView.findViewById(R.id.txtgrupo);
            botonProducto = itemView.findViewById(R.id.btnProducto);
        }

        public TextView getTextoProducto() {
            return textoProducto;
        }

        public TextView getTextoGrupo() {
            return textoGrupo;
        }

        public LinearLayout getBotonProducto() {
            return botonProducto;
        }

    }
}
