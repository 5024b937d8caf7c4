/*
 * Downloads the selected catalogue entries from the server into SQLite while showing a loading
 * dialog and one toast per result. doInBackground walks the CargaDatos list in order and maps each
 * id to a service path and entity class. reportarProgreso turns each result code into a message
 * and may set the shared errorCarga flag, which stops the walk at the first failure. On success
 * onPostExecute either extracts the downloaded zips or asks the screen to fill its station
 * spinner; on failure it empties the data tables. Both outcomes require the activity to be a
 * ConfiguracionRed.
 */
package soft.restaurant.comandero.asynctask;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.SystemClock;

import java.util.List;

import soft.restaurant.comandero.ConfiguracionRed;
import soft.restaurant.comandero.R;
import soft.restaurant.comandero.dialogos.DialogoLoading;
import soft.restaurant.comandero.dialogos.InicializaDialogos;
import soft.restaurant.comandero.entidades.Areas;
import soft.restaurant.comandero.entidades.CargaDatos;
import soft.restaurant.comandero.entidades.Comentario;
import soft.restaurant.comandero.entidades.Configuracion;
import soft.restaurant.comandero.entidades.Descuentos;
import soft.restaurant.comandero.entidades.Estacion;
import soft.restaurant.comandero.entidades.FormasPago_app_Area;
import soft.restaurant.comandero.entidades.FormatosTicket;
import soft.restaurant.comandero.entidades.GrupoModificador;
import soft.restaurant.comandero.entidades.GrupoVisible;
import soft.restaurant.comandero.entidades.Grupos;
import soft.restaurant.comandero.entidades.Mesas;
import soft.restaurant.comandero.entidades.Modificadores;
import soft.restaurant.comandero.entidades.ModifiersPriceLists;
import soft.restaurant.comandero.entidades.MotivosCancelacion;
import soft.restaurant.comandero.entidades.Pagos;
import soft.restaurant.comandero.entidades.PerfilUsuario;
import soft.restaurant.comandero.entidades.PriceList;
import soft.restaurant.comandero.entidades.ProductPriceLists;
import soft.restaurant.comandero.entidades.ProductoPromocion;
import soft.restaurant.comandero.entidades.ProductosLista;
import soft.restaurant.comandero.entidades.Promociones;
import soft.restaurant.comandero.entidades.Subgrupos;
import soft.restaurant.comandero.entidades.Usuarios;
import soft.restaurant.comandero.herramientas.ConsultaSharedPreferences;
import soft.restaurant.comandero.herramientas.ToastPersonalizado;
import soft.restaurant.comandero.sqlite.ConsultaBD;
import soft.restaurant.comandero.sqlite.ConsultaServicios;
import soft.restaurant.comandero.sqlite.MetodosBD;

import timber.log.Timber;

import unnamed.ExtractZipTask;

public class CargaDatosServidor extends AsyncTask<Boolean, String, Boolean> {
    /**
     * These flags are written on the worker thread and read in onPostExecute. The two download
     * flags decide whether zip extraction runs, and once errorCarga is true the load loop stops
     * and the result becomes false.
     */
    public boolean imagenesDescargadas = false, logosDescargados = false, errorCarga = false;
    /**
     * Entries are processed in list order, and only those marked as selected are fetched and
     * reported.
     */
    public List<CargaDatos> datos;
    public Activity activity;
    /**
     * The loading dialog is created in onPreExecute, then dismissed and set to null in
     * onPostExecute.
     */
    public DialogoLoading dialogoCarga;

    public CargaDatosServidor(Activity activity, List<CargaDatos> datos) {
        this.activity = activity;
        this.datos = datos;
    }

