/*
 * Shows a list of tables and accounts and turns taps on them into the next waiter action. getView
 * picks each row's look from the table's estatus: -1 is the open-new-account placeholder, 0 is
 * available, 1 is occupied and 3 is printed; when modo is 1, a split table overrides its status. A
 * tap opens the new-account flow, the split-accounts dialog, the join confirmation, or loads the
 * account's details. A long press on an occupied account opens the account menu. Every listener
 * casts the activity to MeseroPrincipal and reads or writes its fields (seleccionado,
 * modoSeleccion, mesaorigen, mesadestino and the dialog references), so this adapter works only
 * inside that activity.
 */
package soft.restaurant.comandero.adaptadores;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

import soft.restaurant.comandero.MeseroPrincipal;
import soft.restaurant.comandero.R;
import soft.restaurant.comandero.asynctask.CargaDetallesCuenta;
import soft.restaurant.comandero.asynctask.VerificaHotelesMoonPalace;
import soft.restaurant.comandero.dialogos.InicializaDialogos;
import soft.restaurant.comandero.entidades.Comandas;
import soft.restaurant.comandero.entidades.Mesas;
import soft.restaurant.comandero.entidades.Servidor;
import soft.restaurant.comandero.herramientas.ConsultaSharedPreferences;
import soft.restaurant.comandero.sqlite.MetodosBD;

import timber.log.Timber;

import unnamed.StringUtils2;

/**
 * The list passed in is held by reference and indexed by position, so a row's index in mesas is
 * its position in the view.
 */
public class AdaptadorCuentas extends BaseAdapter {

    public Activity activity;
    public List<Mesas> mesas;
    /**
     * A value of 1 turns on split-table handling in both getView and the click listener; other
     * values ignore isDividida.
     */
    public int modo;
    public String simboloMoneda;
    /**
     * Starts false, and that value is also the fallback passed to getBoolean when the
     * "CambiarFondo" preference is missing.
     */
    public boolean cambiarFondo=false;
    public Animation animacion;

    public AdaptadorCuentas(List<Mesas> mesas, Activity activity, int modo) {
        super();
        this.mesas=mesas;
        this.activity=activity;
        this.modo=modo;


        // Read once at construction, so a currency symbol changed later is not picked up until a
        // new adapter is built; "$" is the default.
        SharedPreferences preferenciasConfigGeneral=activity.getSharedPreferences("ConfiguracionGeneral", Context.MODE_PRIVATE);
        simboloMoneda=preferenciasConfigGeneral.getString("simbolomoneda", "$");

        // CAMBIAR FONDO APP
        SharedPreferences preferenciasconfig=activity.getSharedPreferences("Configuracion", Context.MODE_PRIVATE);
        cambiarFondo=preferenciasconfig.getBoolean("CambiarFondo", cambiarFondo);

        //ANIMACION AL DAR CLICK EN ALGUNA MESA
        animacion= AnimationUtils.loadAnimation(activity.getApplicationContext(),R.anim.anim_scale);
    }

    @Override
    public int getCount() {
        return mesas.size();
    }

    @Override
    public Object getItem(int arg0) {
        return mesas.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        // The id is just the position, so ids are not stable if the list is reordered.
        return arg0;
    }
    /**
     * Caches the row's child views in the row's tag so findViewById runs only when a row is first
     * inflated.
     */
    public  class ViewHolder{
        public TextView tvTitle,cuenta ,cantidad;
        public LinearLayout linearCargando,titulillo,tituloArea;
        public ProgressBar progressCuenta;
        public FrameLayout itemMesa;
        public ImageView imagenLibre;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no recycled row, so one is inflated and its views are
        // looked up once; otherwise the cached holder is reused.
        if(convertView==null) {
            LayoutInflater layInf = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layInf.inflate(R.layout.list_item, parent, false);
            holder=new ViewHolder();

            //SE INGRESAN LOS DATOS A LAS PROPIEDADES DEL HOLDER
            holder.tvTitle = (TextView) convertView.findViewById(R.id.uxTitulo1234);
            holder.progressCuenta=(ProgressBar)convertView.findViewById(R.id.progressCuenta);
            holder.linearCargando=(LinearLayout)convertView.findViewById(R.id.linearCargando);
            holder.cuenta = (TextView) convertView.findViewById(R.id.txtCuenta);
            holder.titulillo = (LinearLayout) convertView.findViewById(R.id.titulillo);
            holder.tituloArea = (LinearLayout) convertView.findViewById(R.id.tituloarea);
            holder.itemMesa = (FrameLayout) convertView.findViewById(R.id.lItemMesa);
            holder.imagenLibre = (ImageView) convertView.findViewById(R.id.imageLibre);
            holder.cantidad = (TextView) convertView.findViewById(R.id.txtcantidad);
            convertView.setTag(holder);
        }else{
            holder=(ViewHolder)convertView.getTag();
        }

