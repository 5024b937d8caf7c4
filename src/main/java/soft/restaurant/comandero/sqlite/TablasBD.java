/*
 * Builds and migrates the app's local SQLite database. When no database file exists,
 * SQLiteOpenHelper calls onCreate, which runs each statement in tablas to build the schema for
 * version 52 directly. When the stored version is lower, it calls onUpgrade, which runs every
 * block whose bound is above the stored version, in ascending order, adding the tables and columns
 * introduced since then. A schema change therefore goes both into tablas and into a new upgrade
 * block, with version raised to that block's bound. Two blocks consult shared preferences through
 * the stored context to decide whether an existing table is rebuilt or only flagged, and a few
 * steps catch and log their own failures so the rest of the upgrade can proceed.
 */
package soft.restaurant.comandero.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import soft.restaurant.comandero.herramientas.ConsultaSharedPreferences;
import soft.restaurant.comandero.herramientas.GeneraLogs;

import timber.log.Timber;

/**
 * Each instance opens the database named by nombre_bd at the version in version. The platform
 * decides, on first access, whether onCreate or onUpgrade runs. Both run inside a transaction, so
 * an exception that escapes either one rolls back every statement it executed and leaves the
 * stored version unchanged.
 */
public class TablasBD extends SQLiteOpenHelper {

    /**
     * File name under the app's database directory. It is read only when a helper is constructed,
     * so changing it later has no effect on helpers that already exist.
     */
    public static String nombre_bd = "BDSoftRestaurantMovil";
    /**
     * Null selects the platform's default cursor implementation for queries made through this
     * helper.
     */
    public static SQLiteDatabase.CursorFactory factory = null;
    /**
     * Schema version passed to SQLiteOpenHelper and compared with the version stored in the file.
     * It must equal the highest bound tested in onUpgrade, currently 52. Otherwise new blocks
     * never run on existing installs, or a fresh install built from tablas is later treated as
     * older than it is.
     */
    public static int version = 52;
    /**
     * Kept so onUpgrade can reach shared preferences and the file logger. Both need a Context, and
     * the platform passes none to onUpgrade.
     */
    public Context contexto;

    /**
     * Only stores the context and hands the fixed name, factory and version to the superclass. No
     * database is opened until a readable or writable database is first requested.
     */
    public TablasBD(Context context) {
        // The superclass keeps these values and later compares version with the file's stored
        // version to choose between onCreate and onUpgrade.
        super(context, nombre_bd, factory, version);
        this.contexto = context;
    }