    @SuppressWarnings("StringBufferReplaceableByString")
    public final void reportarProgreso(String nombreTabla, int codResp, int intentoReconexion) {
        String mensaje = activity.getResources().getString(R.string.carga) + " " + nombreTabla + " ";
        // Toast type 1 is used for success, 2 for errors and 3 for the logo case. Starting at 2
        // makes any unlisted code show as an error, though an unlisted code does not set
        // errorCarga.
        int codigoReporteProgreso = 2;
        switch (codResp) {
            case 0:
                mensaje = mensaje + activity.getResources().getString(R.string.incorrecta);
                errorCarga = true;
                codigoReporteProgreso = 2;
                break;
            case 1:
                mensaje = mensaje + activity.getResources().getString(R.string.correcta);
                codigoReporteProgreso = 1;
                // Waits briefly so each success toast stays visible before the next request
                // starts.
                SystemClock.sleep(500);
                break;
            case 2:
                // This message replaces the whole text, so the table name is dropped.
                mensaje = activity.getResources().getString(R.string.deshabilitado);
                errorCarga = true;
                Timber.e(activity.getString(R.string.deshabilitado));
                // Clears the stored registration flag that CargaDatosInicio reads through
                // getRegistro.
                ConsultaSharedPreferences.setRegistro(activity, false);
                codigoReporteProgreso = 2;
                break;
            case 3:
                if (intentoReconexion == 1) {
                    mensaje = mensaje + activity.getResources().getString(R.string.SinUsuarios);
                    Timber.e(activity.getString(R.string.SinUsuarios));
                    errorCarga = true;
                    codigoReporteProgreso = 2;
                } else if (intentoReconexion == 3) {
                    mensaje = mensaje + activity.getResources().getString(R.string.verifiEstacion);
                    Timber.e(activity.getString(R.string.verifiEstacion));
                    errorCarga = true;
                    codigoReporteProgreso = 2;
                } else if (intentoReconexion == 14) {
                    mensaje = mensaje + activity.getResources().getString(R.string.EC001);
                    codigoReporteProgreso = 3;
                } else {
                    // For any other id, code 3 shows only the table prefix as an error. It does
                    // not set errorCarga, so loading continues.
                    codigoReporteProgreso = 2;
                }
                break;
            case 4:
                // Code 4 is reported exactly like code 1.
                mensaje = mensaje + activity.getResources().getString(R.string.correcta);
                codigoReporteProgreso = 1;
                SystemClock.sleep(500);
                break;

        }

        // Called from doInBackground. The two values arrive in onProgressUpdate as the message and
        // the toast type as text.
        publishProgress(mensaje, String.valueOf(codigoReporteProgreso));
    }

    @Override
    public void onPreExecute() {
        // Shown before the background work starts so the user sees progress during the whole
        // download.
        dialogoCarga = InicializaDialogos.getInstance(activity.getFragmentManager())
                .showDialogoLoading(activity.getResources().getString(R.string.actualBD),
                        activity.getResources().getString(R.string.procesoMinutos));

    }