        // A new listener is attached on every bind because a recycled row may now show a different
        // position.
        convertView.setOnClickListener(new CuentaClickListener(position,mesas,holder));
        // Clears any long-click listener left on a recycled row; only statuses 1 and 3 add one
        // back below.
        convertView.setOnLongClickListener(null);
        // These resets run first because each branch below changes only some properties, and a
        // recycled row would otherwise keep the previous row's visibility and backgrounds.
        holder.tituloArea.setVisibility(View.VISIBLE);
        holder.imagenLibre.setVisibility(View.GONE);
        holder.itemMesa.setBackgroundResource(R.drawable.rectangulo);
        if (cambiarFondo)
            holder.tituloArea.setBackgroundResource(R.color.grisfuerte);

        // Checked before status, so in modo 1 a split table always shows as split, whatever its
        // estatus.
        if(modo == 1 && mesas.get(position).isDividida()){
            holder.cuenta.setText(mesas.get(position).getDescripcionarea());
            holder.tvTitle.setText(mesas.get(position).getIdmesa());
            holder.cantidad.setText(activity.getResources().getString(R.string.dividida));
            holder.cantidad.setShadowLayer(3,0,0,activity.getResources().getColor(R.color.negro));
            holder.titulillo.setBackgroundResource(R.drawable.formaroundroja);
            convertView.setOnLongClickListener(null);


        }else if(mesas.get(position).getEstatus()==-1) //SI -1 SIGNIFICA " SE ABRIRA UNA CUENTA NUEVA"
        {
            // Both branches hide the area title, blank the texts and show the free image; they
            // differ only in the backgrounds used.
            if (cambiarFondo) {
                holder.tituloArea.setVisibility(View.GONE);
                holder.cuenta.setText("");
                holder.cantidad.setText(activity.getResources().getString(R.string.abrircuenta));
                holder.tvTitle.setText("");
                holder.imagenLibre.setVisibility(View.VISIBLE);
                holder.itemMesa.setBackgroundResource(R.color.negro);
                holder.titulillo.setBackgroundResource(R.color.grisfuerte);
            }else {
                holder.tituloArea.setVisibility(View.GONE);
                holder.cuenta.setText("");
                holder.cantidad.setText(activity.getResources().getString(R.string.abrircuenta));
                holder.tvTitle.setText("");
                holder.imagenLibre.setVisibility(View.VISIBLE);
                holder.itemMesa.setBackgroundResource(R.drawable.forma2);
                holder.titulillo.setBackgroundResource(R.drawable.forma2);

            }
        }else{

            holder.cuenta.setText(mesas.get(position).getDescripcionarea());
            // Only statuses 0, 1 and 3 set a title and colour here; the area description above is
            // set for every status.
            switch (mesas.get(position).getEstatus()) {
                case 0:
                    holder.cantidad.setText(activity.getResources().getString(R.string.disponible));
                    holder.cantidad.setShadowLayer(3,0,0,activity.getResources().getColor(R.color.negro));
                    holder.titulillo.setBackgroundResource(R.drawable.formaroundverde);
                    holder.tvTitle.setText(mesas.get(position).getIdmesa());
                    break;
                case 1:
                    // modoSeleccion 0 is the normal mode, so accounts can be long-pressed only
                    // when tables are not being joined.
                    if(((MeseroPrincipal)activity).modoSeleccion==0) { //SI SE ENTRO CON EL MODO DE JUNTAR MESAS DESACTIVAMOS ESTE EVENTO
                        convertView.setOnLongClickListener(new CuentaLongClickListener(position));
                    }
                    holder.tvTitle.setText(mesas.get(position).getIdcuenta());
                    holder.cantidad.setShadowLayer(3,0,0,activity.getResources().getColor(R.color.negro));
                    holder.titulillo.setBackgroundResource(R.drawable.formaroundroja);
                    // A total of exactly 0 shows the occupied label instead of an amount.
                    if(mesas.get(position).getTotal()==0)
                        holder.cantidad.setText(activity.getString(R.string.ocupada));
                    else {
                        // The builder is seeded with the currency symbol and handed to
                        // formateaMoneda with two decimal places. In DecimalFormat terms, the
                        // pattern groups integer digits in threes and allows up to two fraction
                        // digits, using ',' for grouping and '.' for decimals.
                        StringBuilder sb = new StringBuilder();
                        sb.append(simboloMoneda);
                        double cantidad = mesas.get(position).getTotal();
                        char separadorDecimales = '.';
                        char separadorMiles = ',';
                        DecimalFormatSymbols simbolos = new DecimalFormatSymbols(Locale.getDefault());
                        String patron = "###,###,###.##";
                        DecimalFormat formateador = StringUtils2.creaFormato(simbolos, separadorDecimales, separadorMiles, patron, simbolos);
                        int lugaresDecimales = 2;
                        String cadenaMoneda = StringUtils2.formateaMoneda(formateador, lugaresDecimales, cantidad, sb);
                        holder.cantidad.setText(cadenaMoneda);
                        holder.tvTitle.setText(mesas.get(position).getIdcuenta());
                    }
                    break;
                case 3:
                    if(((MeseroPrincipal)activity).modoSeleccion==0) { //SI SE ENTRO CON EL MODO DE JUNTAR MESAS DESACTIVAMOS ESTE EVENTO
                        convertView.setOnLongClickListener(new CuentaLongClickListener(position));
                    }
                    holder.tvTitle.setText(mesas.get(position).getIdcuenta());
                    holder.cantidad.setText(activity.getResources().getString(R.string.impresa));
                    holder.cantidad.setShadowLayer(6,0,0,activity.getResources().getColor(R.color.negro));
                    holder.titulillo.setBackgroundResource(R.drawable.forma4);
                    break;
            }
        }