    /**
     * Full current schema, used only by onCreate on a fresh install. None of these statements
     * declares a foreign key constraint (FK-prefixed columns are plain TEXT), so their order
     * carries no dependency. Any column added by a new upgrade block must also be written here,
     * because fresh installs never run onUpgrade. Several tables (Productos, Detallescuenta,
     * Configuracion) accumulate columns from many upgrade steps, and here they appear in one
     * CREATE statement each.
     */
    String tablas[] = new String[]
            {"CREATE TABLE Usuarios(Idmesero TEXT, nombre TEXT, contrasena TEXT, tipo INTEGER, perfil TEXT, identificador INTEGER, activo INTEGER DEFAULT 0)",
                    "CREATE TABLE Areas(Idarearestaurant TEXT PRIMARY KEY, descripcion TEXT, tiposervicio REAL, FKPriceList TEXT)",
                    "CREATE TABLE Estaciones(Idestacion TEXT PRIMARY KEY, bloqueararearestaurant INTEGER, idarearestaurant TEXT, activo INTEGER DEFAULT 0,copiasticketmovil INTEGER, copiasnotadeconsumo INTEGER)",
                    "CREATE TABLE Productos(Idproducto TEXT, Descripcion TEXT, Idgrupo TEXT, Nombrecorto TEXT, Precio REAL, Favorito INTEGER, Impuesto REAL, Imagen TEXT, TipoImagen TEXT, bloqueado INTEGER," +
                            "\tlunesinicio TEXT, lunesfin TEXT, preciolunes REAL, martesinicio TEXT, martesfin TEXT, preciomartes REAL," +
                            "\tmiercolesinicio TEXT, miercolesfin TEXT, preciomiercoles REAL, juevesinicio TEXT, juevesfin TEXT, preciojueves REAL," +
                            "\tviernesinicio TEXT, viernesfin TEXT, precioviernes REAL, sabadoinicio TEXT, sabadofin TEXT, preciosabado REAL," +
                            "\tdomingoinicio TEXT, domingofin TEXT, preciodomingo REAL, permitirprodcompenmodif INTEGER, secuenciacompuesto INTEGER, finalizarsecuenciacompuesto INTEGER," +
                            "\taplicalunes INTEGER,aplicamartes INTEGER, aplicamiercoles INTEGER, aplicajueves INTEGER, aplicaviernes INTEGER, aplicasabado INTEGER, aplicadomingo INTEGER, " +
                            " lunesdiasalida INTEGER, martesdiasalida INTEGER, miercolesdiasalida INTEGER, juevesdiasalida INTEGER, viernesdiasalida INTEGER, sabadodiasalida INTEGER, domingodiasalida INTEGER, precioabierto INTEGER, idsubgrupo TEXT DEFAULT '', usarmultiplicadorprodcomp INTEGER, ocultarmitades INTEGER)",
                    "CREATE TABLE Grupos(Idgrupo TEXT PRIMARY KEY, Descripcion TEXT, Clasificacion INTEGER, Imagen TEXT, TipoImagen TEXT,solicitaautorizacion INTEGER, color TEXT, colorletra TEXT, prioridad INTEGER,servicecode TEXT)",
                    "CREATE TABLE Grupossubgrupos(idgrupo TEXT, idsubgrupo TEXT)",
                    "CREATE TABLE cuentas(idcuenta TEXT PRIMARY KEY, idmesa TEXT, idarea TEXT, numeropersonas INTEGER, Totaldecuenta REAL, enviado INTEGER,impreso INTEGER, descuento REAL, subtotal REAL, totalimpuesto1 REAL, descuentoimporte REAL, idtipodescuento TEXT, propinaincluida REAL, cargo REAL, orden INTEGER, " +
                            "fecha TEXT, cierre TEXT, numcheque INTEGER, clavemesero TEXT, estacion TEXT DEFAULT '',idturno TEXT DEFAULT '0',salerestaurantid TEXT)",
                    "CREATE TABLE Subgrupos(Idsubgrupo TEXT PRIMARY KEY, Descripcion TEXT, idgrupo TEXT DEFAULT '')",
                    "CREATE TABLE Subgruposproductos(Idsubgrupo TEXT, idproducto TEXT)",
                    "CREATE TABLE Detallescuenta(id INTEGER PRIMARY KEY AUTOINCREMENT, idcuenta TEXT, Idproducto TEXT, Descripcion TEXT,estacion TEXT, Precio REAL, Cantidad REAL, Comentarios TEXT, enviado INTEGER, idpadre INTEGER, modificador INTEGER, padre INTEGER, descuento REAL, Tiempo TEXT, separador INTEGER, gruposeparador INTEGER, idtipodescuento TEXT, " +
                            "comentariodescuento TEXT, movimiento INTEGER, Hora TEXT, idproductocompuesto TEXT, productocompuestoprincipal INTEGER, nivel INTEGER, idcomanda INTEGER DEFAULT 0, idpromocion TEXT, aplicapromocion INTEGER," +
                            "preciopromocion REAL, comanda TEXT, mitad INTEGER, id_unico TEXT,saledetailid TEXT)",
                    "CREATE TABLE Favoritos(idgrupo TEXT,descripciongrupo TEXT, idsubgrupo TEXT,descripcionsubgrupo TEXT, idproducto TEXT)",
                    "CREATE TABLE Comentarios(idproducto TEXT,descripcion TEXT)",
                    "CREATE TABLE Mesas(idmesa TEXT PRIMARY KEY , idarearestaurant TEXT, estatus_ocupacion INTEGER, enviado INTEGER, idmesero TEXT,personas INTEGER)",
                    "CREATE TABLE Gruposvisibles(idestacion TEXT, idgrupo TEXT, visible INTEGER, visiblesiempre INTEGER, apLunes INTEGER, apMartes INTEGER, apMiercoles INTEGER, apJueves INTEGER, apViernes INTEGER, apSabado INTEGER, apDomingo INTEGER," +
                            "\t lunesinicio TEXT, lunesfin TEXT, lunesdiafin INTEGER, martesinicio TEXT, martesfin TEXT, martesdiafin INTEGER, " +
                            "\t miercolesinicio TEXT, miercolesfin TEXT, miercolesdiafin INTEGER, juevesinicio TEXT, juevesfin TEXT, juevesdiafin INTEGER, " +
                            "\t viernesinicio TEXT, viernesfin TEXT, viernesdiafin INTEGER, sabadoinicio TEXT, sabadofin TEXT, sabadodiafin INTEGER, " +
                            "\t domingoinicio TEXT, domingofin TEXT, domingodiafin INTEGER)",

                    "CREATE TABLE GModProd(idproducto TEXT, idgruposmodificadores TEXT, descripcion TEXT, incluidos REAL, prioridad REAL, forzarcaptura INTEGER, maximomodificadores INTEGER, captura_incluido INTEGER DEFAULT 0)",
                    "CREATE TABLE Modificadores(idproducto TEXT, idmodificador TEXT,precio REAL, idgruposmodificadores TEXT, descripcion TEXT)",
                    "CREATE TABLE Descuentos(idtipodescuento TEXT, desctipodescuento TEXT, descuento REAL)",
                    "CREATE TABLE Formaspago(idformadepago TEXT, descripcion TEXT, tipo REAL, tipocambio REAL, subtipo REAL, aceptapropina INTEGER, solicitareferencia INTEGER, leerbrazalete INTEGER,cargohabitacion_eg INTEGER,servicecode TEXT)",
                    "CREATE TABLE Configuracion(reabrir INTEGER, descuentos INTEGER, propina INTEGER,reimprimir INTEGER,cancelarproductos INTEGER," +
                            "comanderoimprimir INTEGER,comanderopagar INTEGER, pagarsinimprimir INTEGER, reimpresionesmax INTEGER, cancelacionprodmax INTEGER," +
                            "reaperturamax INTEGER, descuentogralmax REAL, descuentoprodmax REAL, porcentajepropina REAL, comanderoverventa INTEGER," +
                            "cambiovales INTEGER, forzarmotivocancela INTEGER, simbolomoneda TEXT, usarcomandas INTEGER, solicitarcomanda INTEGER, seguridadprecioabierto INTEGER, juntarmesas INTEGER, dividirmesas INTEGER, juntarmismomesero INTEGER, cambiomesa INTEGER, cambiomesero INTEGER, nombrepropina TEXT DEFAULT '', vercambiomonex INTEGER DEFAULT 0," +
                            "vercambioclavemonex TEXT DEFAULT 'DLL', abrircuentamapamesas INTEGER DEFAULT 0, solicitarnotadeconsumo INTEGER DEFAULT 0,autocapturarformadepago INTEGER DEFAULT 0, autocapturaridformadepago TEXT DEFAULT '', nocantidaddecimalventa INTEGER DEFAULT 1," +
                            "imprimircuentacapitan INTEGER DEFAULT 1,pagarcuentacapitan INTEGER DEFAULT 1,bloquearpago INTEGER,bloquearpagoid TEXT,bloquearpagocantidad REAL," +
                            " descuentosobredescuento INTEGER,dev_bloquearcaptura INTEGER,bloquearcapturacuentacondescuento INTEGER, monitortablets INTEGER,usarpreciomasalto INTEGER,"+
                            "validamitad INTEGER DEFAULT 0,turnoxmesero INTEGER DEFAULT 0,fondofijocaja REAL,mercadopago INTEGER DEFAULT 0,idformapagomp TEXT,tipomanejoturno INTEGER,"+
                            "emailsrpago TEXT,srpago INTEGER DEFAULT 0,idformadepagosrp TEXT,eMenuQR_disabled_functions TEXT, service_palace INTEGER DEFAULT 0, activar_codi_srm INTEGER DEFAULT 0, idformadepagocodi TEXT,"+
                            "activar_netpaymini_srm INTEGER DEFAULT 0,username_netpaymini TEXT, pass_netpaymini TEXT, idformapagonetpaymini TEXT,dev_brazalete_solicitahuesped INTEGER, "+
                            "urlservice TEXT, api_key TEXT,withPark INTEGER,visitor_nomenclature TEXT,id_servicio_sr INTEGER,facilityId TEXT,use_pricing_groups INTEGER," +
                            "request_tag_srm INTEGER,master_account TEXT,dev_brazalete INTEGER,message_nfc_required TEXT,urlPaymentRegister TEXT,use_PL INTEGER, " +
                            "activar_smartpayment_srm INTEGER DEFAULT 0,idformapagosmartpayment TEXT,apikeysmartpayment TEXT," +
                            "autofactura_enabled INTEGER DEFAULT 0,activar_getnet_srm INTEGER DEFAULT 0, apikeygetnet TEXT, idformadepagogetnet TEXT,"+
                            "trxUrlApi TEXT, turnoxmesero_srm INTEGER,formasdepago_area_app INTEGER," +
                            "idformadepagosmart_credito TEXT,agrupa_comentario_comanda INTEGER," +
                            "activar_bzpay_srm INTEGER DEFAULT 0, id_debito_bzpay TEXT, id_credito_bzpay TEXT," +
                            "generaticket_notaconsumo INTEGER DEFAULT 0)",


                    "CREATE TABLE UsuariosPerfiles(idusuariosperfiles  TEXT, descripcion TEXT, cancelaproductos INTEGER, reabrir INTEGER,descuentos INTEGER, incluirpropina INTEGER,reimprimir INTEGER, descmaxpermitido REAL" +
                            ",cambiodemesa INTEGER,juntarmesas INTEGER,seguridaddividircuentas INTEGER,autorizaciongruposcaptura INTEGER,autorizacioncambiarmesero INTEGER,seguridadprecioabierto INTEGER,cancelaciones INTEGER)",
                    "CREATE TABLE RepetirProductos(clavemesa TEXT ,idgrupo TEXT,imagen TEXT,descripcion TEXT, color TEXT, colorletra TEXT)",
                    "CREATE TABLE CuentasPagadas(idcuenta TEXT ,idarea INTEGER,Totaldecuenta REAL, fecha TEXT, cierre TEXT, numcheque INTEGER, orden INTEGER, propina REAL, TienePagare INTEGER DEFAULT 0)",

                    "CREATE TABLE Registro( numerocontrol TEXT, nombre TEXT,contraseniacontrol TEXT, fecharev TEXT, foliodispositivo INTEGER)",
                    "CREATE TABLE Promociones(idpromocion TEXT, descripcion TEXT, tipopromocion REAL, lunesinicio TEXT, lunesfin TEXT, aplicalunes INTEGER, lunesdiasalida REAL, martesinicio TEXT, martesfin TEXT, aplicamartes INTEGER, martesdiasalida REAL, miercolesinicio TEXT, miercolesfin TEXT, aplicamiercoles INTEGER, miercolesdiasalida REAL, juevesinicio TEXT, juevesfin TEXT, aplicajueves INTEGER, juevesdiasalida REAL, viernesinicio TEXT, viernesfin TEXT, aplicaviernes INTEGER, viernesdiasalida REAL, sabadoinicio TEXT, sabadofin TEXT, aplicasabado INTEGER, domingoinicio REAL, sabadodiasalida TEXT, domingofin TEXT, aplicadomingo INTEGER, domingodiasalida REAL, Relacionuno REAL, Relaciondos REAL, forzarporproducto INTEGER,aplicamodificadores INTEGER)",
                    "CREATE TABLE Promoproductos(idpromocion TEXT, idempresa TEXT, idproducto TEXT, idtipodescuento TEXT, descuento REAL, algo TEXT)",
                    "CREATE TABLE comandas(idmesero TEXT, folio TEXT, usado INTEGER)",

                    "CREATE TABLE formatosticket(id INTEGER PRIMARY KEY AUTOINCREMENT, idestacion TEXT, nombrelogo TEXT, nombrepie TEXT, copias INTEGER, encabezado INTEGER, pie INTEGER)",
                    "CREATE TABLE usuarioactivo(idmesero TEXT, nombre TEXT, tipo INTEGER, perfil TEXT)",
                    "CREATE TABLE notificaciones(id_notificacion INTEGER PRIMARY KEY, estatus_notificacion INTEGER, foliocuenta INTEGER, idcuenta TEXT, idmesero TEXT, mensaje TEXT, hora TEXT,tipo_notificacion INTEGER, hora_leido TEXT, sistema_leido INTEGER, confirmado INTEGER)",
                    "CREATE TABLE motivoscancelacion(descripcion TEXT)",

                    //Para Price List
                    "CREATE TABLE ProductPriceLists(ProductPriceListsId TEXT, Price REAL, isOpenPrice INTEGER,isUse INTEGER, idproducto TEXT, FKPriceList TEXT,descripcion TEXT,newPrice REAL,idgrupo TEXT,nombregrupo TEXT, modified INTEGER, impuesto1 REAL, impuesto2 REAL, impuesto3 REAL, compuesto INTEGER,clasificacion INTEGER)",
                    "CREATE TABLE ModifiersPriceLists(ModifierPriceListId TEXT, FKidmodificador TEXT, precio REAL, FKPriceList TEXT, FKidgrupomodificadoresproductos TEXT, idproducto TEXT, nombremodificador TEXT, idgruposmodificadores TEXT, nombregrupomodificador TEXT)",
                    "CREATE TABLE PriceList (idarearestaurant TEXT, descripcion TEXT, tipodeservicio REAL, Name TEXT, SalesAreaPriceListId TEXT, FKIdarearestaurant TEXT,FKPriceList TEXT)",
                    "CREATE TABLE Formasdepago_app_area (id  INTEGER, FKidformadepago TEXT, FKidarearestaurant TEXT, FKapp_id INTEGER)"
            };