    @Override
    public Boolean doInBackground(Boolean... params) {
        ConsultaServicios cs = new ConsultaServicios(activity);
        int codResp = 0;
        // When params[0] is true, every data table is emptied up front and the per-entry deletes
        // below are skipped. When it is false, each entry clears only its own tables just before
        // its download.
        boolean actualizar = params[0];
        String ruta;

        if (actualizar) borrarTablas(ConsultaBD.getDataTables());

        for (CargaDatos datosCarga : datos) {
            boolean isChecked = datosCarga.isSeleccionado();
            // Set only by the products entry after its list loads, so that the five complement
            // requests run after it.
            boolean procesarComplementos = false;
            switch (datosCarga.getIdCarga()) {
                case 1: //Meseros
                    ruta = "/Servicio/Meseros/";
                    if (isChecked) {
                        if (!actualizar)
                            ConsultaBD.deleteSQLite(activity.getApplicationContext(), "Usuarios", null, null);
                        codResp = cs.getService(ruta, true, Usuarios.class);
                    }
                    break;
                case 2: //Areas
                    ruta = "/Servicio/Areas/";
                    if (isChecked) {
                        if (!actualizar)
                            ConsultaBD.deleteSQLite(activity.getApplicationContext(), "Areas", null, null);
                        codResp = cs.getService(ruta, true, Areas.class);
                    }
                    break;
                case 3: //Estaciones
                    ruta = "/Servicio/Estaciones/";
                    if (isChecked) {
                        if (!actualizar)
                            ConsultaBD.deleteSQLite(activity.getApplicationContext(), "Estaciones", null, null);
                        codResp = cs.getService(ruta, true, Estacion.class);
                    }
                    break;
                case 4://Productos
                    ruta = "/Servicio/Productos/";
                    if (isChecked) {
                        // Products are stored across several tables, so the whole product table
                        // set is cleared.
                        if (!actualizar) borrarTablas(ConsultaBD.getProductTables());
                        codResp = cs.getService(ruta, true, ProductosLista.class);
                        // Images and complements are fetched only when the product list itself
                        // returned 1.
                        if (codResp == 1) {
                            try {
                                // If checking for or downloading the image zip throws, the
                                // products result becomes 0 and errorCarga is set. Complements are
                                // still flagged, so exactly one complement request runs before the
                                // loop stops.
                                if (cs.existenImagenes()) {
                                    if (cs.DescargaImagenes("/ComanderoMovil.zip", false))
                                        imagenesDescargadas = true;
                                }
                            } catch (Exception e) {
                                Timber.e(e);
                                codResp = 0;
                                errorCarga = true;
                            }
                            SystemClock.sleep(500);
                            procesarComplementos = true;
                        }
                    }
                    break;
                case 5: //Comentarios
                    ruta = "/Servicio/Comentarios/";
                    if (isChecked) {
                        if (!actualizar)
                            ConsultaBD.deleteSQLite(activity.getApplicationContext(), "Comentarios", null, null);
                        codResp = cs.getService(ruta, true, Comentario.class);
                    }
                    break;
                case 6: //Descuentos
                    ruta = "/Servicio/Descuentos/";
                    if (isChecked) {
                        if (!actualizar)
                            ConsultaBD.deleteSQLite(activity.getApplicationContext(), "Descuentos", null, null);
                        codResp = cs.getService(ruta, false, Descuentos.class);
                    }
                    break;
                case 7: //Formas de pago
                    ruta = "/Servicio/Tipospago/";
                    if (isChecked) {
                        if (!actualizar)
                            ConsultaBD.deleteSQLite(activity.getApplicationContext(), "Formaspago", null, null);
                        codResp = cs.getService(ruta, false, Pagos.class);
                    }
                    break;
                case 8: //Configuracion
                    ruta = "/Servicio/Configuracion/";
                    if (isChecked) {
                        if (!actualizar)
                            ConsultaBD.deleteSQLite(activity.getApplicationContext(), "Configuracion", null, null);
                        codResp = cs.getService(ruta, true, Configuracion.class);

                        // These two flags are checked after the configuration request, whatever
                        // its result.
                        MetodosBD metodosBD = new MetodosBD(activity);
                        //Listas de precios
                        if (metodosBD.use_PL()) {

                            if (!actualizar) {
                                ConsultaBD.deleteSQLite(activity.getApplicationContext(), "ProductPriceLists", null, null);
                                ConsultaBD.deleteSQLite(activity.getApplicationContext(), "ModifiersPriceLists", null, null);
                                ConsultaBD.deleteSQLite(activity.getApplicationContext(), "PriceList", null, null);
                            }

                            // When price lists are used, codResp ends up holding the product price
                            // list result. The configuration entry's final report at the end of
                            // the loop therefore shows that code.
                            codResp = cs.getService("/Servicio/LP/getPriceList/", false, PriceList.class);
                            // The price list reports pass id 8, so a code 3 here takes the plain
                            // error branch.
                            reportarProgreso(activity.getString(R.string.listadeprecios), codResp, datosCarga.getIdCarga());
                            codResp = cs.getService("/Servicio/LP/getAllProducts/", false, ProductPriceLists.class);

                            reportarProgreso(activity.getString(R.string.productoslistaprecios), codResp, datosCarga.getIdCarga());
                            // The results of the modifier price list request and the per-area
                            // payment request are neither reported nor checked.
                            cs.getService("/Servicio/LP/getAllModifier/", false, ModifiersPriceLists.class);
                        }

                        //formas de pago por area
                        if (metodosBD.use_formasdepago_area_app())
                            cs.getService("/Servicio/Consultarformasdepago_app_area/", false, FormasPago_app_Area.class);

                    }

                    break;
                case 9: //Usuarios Perfiles
                    ruta = "/Servicio/Usuarios/Perfiles/";
                    if (isChecked) {
                        if (!actualizar)
                            ConsultaBD.deleteSQLite(activity.getApplicationContext(), "UsuariosPerfiles", null, null);
                        codResp = cs.getService(ruta, false, PerfilUsuario.class);
                    }
                    break;
                case 10: //Promociones
                    ruta = "/Servicio/Promociones/Obtenerprom/";
                    if (isChecked) {
                        if (!actualizar)
                            ConsultaBD.deleteSQLite(activity.getApplicationContext(), "Promociones", null, null);
                        codResp = cs.getService(ruta, true, Promociones.class);
                    }
                    break;
                case 11: //Promo productos
                    ruta = "/Servicio/Promociones/Promproductos/";
                    if (isChecked) {
                        if (!actualizar)
                            ConsultaBD.deleteSQLite(activity.getApplicationContext(), "Promoproductos", null, null);
                        codResp = cs.getService(ruta, true, ProductoPromocion.class);
                    }
                    break;

                case 12: //Mesas
                    ruta = "/Servicio/Cuentas/MesasMapa";
                    if (isChecked) {
                        if (!actualizar)
                            ConsultaBD.deleteSQLite(activity.getApplicationContext(), "Mesas", null, null);
                        codResp = cs.getService(ruta, false, Mesas.class);
                        // Stores whether the table map loaded, counting only code 1 as loaded,
                        // before the result is forced to success.
                        ConsultaSharedPreferences.setMesasActivas(activity, codResp == 1);
                        // Un fallo en mesas no detiene la carga
                        codResp = 1;
                    }
                    break;

                case 13: //Motivo de cancelacion
                    ruta = "/Servicio/MotivosCancelacion/";
                    if (isChecked) {
                        if (!actualizar)
                            ConsultaBD.deleteSQLite(activity.getApplicationContext(), "motivoscancelacion", null, null);
                        codResp = cs.getService(ruta, false, MotivosCancelacion.class);
                    }
                    break;

                case 14: //Logo
                    ruta = "/Servicio/Empresas/Logo";

                    if (isChecked) {
                        boolean procesarLogo = true;
                        // Versions 9, 9.5 and 10 use the ticket-format endpoint plus a logo zip.
                        // Any other value fetches the plain logo as a String.
                        double version = ConsultaSharedPreferences.verificaVersionSR2(activity);
                        if (version == 9 || version == 9.5 || version == 10) {
                            codResp = cs.getService(ruta + "9", false, FormatosTicket.class);
                            if (codResp == 1 && cs.DescargaImagenes("/logos.zip", true))
                                logosDescargados = true;
                            // Forcing the result to 1 means neither a failed format request nor a
                            // failed zip stops the load.
                            codResp = 1;
                            procesarLogo = false;
                        }
                        if (procesarLogo)
                            codResp = cs.getService(ruta, false, String.class);
                    }
                    break;
                // An unknown id that is selected reports code 0, which sets errorCarga and ends
                // the load. An unknown id that is not selected is passed over silently.
                default: //En caso de no estar implementado
                    codResp = 0;
                    break;
            }

            if (isChecked)//Si la entidad fué seleccionada
                reportarProgreso(datosCarga.getDescripcion(), codResp, datosCarga.getIdCarga());

            // Complementos de productos: se consulta al menos el primero aunque haya fallado la carga
            int i = 1;
            // Runs the complements in order: groups, subgroups, visible groups, modifier groups,
            // modifiers. After each step a set errorCarga ends the loop, so the later complements
            // are skipped.
            while (procesarComplementos && i <= 5) {
                switch (i) {
                    case 1: //Grupos
                        ruta = "/Servicio/Grupos/";
                        codResp = cs.getService(ruta, true, Grupos.class);
                        // The step index i is passed as intentoReconexion. With code 3, steps 1
                        // and 3 therefore hit the same message branches as the waiters and
                        // stations entries.
                        reportarProgreso(activity.getResources().getString(R.string.grupos), codResp, i);
                        break;

                    case 2: //Subgrupos
                        ruta = "/Servicio/Subgrupos/";
                        codResp = cs.getService(ruta, true, Subgrupos.class);
                        reportarProgreso(activity.getResources().getString(R.string.subgrupos), codResp, i);
                        break;

                    case 3: //Gpos visibles
                        ruta = "/Servicio/GruposVisibles/";
                        codResp = cs.getService(ruta, true, GrupoVisible.class);
                        reportarProgreso(activity.getResources().getString(R.string.gruposvisibles), codResp, i);
                        break;

                    case 4: //Grupos Modif Producto
                        ruta = "/Servicio/GrupoModificadorProducto/";
                        codResp = cs.getService(ruta, true, GrupoModificador.class);
                        reportarProgreso(activity.getResources().getString(R.string.gruposmodifprod), codResp, i);
                        break;

                    case 5: //Modificadores
                        ruta = "/Servicio/Modificadores/";
                        codResp = cs.getService(ruta, true, Modificadores.class);
                        reportarProgreso(activity.getResources().getString(R.string.modificadores), codResp, i);
                        break;

                }

                i++;
                if (errorCarga) {
                    procesarComplementos = false;
                }
            }

            // Stops at the first failed entry. The remaining entries are not downloaded, and
            // onPostExecute then empties the data tables.
            if (errorCarga) break;
        }

        return !errorCarga;
    }