        return convertView;
    }
    /**
     * Captures the position, list and row holder at bind time; the holder is passed on to
     * CargaDetallesCuenta so that task can work on this row.
     */
    private class CuentaClickListener implements View.OnClickListener{

        public int posicion;
        public List<Mesas> mesas;
        public ViewHolder holder;

        public CuentaClickListener(int posicion, List<Mesas> mesas, ViewHolder holder) {
            this.posicion=posicion;
            this.mesas=mesas;
            this.holder=holder;
        }

        @Override
        public void onClick(View v) {
            // The activity's seleccionado flag blocks further taps once one has been handled; this
            // listener sets it and never clears it.
            if(!((MeseroPrincipal)activity).seleccionado)
            {
                ((MeseroPrincipal)activity).seleccionado=true;
                // Available tables (0) and the placeholder row (-1) both start a new account;
                // every other status continues with an existing one.
                if(mesas.get(posicion).getEstatus()==0 ||mesas.get(posicion).getEstatus()==-1){
                    String idmesa=mesas.get(posicion).getIdmesa();
                    int personas=mesas.get(posicion).getPersonas();
                    String descripcion="";

                    // The placeholder row takes its description from the activity's
                    // descripcionareasel instead of from the row itself.
                    if(mesas.get(posicion).getEstatus() == -1)
                        descripcion=((MeseroPrincipal)activity).descripcionareasel;
                    else
                        descripcion=mesas.get(posicion).getDescripcionarea();

                    // With comanda folios enabled, a free folio for this waiter is fetched and
                    // stored first; if none is found, only an error dialog is shown. Without
                    // folios, the same dialog or task runs with an empty folio.
                    if(((MeseroPrincipal)activity).usarFolioComanda) {
                        String folio = Comandas.getComandaDisponible(activity, ((MeseroPrincipal) activity).usuario.getIdmesero());
                        if(folio!=null){
                            ConsultaSharedPreferences.setFolioComanda(activity, folio);
                            // When the service flag in preferences is set, an async task is
                            // started with the same data instead of the new-account dialog.
                            boolean moonPalaceActivo = ConsultaSharedPreferences.getTieneServicioMoonPalaceActivo(activity);
                            if (!moonPalaceActivo) {
                                InicializaDialogos.getInstance(activity.getFragmentManager()).showDialogNuevaCuenta(((MeseroPrincipal) activity).usuario.getIdmesero(), idmesa, folio, descripcion, personas, "");
                            } else {
                                (new VerificaHotelesMoonPalace(activity, ((MeseroPrincipal) activity).usuario.getIdmesero(), idmesa, folio, descripcion, personas)).execute();
                            }
                        }else{
                            InicializaDialogos.getInstance(activity.getFragmentManager()).showDialogoGeneral(activity.getResources().getString(R.string.noseEncontraronFolios), activity.getResources().getString(R.string.noseEncontraronFoliosM));
                        }
                    }else {
                        // EVALUAMOS SI HAY SHARED PREFERENCES DE MOON PALACE
                        boolean moonPalaceActivo = ConsultaSharedPreferences.getTieneServicioMoonPalaceActivo(activity);
                        if (!moonPalaceActivo) {
                            InicializaDialogos.getInstance(activity.getFragmentManager()).showDialogNuevaCuenta(((MeseroPrincipal) activity).usuario.getIdmesero(), idmesa, "", descripcion, personas,"");
                        } else {
                            (new VerificaHotelesMoonPalace(activity, ((MeseroPrincipal) activity).usuario.getIdmesero(), idmesa, "", descripcion, personas)).execute();
                        }
                    }
                }else{
                    // A split table opens a dialog listing its split accounts, and the activity
                    // keeps that dialog so it can dismiss it later.
                    if(modo == 1 && mesas.get(posicion).isDividida()){
                        List<Mesas> mesasDivididas = ((MeseroPrincipal)activity).filtraSeleccionDivididas(mesas.get(posicion).getIdmesa());
                        ((MeseroPrincipal)activity).dialogodivididas= InicializaDialogos.getInstance(activity.getFragmentManager()).showDialogCuentasDivididas(mesasDivididas,mesas.get(posicion).getIdmesa());
                    }else {

                        ((MeseroPrincipal) activity).mdismissDialogoDivididas();
                        // In join mode (1) this account becomes the destination, and a
                        // confirmation dialog names the origin and destination accounts.
                        if (((MeseroPrincipal) activity).modoSeleccion == 1) {
                            ((MeseroPrincipal) activity).mesadestino = mesas.get(posicion).getIdcuenta();
                            String texPregunta = activity.getString(R.string.MensajeJuntar) + " " + ((MeseroPrincipal) activity).mesaorigen + " " + activity.getString(R.string.MensajeJuntar2) + " " + mesas.get(posicion).getIdcuenta() + activity.getString(R.string.MensajeJuntar3);
                            InicializaDialogos.getInstance(activity.getFragmentManager()).showDialogoGeneral(activity.getString(R.string.JuntarMesas), texPregunta);
                        } else {
                            // The chosen account's id, printed flag, table id and sale id are
                            // written to "MisPreferencias" in one editor and committed only once
                            // the lookup below has finished.
                            SharedPreferences preferencesCuenta = activity.getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = preferencesCuenta.edit();
                            editor.putString("Idcuenta", mesas.get(posicion).getIdcuenta());
                            if (mesas.get(posicion).getEstatus() == 3)
                                editor.putBoolean("Impresa", true);
                            else
                                editor.putBoolean("Impresa", false);
                            editor.putString("idmesa", mesas.get(posicion).getIdmesa());
                            new Servidor(activity);
                            String sIdcuenta = mesas.get(posicion).getIdcuenta();
                            String salerestaurantid = "";
                            // Looks up the account's salerestaurantid in the local cuentas table.
                            // If there is no row or an SQLiteException is thrown, an empty string
                            // is stored; the cursor and the database are closed in every case.
                            SQLiteDatabase db = StringUtils2.abreBaseDatos(activity);
                            Cursor c = null;
                            try {
                                String consulta = "Select salerestaurantid from cuentas where idcuenta = ?";
                                c = db.rawQuery(consulta, new String[]{sIdcuenta});
                                if (c != null && c.getCount() > 0) {
                                    if (c.moveToFirst()) {
                                        salerestaurantid = c.getString(0);
                                    }
                                }
                            } catch (SQLiteException e) {
                                Timber.e(e);
                            } finally {
                                if (c != null) {
                                    c.close();
                                }
                                db.close();
                            }
                            editor.putString("salerestaurantid", salerestaurantid);
                            editor.apply();
                            // Runs after the preferences are applied, and loads the account's
                            // details for the logged-in waiter.
                            new CargaDetallesCuenta(activity, holder).execute(mesas.get(posicion).getIdcuenta(), ((MeseroPrincipal) activity).usuario.getIdmesero());
                        }
                    }
                }
            }
        }
    }