    /**
     * Called once when the database file does not yet exist. The stored version is then set to 52
     * without any upgrade block running.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        // Runs every CREATE statement in array order. If any statement fails, the exception
        // escapes, the surrounding transaction rolls back, and no partial schema is kept.
        for (String cSql : tablas) {
            db.execSQL(cSql);
        }
    }

    /**
     * Brings a database from version_ant up to version_nue by running each block whose bound
     * exceeds version_ant, top to bottom. Example: a database stored at 40 runs the blocks for 41
     * through 52 in order, adding the price-list tables first and ending with the two Estaciones
     * copy columns. The blocks are cumulative, so they must stay in ascending order, and later
     * ones may rely on earlier ones (step 8 alters the formatosticket table that step 7 creates).
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int version_ant, int version_nue) {

        // The whole body runs only when the stored version is below the new one. With version_ant
        // equal to or above version_nue, nothing is executed.
        if (version_ant < version_nue) {

            // Step 2 creates the promotion tables if absent and adds promotion columns to
            // Detallescuenta and the per-day Productos columns.
            if (version_ant < 2) {
                // CREATE TABLE uses IF NOT EXISTS, so an existing table is left as is. Each ALTER
                // TABLE ADD COLUMN, in contrast, throws if the column is already present, and that
                // exception ends the upgrade.
                String[] queries = {"CREATE TABLE IF NOT EXISTS Promociones(idpromocion TEXT, descripcion TEXT, tipopromocion REAL, lunesinicio TEXT, lunesfin TEXT, aplicalunes INTEGER, lunesdiasalida REAL, martesinicio TEXT, martesfin TEXT, aplicamartes INTEGER, martesdiasalida REAL, miercolesinicio TEXT, miercolesfin TEXT, aplicamiercoles INTEGER, miercolesdiasalida REAL, juevesinicio TEXT, juevesfin TEXT, aplicajueves INTEGER, juevesdiasalida REAL, viernesinicio TEXT, viernesfin TEXT, aplicaviernes INTEGER, viernesdiasalida REAL, sabadoinicio TEXT, sabadofin TEXT, aplicasabado INTEGER, domingoinicio REAL, sabadodiasalida TEXT, domingofin TEXT, aplicadomingo INTEGER, domingodiasalida REAL, Relacionuno REAL, Relaciondos REAL, forzarporproducto INTEGER)",
                        "CREATE TABLE IF NOT EXISTS Promoproductos(idpromocion TEXT, idempresa TEXT, idproducto TEXT, idtipodescuento TEXT, descuento REAL)",
                        "ALTER TABLE Detallescuenta ADD COLUMN idpromocion TEXT",
                        "ALTER TABLE Detallescuenta ADD COLUMN aplicapromocion INTEGER",
                        "ALTER TABLE Detallescuenta ADD COLUMN preciopromocion REAL",
                        "ALTER TABLE Productos ADD COLUMN lunesdiasalida INTEGER",
                        "ALTER TABLE Productos ADD COLUMN martesdiasalida INTEGER",
                        "ALTER TABLE Productos ADD COLUMN miercolesdiasalida INTEGER",
                        "ALTER TABLE Productos ADD COLUMN juevesdiasalida INTEGER",
                        "ALTER TABLE Productos ADD COLUMN viernesdiasalida INTEGER",
                        "ALTER TABLE Productos ADD COLUMN sabadodiasalida INTEGER",
                        "ALTER TABLE Productos ADD COLUMN domingodiasalida INTEGER"
                };
                // Statements run one at a time in array order; the first failure propagates and
                // rolls back the entire upgrade.
                for (String cSql : queries) {
                    db.execSQL(cSql);
                }

            }

            // Step 3 adds the area-lock columns to Estaciones and the precioabierto flag to
            // Productos.
            if (version_ant < 3) {

                String[] queries = {"ALTER TABLE Estaciones ADD COLUMN bloqueararearestaurant INTEGER",
                        "ALTER TABLE Estaciones ADD COLUMN idarearestaurant TEXT",
                        "ALTER TABLE productos ADD COLUMN precioabierto INTEGER",
                        "UPDATE productos SET precioabierto = 2 WHERE precioabierto IS NULL OR precioabierto = 0"};
                for (String cSql : queries) {
                    db.execSQL(cSql);
                }

            }

            // Step 4 adds the currency symbol column to the configuration table.
            if (version_ant < 4) {

                db.execSQL("ALTER TABLE Configuracion ADD COLUMN simbolomoneda TEXT");
                // Sets the symbol to '$' on every existing Configuracion row, because the new
                // column starts as NULL and the ALTER has no DEFAULT.
                db.execSQL("UPDATE Configuracion set simbolomoneda = '$'");

            }

            // Step 5 creates the comandas table if absent and adds the two comanda settings plus
            // the comanda column on order details.
            if (version_ant < 5) {

                String[] queries = {"CREATE TABLE IF NOT EXISTS comandas(idmesero TEXT, folio TEXT, usado INTEGER)",
                        "ALTER TABLE Configuracion ADD COLUMN usarcomandas INTEGER",
                        "ALTER TABLE Configuracion ADD COLUMN solicitarcomanda INTEGER",
                        "UPDATE Configuracion set usarcomandas = 0, solicitarcomanda = 0"};
                for (String cSql : queries) {
                    db.execSQL(cSql);
                }

                // Runs after the batch above, inside the same step; a failure here still rolls
                // back the whole upgrade.
                db.execSQL("ALTER TABLE Detallescuenta ADD COLUMN comanda TEXT");

            }

            // Step 6 adds the mitad column to order details; existing rows get NULL.
            if (version_ant < 6) {

                db.execSQL("ALTER TABLE Detallescuenta ADD COLUMN mitad INTEGER");

            }

            // Step 7 creates formatosticket with its first five columns and adds the open-price
            // security flag.
            if (version_ant < 7) {

                // The header and footer columns are absent here; step 8 adds them. A database
                // below 7 therefore ends step 8 with the full column set that tablas declares.
                db.execSQL("CREATE TABLE IF NOT EXISTS formatosticket(id INTEGER PRIMARY KEY AUTOINCREMENT, idestacion TEXT, nombrelogo TEXT, nombrepie TEXT, copias INTEGER)");
                db.execSQL("ALTER TABLE Configuracion ADD COLUMN seguridadprecioabierto INTEGER");

            }

            // Step 8 adds encabezado and pie to formatosticket. It depends on step 7 having run
            // for databases below 7, or on the table already existing for a database at 7.
            if (version_ant < 8) {

                db.execSQL("ALTER TABLE formatosticket ADD COLUMN encabezado INTEGER");
                db.execSQL("ALTER TABLE formatosticket ADD COLUMN pie INTEGER");

            }

            // Step 9 creates the usuarioactivo table if it does not exist yet.
            if (version_ant < 9) {

                db.execSQL("CREATE TABLE IF NOT EXISTS usuarioactivo (idmesero TEXT, nombre TEXT, tipo INTEGER, perfil TEXT)");

            }

            // Step 10 adds three table-joining settings to Configuracion; existing rows get NULL
            // in each.
            if (version_ant < 10) {

                db.execSQL("ALTER TABLE Configuracion ADD COLUMN juntarmesas INTEGER");
                db.execSQL("ALTER TABLE Configuracion ADD COLUMN dividirmesas INTEGER");
                db.execSQL("ALTER TABLE Configuracion ADD COLUMN juntarmismomesero INTEGER");

            }

            // Step 11 adds the table-change and waiter-change settings to Configuracion.
            if (version_ant < 11) {

                db.execSQL("ALTER TABLE Configuracion ADD COLUMN cambiomesa INTEGER");
                db.execSQL("ALTER TABLE Configuracion ADD COLUMN cambiomesero INTEGER");

            }

            // Step 12 creates the notificaciones table with an integer primary key, if it does not
            // exist yet.
            if (version_ant < 12) {

                db.execSQL("CREATE TABLE IF NOT EXISTS notificaciones(id_notificacion INTEGER PRIMARY KEY, estatus_notificacion INTEGER, " +
                        "foliocuenta INTEGER, idcuenta TEXT, idmesero TEXT, mensaje TEXT, hora TEXT,tipo_notificacion INTEGER, hora_leido TEXT," +
                        " sistema_leido INTEGER, confirmado INTEGER)");

            }

            // Step 13 adds configuration columns with DEFAULT clauses. SQLite fills existing rows
            // with those defaults: '' for nombrepropina, 0 for the flags, 'DLL' for
            // vercambioclavemonex.
            if (version_ant < 13) {

                String[] queries = {"ALTER TABLE Configuracion ADD COLUMN nombrepropina TEXT DEFAULT ''",
                        "ALTER TABLE Configuracion ADD COLUMN vercambiomonex INTEGER DEFAULT 0",
                        "ALTER TABLE Configuracion ADD COLUMN vercambioclavemonex TEXT DEFAULT 'DLL'",
                        "ALTER TABLE Configuracion ADD COLUMN abrircuentamapamesas INTEGER DEFAULT 0"};

                for (String cSql : queries) {
                    db.execSQL(cSql);
                }

                // Also part of step 13; the existing row receives the default 0.
                db.execSQL("ALTER TABLE Configuracion ADD COLUMN solicitarnotadeconsumo INTEGER DEFAULT 0");

            }

            // Step 14 adds permission columns to UsuariosPerfiles; existing profiles get NULL in
            // each.
            if (version_ant < 14) {

                String[] queries = {

                        "ALTER TABLE UsuariosPerfiles ADD COLUMN cambiodemesa INTEGER",
                        "ALTER TABLE UsuariosPerfiles ADD COLUMN juntarmesas INTEGER",
                        "ALTER TABLE UsuariosPerfiles ADD COLUMN seguridaddividircuentas INTEGER",
                        "ALTER TABLE UsuariosPerfiles ADD COLUMN autorizaciongruposcaptura INTEGER"};

                for (String cSql : queries) {
                    db.execSQL(cSql);
                }

                // Two more profile permissions, added within the same step 14.
                db.execSQL("ALTER TABLE UsuariosPerfiles ADD COLUMN autorizacioncambiarmesero INTEGER");
                db.execSQL("ALTER TABLE UsuariosPerfiles ADD COLUMN seguridadprecioabierto INTEGER");

            }

            // Runs under the same bound as the block above, so for any database below 14 both
            // execute in this order in a single pass.
            if (version_ant < 14) {

                // Both columns carry defaults, so existing configuration rows get 0 and '' for
                // them.
                String[] queries = {
                        "ALTER TABLE Configuracion ADD COLUMN autocapturarformadepago INTEGER DEFAULT 0",
                        "ALTER TABLE Configuracion ADD COLUMN autocapturaridformadepago TEXT DEFAULT ''"};

                for (String cSql : queries) {
                    db.execSQL(cSql);
                }

            }

            // Step 15 adds the station column to cuentas; existing accounts get ''.
            if (version_ant < 15) {

                db.execSQL("ALTER TABLE cuentas ADD COLUMN estacion TEXT DEFAULT ''");

            }

            // Step 16 creates motivoscancelacion without IF NOT EXISTS, so it throws if that table
            // is already present.
            if (version_ant < 16) {

                db.execSQL("CREATE TABLE motivoscancelacion(descripcion TEXT)");

            }

            // Step 17 adds the activo flags, the subgroup link columns and the decimal-quantity
            // setting, then either rebuilds Productos or only flags it.
            if (version_ant < 17) {

                // All four columns have defaults: 0 for both activo flags and '' for the subgroup
                // ids of existing rows.
                String[] queries = {"ALTER TABLE Usuarios ADD COLUMN activo INTEGER DEFAULT 0",
                        "ALTER TABLE Estaciones ADD COLUMN activo INTEGER DEFAULT 0",
                        "ALTER TABLE Productos ADD COLUMN idsubgrupo TEXT DEFAULT ''",
                        "ALTER TABLE Subgrupos ADD COLUMN idgrupo TEXT DEFAULT ''"};

                for (String cSql : queries) {
                    db.execSQL(cSql);
                }

                // Existing configuration rows get 1, while rows inserted later without this column
                // also get 1 from the default.
                db.execSQL("ALTER TABLE Configuracion ADD COLUMN nocantidaddecimalventa INTEGER DEFAULT 1");


                // When getExistenDatos reports true, Productos keeps its rows and only the flag
                // written through setUpdateBD is stored. Otherwise the table is dropped and
                // rebuilt, discarding every product row. The ALTERs above run first in both cases.
                if (ConsultaSharedPreferences.getExistenDatos(contexto)) {
                    ConsultaSharedPreferences.setUpdateBD(contexto, true);
                } else {
                    db.execSQL("DROP TABLE Productos");

                    // Rebuilt without usarmultiplicadorprodcomp and ocultarmitades. Steps 22 and
                    // 25 then add them, so a database starting below 17 still reaches the column
                    // list in tablas.
                    db.execSQL("CREATE TABLE Productos(Idproducto TEXT, Descripcion TEXT, Idgrupo TEXT, Nombrecorto TEXT, Precio REAL, Favorito INTEGER, Impuesto REAL, Imagen TEXT, TipoImagen TEXT, bloqueado INTEGER," +
                            "\tlunesinicio TEXT, lunesfin TEXT, preciolunes REAL, martesinicio TEXT, martesfin TEXT, preciomartes REAL," +
                            "\tmiercolesinicio TEXT, miercolesfin TEXT, preciomiercoles REAL, juevesinicio TEXT, juevesfin TEXT, preciojueves REAL," +
                            "\tviernesinicio TEXT, viernesfin TEXT, precioviernes REAL, sabadoinicio TEXT, sabadofin TEXT, preciosabado REAL," +
                            "\tdomingoinicio TEXT, domingofin TEXT, preciodomingo REAL, permitirprodcompenmodif INTEGER, secuenciacompuesto INTEGER, finalizarsecuenciacompuesto INTEGER," +
                            "\taplicalunes INTEGER,aplicamartes INTEGER, aplicamiercoles INTEGER, aplicajueves INTEGER, aplicaviernes INTEGER, aplicasabado INTEGER, aplicadomingo INTEGER, " +
                            " lunesdiasalida INTEGER, martesdiasalida INTEGER, miercolesdiasalida INTEGER, juevesdiasalida INTEGER, viernesdiasalida INTEGER, sabadodiasalida INTEGER, domingodiasalida INTEGER, precioabierto INTEGER, idsubgrupo TEXT DEFAULT '')");
                }
            }

            // Step 19 adds two captain settings and either rebuilds Usuarios or flags it. There is
            // no block bounded by 18, so a database stored at 17 or 18 enters this block and not
            // the previous one.
            if (version_ant < 19) {

                // Both settings default to 1, so every existing configuration row becomes 1 for
                // both.
                String[] queries = {
                        "ALTER TABLE Configuracion ADD COLUMN imprimircuentacapitan INTEGER DEFAULT 1",
                        "ALTER TABLE Configuracion ADD COLUMN pagarcuentacapitan INTEGER DEFAULT 1"};

                for (String cSql : queries) {
                    db.execSQL(cSql);
                }

                // Same decision as in step 17, applied to Usuarios through setUpdateBDUsuarios.
                // When no data is reported, the table is dropped and every user row is lost.
                if (ConsultaSharedPreferences.getExistenDatos(contexto)) {
                    ConsultaSharedPreferences.setUpdateBDUsuarios(contexto, true);
                } else {
                    db.execSQL("DROP TABLE Usuarios");
                    // The recreated table already includes activo, matching tablas; step 17 added
                    // that column before the drop.
                    db.execSQL("CREATE TABLE Usuarios(Idmesero TEXT, nombre TEXT, contrasena TEXT, tipo INTEGER, perfil TEXT, identificador INTEGER, activo INTEGER DEFAULT 0)");
                }


            }

            // Step 20 adds the payment-lock settings and the discount-on-discount flag; existing
            // rows get NULL in each.
            if (version_ant < 20) {

                String[] queries = {"ALTER TABLE Configuracion ADD COLUMN bloquearpago INTEGER",
                        "ALTER TABLE Configuracion ADD COLUMN bloquearpagoid TEXT",
                        "ALTER TABLE Configuracion ADD COLUMN bloquearpagocantidad REAL",
                        "ALTER TABLE Configuracion ADD COLUMN descuentosobredescuento INTEGER"};

                for (String cSql : queries) {
                    db.execSQL(cSql);
                }

            }

            // Step 21 adds the tablet-monitor setting to Configuracion.
            if (version_ant < 21) {

                db.execSQL("ALTER TABLE Configuracion ADD COLUMN monitortablets INTEGER");

            }

            // Step 22 adds two capture-lock settings to Configuracion and the composite multiplier
            // flag to Productos.
            if (version_ant < 22) {

                db.execSQL("ALTER TABLE Configuracion ADD COLUMN dev_bloquearcaptura INTEGER");
                db.execSQL("ALTER TABLE Configuracion ADD COLUMN bloquearcapturacuentacondescuento INTEGER");
                db.execSQL("ALTER TABLE Productos ADD COLUMN usarmultiplicadorprodcomp INTEGER");

            }

            // Step 24 adds the highest-price setting. There is no block bounded by 23, so
            // databases at 22 or 23 start here.
            if (version_ant < 24) {

                db.execSQL("ALTER TABLE Configuracion ADD COLUMN usarpreciomasalto INTEGER");
            }

            // Step 25 adds ocultarmitades to Productos and captura_incluido to GModProd. Unlike
            // tablas, this ALTER gives captura_incluido no default, so existing modifier groups
            // get NULL rather than 0.
            if (version_ant < 25) {
                String[] queries = {

                        "ALTER TABLE Productos ADD COLUMN ocultarmitades INTEGER",
                        "ALTER TABLE GModProd ADD COLUMN captura_incluido INTEGER"
                };

                for (String cSql : queries) {
                    db.execSQL(cSql);
                }
            }

            // Step 26 adds the half-validation setting; existing rows get 0 from the default.
            if (version_ant < 26) {
                String[] queries = {

                        "ALTER TABLE Configuracion ADD COLUMN validamitad INTEGER DEFAULT 0"
                };

                for (String cSql : queries) {
                    db.execSQL(cSql);
                }
            }

            // Step 27 adds the per-waiter shift setting, defaulting to 0.
            if (version_ant < 27) {
                String[] queries = {

                        "ALTER TABLE Configuracion ADD COLUMN turnoxmesero INTEGER DEFAULT 0"
                };

                for (String cSql : queries) {
                    db.execSQL(cSql);
                }
            }
            // Step 28 adds the fixed cash-fund amount. Existing rows get 0 from the default here,
            // while tablas declares the column without a default.
            if (version_ant < 28) {
                String[] queries = {

                        "ALTER TABLE Configuracion ADD COLUMN fondofijocaja REAL DEFAULT 0"
                };

                for (String cSql : queries) {
                    db.execSQL(cSql);
                }
            }
            // Step 29 adds the guest count to Mesas, defaulting to 1 for every existing table row.
            if (version_ant < 29) {
                String[] queries = {

                        "ALTER TABLE Mesas ADD COLUMN personas INTEGER DEFAULT 1"
                };

                for (String cSql : queries) {
                    db.execSQL(cSql);
                }
            }
            // Step 30 adds aplicamodificadores to the promotions table, matched
            // case-insensitively, with existing promotions set to 1.
            if (version_ant < 30) {
                String[] queries = {

                        "ALTER TABLE promociones ADD COLUMN aplicamodificadores INTEGER DEFAULT 1"
                };

                for (String cSql : queries) {
                    db.execSQL(cSql);
                }
            }
            // Step 31 adds a payment-provider switch defaulting to 0 and that provider's
            // payment-method id.
            if (version_ant < 31) {
                String[] queries = {
                        "ALTER TABLE Configuracion ADD COLUMN mercadopago INTEGER DEFAULT 0",
                        "ALTER TABLE Configuracion ADD COLUMN idformapagomp TEXT"
                };

                for (String cSql : queries) {
                    db.execSQL(cSql);
                }
            }
            // Step 32 adds the shift-handling mode, defaulting to 0.
            if (version_ant < 32) {
                String[] queries = {
                        "ALTER TABLE Configuracion ADD COLUMN tipomanejoturno INTEGER DEFAULT 0"
                };
                for (String cSql : queries) {
                    db.execSQL(cSql);
                }
            }
            // Step 33 adds a second payment-provider switch with its e-mail and payment-method id,
            // and the shift id on cuentas. Existing accounts get '0' as their shift.
            if (version_ant < 33) {
                String[] queries = {

                        "ALTER TABLE Configuracion ADD COLUMN srpago INTEGER DEFAULT 0",
                        "ALTER TABLE Configuracion ADD COLUMN emailsrpago TEXT",
                        "ALTER TABLE Configuracion ADD COLUMN idformadepagosrp TEXT",
                        "ALTER TABLE cuentas ADD COLUMN idturno TEXT DEFAULT '0'"

                };

                for (String cSql : queries) {
                    db.execSQL(cSql);
                }
            }
            // Step 34 adds the disabled QR-menu functions text and the sale id on cuentas;
            // existing rows get NULL.
            if (version_ant < 34) {
                String[] queries = {
                        "ALTER TABLE Configuracion ADD COLUMN eMenuQR_disabled_functions TEXT",
                        "ALTER TABLE cuentas ADD COLUMN salerestaurantid TEXT"

                };

                for (String cSql : queries) {
                    db.execSQL(cSql);
                }
            }

            // Step 35 adds a service flag defaulting to 0.
            if (version_ant < 35) {

                db.execSQL("ALTER TABLE Configuracion ADD COLUMN service_palace INTEGER DEFAULT 0");

            }
            // Step 36 adds the sale-detail id to Detallescuenta; existing detail rows get NULL.
            if (version_ant < 36) {
                db.execSQL("ALTER TABLE Detallescuenta ADD COLUMN saledetailid TEXT");

            }
            // Step 37 adds another payment switch defaulting to 0 and its payment-method id.
            if (version_ant < 37) {
                db.execSQL("ALTER TABLE Configuracion ADD COLUMN activar_codi_srm INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE Configuracion ADD COLUMN idformadepagocodi TEXT");

            }
            // Step 38 adds a card-terminal switch defaulting to 0, its login columns and its
            // payment-method id.
            if (version_ant < 38) {
                String[] queries = {
                        "ALTER TABLE Configuracion ADD COLUMN activar_netpaymini_srm INTEGER DEFAULT 0",
                        "ALTER TABLE Configuracion ADD COLUMN username_netpaymini TEXT",
                        "ALTER TABLE Configuracion ADD COLUMN pass_netpaymini TEXT",
                        "ALTER TABLE Configuracion ADD COLUMN idformapagonetpaymini TEXT"
                };
                for (String cSql : queries) {
                    db.execSQL(cSql);
                }
            }

            // Step 39 runs four batches in sequence, adding wristband, service-URL, parking,
            // pricing-group and NFC settings, plus the room-charge and service-code columns on
            // Formaspago and the service code on Grupos. The batches share one array variable, and
            // any failure rolls back the entire upgrade, including earlier steps.
            if (version_ant < 39) {

                String[] queries = {
                        "ALTER TABLE Formaspago ADD COLUMN leerbrazalete INTEGER DEFAULT 0",
                        "ALTER TABLE Configuracion ADD COLUMN dev_brazalete_solicitahuesped INTEGER DEFAULT 0",
                        "ALTER TABLE Configuracion ADD COLUMN urlservice TEXT",
                        "ALTER TABLE Configuracion ADD COLUMN api_key TEXT"
                };
                for (String cSql : queries) {
                    db.execSQL(cSql);
                }

                // Reassigns the same array to the next batch; the previous statements have already
                // been executed.
                queries = new String[]{
                        "ALTER TABLE Configuracion ADD COLUMN withPark INTEGER",
                        "ALTER TABLE Configuracion ADD COLUMN visitor_nomenclature TEXT",
                        "ALTER TABLE Configuracion ADD COLUMN id_servicio_sr TEXT",
                        "ALTER TABLE Configuracion ADD COLUMN facilityId TEXT"
                };
                for (String cSql : queries) {
                    db.execSQL(cSql);
                }

                queries = new String[]{
                        "ALTER TABLE Configuracion ADD COLUMN use_pricing_groups INTEGER",
                        "ALTER TABLE Formaspago ADD COLUMN cargohabitacion_eg INTEGER DEFAULT 0",
                        "ALTER TABLE Formaspago ADD COLUMN servicecode TEXT",
                        "ALTER TABLE Configuracion ADD COLUMN request_tag_srm INTEGER"
                };
                for (String cSql : queries) {
                    db.execSQL(cSql);
                }

                queries = new String[]{
                        "ALTER TABLE Configuracion ADD COLUMN master_account TEXT",
                        "ALTER TABLE Configuracion ADD COLUMN dev_brazalete INTEGER",
                        "ALTER TABLE Configuracion ADD COLUMN message_nfc_required TEXT",
                        "ALTER TABLE Grupos ADD COLUMN servicecode TEXT"
                };
                for (String cSql : queries) {
                    db.execSQL(cSql);
                }
            }
            // Step 40 adds the payment-register URL.
            if (version_ant < 40) {
                db.execSQL("ALTER TABLE Configuracion ADD COLUMN urlPaymentRegister TEXT");
            }
            // Step 41 enables price lists: a flag in Configuracion, a price-list link on Areas and
            // three new tables. These CREATE statements lack IF NOT EXISTS, so they require the
            // tables to be absent.
            if (version_ant < 41) {

                String[] queries = {
                        "ALTER TABLE Configuracion ADD COLUMN use_PL INTEGER",
                        "ALTER TABLE Areas ADD COLUMN FKPriceList TEXT",
                        "CREATE TABLE ProductPriceLists(ProductPriceListsId TEXT, Price REAL, isOpenPrice INTEGER,isUse INTEGER, idproducto TEXT, FKPriceList TEXT,descripcion TEXT,newPrice REAL,idgrupo TEXT,nombregrupo TEXT, modified INTEGER, impuesto1 REAL, impuesto2 REAL, impuesto3 REAL, compuesto INTEGER,clasificacion INTEGER)",
                        "CREATE TABLE ModifiersPriceLists(ModifierPriceListId TEXT, FKidmodificador TEXT, precio REAL, FKPriceList TEXT, FKidgrupomodificadoresproductos TEXT, idproducto TEXT, nombremodificador TEXT, idgruposmodificadores TEXT, nombregrupomodificador TEXT)"
                };

                for (String cSql : queries) {
                    db.execSQL(cSql);
                }

                // Runs after the batch above in the same step and creates the area-to-price-list
                // table.
                db.execSQL("CREATE TABLE PriceList (idarearestaurant TEXT, descripcion TEXT, tipodeservicio REAL, Name TEXT, SalesAreaPriceListId TEXT, FKIdarearestaurant TEXT,FKPriceList TEXT)");

            }

            // Step 42 adds a payment switch defaulting to 0, with its payment-method id and API
            // key.
            if (version_ant < 42) {
                String[] queries = {
                        "ALTER TABLE Configuracion ADD COLUMN activar_smartpayment_srm INTEGER DEFAULT 0",
                        "ALTER TABLE Configuracion ADD COLUMN idformapagosmartpayment TEXT",
                        "ALTER TABLE Configuracion ADD COLUMN apikeysmartpayment TEXT"
                };
                for (String cSql : queries) {
                    db.execSQL(cSql);
                }
            }
            // Step 43 adds the self-invoicing flag, defaulting to 0.
            if (version_ant < 43) {
                db.execSQL("ALTER TABLE Configuracion ADD COLUMN autofactura_enabled INTEGER DEFAULT 0");
            }
            // Step 44 adds a payment switch defaulting to 0, with its API key, payment-method id
            // and the transaction API URL column.
            if (version_ant < 44) {
                String[] queries = {
                        "ALTER TABLE Configuracion ADD COLUMN activar_getnet_srm INTEGER DEFAULT 0",
                        "ALTER TABLE Configuracion ADD COLUMN apikeygetnet TEXT",
                        "ALTER TABLE Configuracion ADD COLUMN idformadepagogetnet TEXT",
                        "ALTER TABLE Configuracion ADD COLUMN trxUrlApi TEXT"
                };
                for (String cSql : queries) {
                    db.execSQL(cSql);
                }

            }
            // Step 45 adds trxUrlApi again. For a database that ran step 44 in this same upgrade,
            // the column already exists and SQLite throws. The catch logs the error and lets the
            // upgrade continue, so the transaction is not rolled back.
            if (version_ant < 45) {
                try {
                    String cSql = "ALTER TABLE Configuracion ADD COLUMN trxUrlApi TEXT";
                    db.execSQL(cSql);
                } catch (Exception e) {
                    // The message goes to a file log through GeneraLogs and, via Timber.e, to the
                    // app's Timber logging trees.
                    GeneraLogs.commitToFileAndroid10("UpdateDb", e.getMessage(), contexto, "LogSRM");
                    Timber.e(e);
                }

            }

            // Step 46 adds the per-waiter shift flag, creates the payment-method-by-area table
            // with default ids of 0, and adds the flag that enables it.
            if (version_ant < 46) {
                String[] queries = {

                        "ALTER TABLE Configuracion ADD COLUMN turnoxmesero_srm INTEGER",
                        "CREATE TABLE Formasdepago_app_area (id  INTEGER DEFAULT 0, FKidformadepago TEXT, FKidarearestaurant TEXT, FKapp_id INTEGER DEFAULT 0)",
                        "ALTER TABLE Configuracion ADD COLUMN formasdepago_area_app INTEGER"
                };
                for (String cSql : queries) {
                    db.execSQL(cSql);
                }

            }

            // Step 47 adds the promissory-note flag to CuentasPagadas, defaulting to 0. A failure
            // is logged and skipped rather than aborting the upgrade.
            if (version_ant < 47) {
                try {
                    String cSql = "ALTER TABLE CuentasPagadas ADD COLUMN TienePagare INTEGER DEFAULT 0";
                    db.execSQL(cSql);
                } catch (Exception ex) {
                    GeneraLogs.commitToFileAndroid10("UpdateDb-TienePagare", ex.getMessage(), contexto, "LogSRM");
                    Timber.e(ex);
                }
            }
            // Step 48 adds a credit payment-method id without protection, then repeats
            // formasdepago_area_app inside a try.
            if (version_ant < 48) {

                db.execSQL("ALTER TABLE Configuracion ADD COLUMN idformadepagosmart_credito TEXT");
                try {
                    // For a database that ran step 46 in this upgrade, the column already exists,
                    // so this ALTER throws. The catch keeps that error from undoing the rest of
                    // the upgrade.
                    db.execSQL("ALTER TABLE Configuracion ADD COLUMN formasdepago_area_app INTEGER");
                } catch (Exception e) {
                    GeneraLogs.commitToFileAndroid10("UpdateDb - formasdepago_area_app", e.getMessage(), contexto, "LogSRM");
                    Timber.e(e);
                }

            }
            // Step 49 adds the setting for grouping comments on comandas.
            if (version_ant < 49) {
                db.execSQL("ALTER TABLE Configuracion ADD COLUMN agrupa_comentario_comanda INTEGER");
            }
            // Step 50 adds a payment switch defaulting to 0 with debit and credit payment-method
            // ids, and the cancellation permission on UsuariosPerfiles.
            if (version_ant < 50) {
                String[] queries = {
                        "ALTER TABLE Configuracion ADD COLUMN activar_bzpay_srm INTEGER DEFAULT 0",
                        "ALTER TABLE Configuracion ADD COLUMN id_debito_bzpay TEXT",
                        "ALTER TABLE Configuracion ADD COLUMN id_credito_bzpay TEXT",
                        "ALTER TABLE UsuariosPerfiles ADD COLUMN cancelaciones INTEGER"
                };
                for (String cSql : queries) {
                    db.execSQL(cSql);
                }
            }
            // Step 51 adds the flag for generating a ticket from the consumption note, defaulting
            // to 0.
            if (version_ant < 51) {
                db.execSQL("ALTER TABLE Configuracion ADD COLUMN generaticket_notaconsumo INTEGER DEFAULT 0");

            }
            // Step 52, the last block, must match version. Both copy counts on Estaciones get 0
            // for existing stations. A new schema change needs a block bounded by 53, a matching
            // edit in tablas and version raised to 53.
            if (version_ant < 52) {
                db.execSQL("ALTER TABLE Estaciones ADD COLUMN copiasticketmovil INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE Estaciones ADD COLUMN copiasnotadeconsumo INTEGER DEFAULT 0");
            }

        }
    }
}