    @Override
    public void onPostExecute(Boolean resultado) {
        // Dismissing while allowing state loss avoids an exception if the activity's state was
        // already saved when the task finished.
        if (dialogoCarga != null) {
            dialogoCarga.dismissAllowingStateLoss();
            dialogoCarga = null;
        }

        if (resultado) {
            // Both flags are passed so the extraction task knows which zips to unpack. Without any
            // zip, the screen fills its station spinner directly.
            if (imagenesDescargadas || logosDescargados) new ExtractZipTask(activity).execute(imagenesDescargadas, logosDescargados);
            else ((ConfiguracionRed) activity).cargaSpinnerEstaciones();
        } else {
            // Empties the data tables after a failure, so no partial load is kept, before the
            // screen shows its load error.
            borrarTablas(ConsultaBD.getDataTables());
            ((ConfiguracionRed) activity).ErrorCargaBD();
        }
    }

    @Override
    public void onProgressUpdate(String... values) {
        // values[1] always comes from String.valueOf of an int in reportarProgreso, so parseInt
        // receives only numeric text.
        ToastPersonalizado.getInstance(activity)
                .showToastMessage(values[0], Integer.parseInt(values[1]));
    }

    /**
     * Clears each named table through ConsultaBD.deleteSQLite with no filter arguments. It is used
     * both for a full refresh and for cleanup after a failure.
     */
    public final void borrarTablas(String[] tablas) {
        for (String tabla : tablas)
            ConsultaBD.deleteSQLite(activity.getApplicationContext(), tabla, null, null);
    }
}