    /**
     * Rebuilt on every bind, and only for statuses 1 and 3 outside join mode.
     */
    private class CuentaLongClickListener implements View.OnLongClickListener{

        public int posicion;

        public CuentaLongClickListener(int posicion) {
            this.posicion=posicion;
        }

        @Override
        public boolean onLongClick(View v) {
            // Queries the available tables on each long press; an empty result sets verificarMesas
            // to false.
            MetodosBD metodosBD = new MetodosBD(activity);
            List<Mesas> mesaList = metodosBD.consultaMesasDisponibles();
            // Only occupied (1) and printed (3) accounts react; the press is consumed either way.
            if(mesas.get(posicion).getEstatus()==1 || mesas.get(posicion).getEstatus()==3){
                Bundle parametros = new Bundle();
                (v).startAnimation(animacion);
                parametros.putString("idcuenta", mesas.get(posicion).getIdcuenta());
                parametros.putString("idmesa", mesas.get(posicion).getIdmesa());
                boolean esImpresa=false;
                if(mesas.get(posicion).getEstatus()==3)
                    esImpresa=true;
                parametros.putBoolean("impresa", esImpresa);
                // The "idmesero" key carries the user's name, while "idmeserologueado" carries the
                // logged-in waiter's id and "idmeserodelacuenta" the account's waiter id.
                parametros.putString("idmesero", ((MeseroPrincipal)activity).usuario.getNombre());
                parametros.putBoolean("juntarmismomesero", ((MeseroPrincipal)activity).juntarmismomesero);
                parametros.putString("idmeserodelacuenta",mesas.get(posicion).getIdmesero());
                parametros.putString("idmeserologueado", ((MeseroPrincipal)activity).usuario.getIdmesero());
                // An account with an empty table id gets asignarmesas false; any other account
                // gets true.
                if(mesas.get(posicion).getIdmesa().equals("")) {
                    parametros.putBoolean("asignarmesas", false);
                }else{
                    parametros.putBoolean("asignarmesas", true);
                }
                if(mesaList.size()==0)
                    parametros.putBoolean("verificarMesas", false);
                else
                    parametros.putBoolean("verificarMesas", true);

                // The bundle is built for printed accounts too, but the menu opens only for
                // unprinted ones, and the activity keeps the dialog it returns.
                if(!esImpresa)
                {
                    ((MeseroPrincipal)activity).dialogoMenu= InicializaDialogos.getInstance(activity.getFragmentManager()).showMenuCuentas(parametros);
                }

            }
            // Returning true consumes the long press, so the row's click listener does not also
            // fire.
            return true;
        }
    }
}
