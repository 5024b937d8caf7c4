/*
 * Every public method builds its own TablasBD, opens a writable database and closes it in finally,
 * so no connection outlives a call. The typed selects only pick the table, the entity class and
 * any column-to-field aliases, then delegate to select. select runs the query and turns each row
 * into an object by reflection in llenaEntidad. updateSQLite goes the other way, taking its values
 * from the entity's own ContentValues method through contenido. reconstruyeTabla rebuilds a table
 * to TablasBD's CREATE statement inside one transaction, and both actualizaBaseSRM methods clear
 * their pending flag only when it succeeds. Failures are logged with Timber and returned as 0,
 * null or false instead of thrown.
 */
package soft.restaurant.comandero.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import soft.restaurant.comandero.entidades.Areas;
import soft.restaurant.comandero.entidades.Comandas;
import soft.restaurant.comandero.entidades.Detalles;
import soft.restaurant.comandero.entidades.Estacion;
import soft.restaurant.comandero.entidades.GrupoVisible;
import soft.restaurant.comandero.entidades.Grupos;
import soft.restaurant.comandero.entidades.Notificacion;
import soft.restaurant.comandero.entidades.Pagos;
import soft.restaurant.comandero.entidades.PerfilUsuario;
import soft.restaurant.comandero.entidades.ProductoPromocion;
import soft.restaurant.comandero.entidades.ProductosLista;
import soft.restaurant.comandero.entidades.Promociones;
import soft.restaurant.comandero.entidades.Registro;
import soft.restaurant.comandero.entidades.Subgrupos;
import soft.restaurant.comandero.entidades.Usuarios;
import soft.restaurant.comandero.herramientas.ConsultaSharedPreferences;

import timber.log.Timber;

/**
 * Generic access to the local tables that TablasBD creates. Each method opens its own connection
 * and closes it before returning. The where parts are joined with AND and take their values from
 * the args array. Select methods return the entity of the table filled from its columns: a column
 * fills the field whose SerializedName or field name matches it (case-insensitively), except the
 * few columns named differently from their field, which are listed with each select. They return
 * null when the query fails.
 */
public class ConsultaBD {

    /**
     * Catalog tables filled by the full load of CargaDatosServidor.
     */
    public static String[] getDataTables() {
        return new String[]{"Usuarios", "Areas", "Estaciones", "Productos", "Grupos", "Subgrupos",
                "Gruposvisibles", "GModProd", "Modificadores", "Comentarios", "Descuentos", "Formaspago",
                "Configuracion", "PriceList", "ProductPriceLists", "ModifiersPriceLists",
                "Formasdepago_app_area", "UsuariosPerfiles", "Promociones", "Promoproductos", "Mesas",
                "motivoscancelacion", "formatosticket"};
    }

    /**
     * Productos and the complements that are downloaded after it.
     */
    public static String[] getProductTables() {
        return new String[]{"Productos", "Grupos", "Subgrupos", "Gruposvisibles", "GModProd", "Modificadores"};
    }

    /**
     * Tables refilled from the server each time the account list is loaded. The account lines go
     * with them: an account's lines come back from DetallesCuentaPost when it is opened.
     */
    public static String[] getCuentasTables() {
        return new String[]{"cuentas", "Mesas", "comandas", "Detallescuenta"};
    }

    /**
     * A null where deletes every row, and each ? in the joined parts takes the next args value.
     * For example, where {"idcuenta=?", "idmesa=?"} with args {"7", "3"} runs idcuenta=? AND
     * idmesa=?. The result is the number of rows deleted, or 0 on failure.
     */
    public static int deleteSQLite(Context context, String tabla, String[] where, String[] args) {
        TablasBD tablasBD = new TablasBD(context);
        SQLiteDatabase db = tablasBD.getWritableDatabase();
        int borrados = 0;
        try {
            borrados = db.delete(tabla, seleccion(where), args);
        } catch (Exception ex) {
            Timber.e(ex);
        } finally {
            db.close();
        }
        return borrados;
    }

    /**
     * Writes every column of the entity (its get...ContentValues) into the rows that match.
     */
    public static int updateSQLite(Context context, String tabla, Object entidad, String[] where, String[] args) {
        TablasBD tablasBD = new TablasBD(context);
        SQLiteDatabase db = tablasBD.getWritableDatabase();
        int actualizados = 0;
        try {
            // contenido runs inside the try, so an entity with no ContentValues method is logged
            // like a database error and reported as 0 rows.
            actualizados = db.update(tabla, contenido(entidad), seleccion(where), args);
        } catch (Exception ex) {
            Timber.e(ex);
        } finally {
            db.close();
        }
        return actualizados;
    }

    public static List<Usuarios> selectUsuarios(Context context, String[] where, String[] args, String orden) {
        return select(context, "Usuarios", Usuarios.class, where, args, orden);
    }

    public static List<ProductosLista> selectProductos(Context context, String[] where, String[] args, String orden) {
        return select(context, "Productos", ProductosLista.class, where, args, orden);
    }

    public static List<Registro> selectRegistro(Context context) {
        return select(context, "Registro", Registro.class, null, null, null);
    }

    public static List<Notificacion> selectNotificaciones(Context context, String[] where, String[] args, String orden) {
        return select(context, "notificaciones", Notificacion.class, where, args, orden);
    }

    public static List<Detalles> selectDetalles(Context context, String[] where, String[] args, String orden) {
        // Alias pairs: column Comentarios fills field comentario, and column
        // productocompuestoprincipal fills field productocompprincipal.
        return select(context, "Detallescuenta", Detalles.class, where, args, orden,
                "Comentarios", "comentario", "productocompuestoprincipal", "productocompprincipal");
    }

    public static List<Pagos> selectFormasPago(Context context, String[] where, String[] args, String orden) {
        return select(context, "Formaspago", Pagos.class, where, args, orden);
    }

    public static List<Estacion> selectEstacion(Context context, String[] where, String[] args, String orden) {
        return select(context, "Estaciones", Estacion.class, where, args, orden);
    }

    public static List<Areas> selectAreas(Context context, String[] where, String[] args, String orden) {
        return select(context, "Areas", Areas.class, where, args, orden);
    }

    public static List<Promociones> selectPromociones(Context context, String[] where, String[] args, String orden) {
        return select(context, "Promociones", Promociones.class, where, args, orden);
    }

    public static List<Grupos> selectGrupos(Context context, String[] where, String[] args, String orden) {
        return select(context, "Grupos", Grupos.class, where, args, orden, "TipoImagen", "extension");
    }

    public static List<Subgrupos> selectSubgrupos(Context context, String[] where, String[] args, String orden) {
        return select(context, "Subgrupos", Subgrupos.class, where, args, orden);
    }

    public static List<GrupoVisible> selectGrupoVisible(Context context, String[] where, String[] args, String orden) {
        return select(context, "Gruposvisibles", GrupoVisible.class, where, args, orden);
    }

    public static List<Comandas> selectComandas(Context context, String[] where, String[] args, String orden) {
        return select(context, "comandas", Comandas.class, where, args, orden);
    }

    public static List<PerfilUsuario> selectPerfilUsuario(Context context, String[] where, String[] args, String orden) {
        return select(context, "UsuariosPerfiles", PerfilUsuario.class, where, args, orden,
                "descmaxpermitido", "descuentomax");
    }

    public static List<ProductoPromocion> selectProductosPromocion(Context context, String[] where, String[] args, String orden) {
        return select(context, "Promoproductos", ProductoPromocion.class, where, args, orden);
    }

    /**
     * Marks as read the notifications whose ids come in the list built by the caller, quoted and
     * comma separated ("'5','9'"). An empty list changes nothing.
     */
    public static void actualizaNotificaciones(Context context, String ids) {
        // ids must not be null, because split runs before any try. Each piece loses its quotes and
        // spaces, and blank pieces are dropped: "'5', '9'," gives 5 and 9.
        List<String> args = new ArrayList<>();
        for (String id : ids.split(",")) {
            String valor = id.replace("'", "").trim();
            if (!valor.isEmpty()) args.add(valor);
        }
        // With no ids there is no IN() clause to build, so the database is never opened.
        if (args.isEmpty()) return;
        // One placeholder per id, e.g. "?,?" for two ids, so the ids are bound as arguments rather
        // than written into the SQL.
        String marcas = TextUtils.join(",", java.util.Collections.nCopies(args.size(), "?"));
        TablasBD tablasBD = new TablasBD(context);
        SQLiteDatabase db = tablasBD.getWritableDatabase();
        try {
            ContentValues valores = new ContentValues();
            valores.put("estatus_notificacion", true);
            db.update("notificaciones", valores, "id_notificacion IN(" + marcas + ")", args.toArray(new String[0]));
        } catch (Exception ex) {
            Timber.e(ex);
        } finally {
            db.close();
        }
    }

    /**
     * Highest notification id stored for the waiter, 0 when there is none.
     */
    public static int consultaUltimaNotificacion(Context context, String idmesero) {
        TablasBD tablasBD = new TablasBD(context);
        SQLiteDatabase db = tablasBD.getWritableDatabase();
        int ultima = 0;
        try {
            // MAX over no rows still returns one row holding NULL. The isNull test is what makes
            // the answer 0 for a waiter with no notifications.
            Cursor c = db.rawQuery("SELECT MAX(id_notificacion) FROM notificaciones WHERE idmesero=?", new String[]{idmesero});
            if (c.moveToFirst() && !c.isNull(0)) ultima = c.getInt(0);
            c.close();
        } catch (Exception ex) {
            Timber.e(ex);
        } finally {
            db.close();
        }
        return ultima;
    }

    /**
     * Finishes the Productos rebuild that the version 17 upgrade left pending because the table had
     * data: the table is created again as TablasBD declares it, keeping its rows.
     */
    public static void actualizaBaseSRM(Context context) {
        // If TablasBD has no Productos statement or the rebuild fails, the flag stays set, so a
        // later call can try again.
        if (reconstruyeTabla(context, "Productos"))
            ConsultaSharedPreferences.setUpdateBD(context, false);
    }

    /**
     * Same as actualizaBaseSRM for the Usuarios rebuild left pending by the version 19 upgrade.
     */
    public static void actualizaBaseSRMUsuarios(Context context) {
        if (reconstruyeTabla(context, "Usuarios"))
            ConsultaSharedPreferences.setUpdateBDUsuarios(context, false);
    }

    private static boolean reconstruyeTabla(Context context, String tabla) {
        TablasBD tablasBD = new TablasBD(context);
        String crear = null;
        // The statement must start exactly with "CREATE TABLE <tabla>(", with no space before the
        // parenthesis. If several match, the last one wins.
        for (String sql : tablasBD.tablas) {
            if (sql.startsWith("CREATE TABLE " + tabla + "(")) crear = sql;
        }
        if (crear == null) return false;
        SQLiteDatabase db = tablasBD.getWritableDatabase();
        boolean hecho = false;
        // Rename, create, copy and drop form one transaction. If any step throws, endTransaction
        // runs without setTransactionSuccessful and rolls everything back, so the old table keeps
        // its name and rows.
        db.beginTransaction();
        try {
            // The old columns are read before the rename, while the table still has its name.
            List<String> anteriores = columnasTabla(db, tabla);
            db.execSQL("ALTER TABLE " + tabla + " RENAME TO " + tabla + "_anterior");
            db.execSQL(crear);
            List<String> comunes = new ArrayList<>();
            // Common columns are those of the new table that the old one also had, compared
            // ignoring case, in the new table's spelling and order. Example: old id, Nombre,
            // precio and new id, nombre, precio, foto give id,nombre,precio. foto gets its
            // default, and any column only the old table had is dropped.
            for (String columna : columnasTabla(db, tabla)) {
                for (String anterior : anteriores) {
                    if (anterior.equalsIgnoreCase(columna)) comunes.add(columna);
                }
            }
            String lista = TextUtils.join(",", comunes);
            // The same list on both sides puts each value in the column of the same name. With no
            // common column the statement is invalid and the rebuild rolls back.
            db.execSQL("INSERT INTO " + tabla + "(" + lista + ") SELECT " + lista + " FROM " + tabla + "_anterior");
            db.execSQL("DROP TABLE " + tabla + "_anterior");
            db.setTransactionSuccessful();
            hecho = true;
        } catch (Exception ex) {
            Timber.e(ex);
        } finally {
            db.endTransaction();
            db.close();
        }
        return hecho;
    }

    private static List<String> columnasTabla(SQLiteDatabase db, String tabla) {
        List<String> columnas = new ArrayList<>();
        Cursor c = db.rawQuery("PRAGMA table_info(" + tabla + ")", null);
        while (c.moveToNext()) columnas.add(c.getString(c.getColumnIndex("name")));
        c.close();
        return columnas;
    }

    /**
     * The row of an entity as its own get...ContentValues method builds it (each entity class has
     * exactly one).
     */
    static ContentValues contenido(Object entidad) throws ReflectiveOperationException {
        // getMethods returns public methods, inherited ones included, in no set order. The first
        // public no-argument method returning ContentValues is used, so the one-method rule is
        // what keeps the choice fixed.
        for (Method metodo : entidad.getClass().getMethods()) {
            if (metodo.getReturnType() == ContentValues.class && metodo.getParameterTypes().length == 0)
                return (ContentValues) metodo.invoke(entidad);
        }
        throw new NoSuchMethodException(entidad.getClass().getName() + " sin ContentValues");
    }

    private static String seleccion(String[] where) {
        // A null where stays null, so the statement has no WHERE and covers every row.
        return where == null ? null : TextUtils.join(" AND ", where);
    }

    /**
     * alias holds pairs column, field for the columns whose name differs from their field.
     */
    private static <T> List<T> select(Context context, String tabla, Class<T> clase, String[] where,
                                      String[] args, String orden, String... alias) {
        TablasBD tablasBD = new TablasBD(context);
        SQLiteDatabase db = tablasBD.getWritableDatabase();
        List<T> lista = new ArrayList<>();
        try {
            // Null columns selects all of them, so llenaEntidad can match any column. A null orden
            // adds no ORDER BY.
            Cursor c = db.query(tabla, null, seleccion(where), args, null, null, orden);
            while (c.moveToNext()) lista.add(llenaEntidad(c, clase, alias));
            c.close();
        } catch (Exception ex) {
            Timber.e(ex);
            // Failure returns null, not an empty list. An empty list means the query ran and
            // matched nothing, so callers must test for null before iterating.
            lista = null;
        } finally {
            db.close();
        }
        return lista;
    }

    private static <T> T llenaEntidad(Cursor c, Class<T> clase, String[] alias) throws ReflectiveOperationException {
        T entidad;
        // Comandas is built through its three-argument constructor with null, null, 0. Every other
        // class needs a no-argument constructor; without one the whole select returns null.
        if (clase == Comandas.class) {
            entidad = clase.cast(new Comandas(null, null, 0));
        } else {
            entidad = clase.getDeclaredConstructor().newInstance();
        }
        String[] columnas = c.getColumnNames();
        // getFields returns public fields only, inherited ones included. Static and final fields
        // are skipped because they are not per-row values or cannot be set.
        for (Field campo : clase.getFields()) {
            if (Modifier.isStatic(campo.getModifiers()) || Modifier.isFinal(campo.getModifiers())) continue;
            int indice = -1;
            // alias is read as column, field pairs, and a lone last entry is ignored because i + 1
            // must stay in range. An alias wins over SerializedName, which wins over the field
            // name.
            for (int i = 0; i + 1 < alias.length; i += 2) {
                if (alias[i + 1].equals(campo.getName())) indice = indiceColumna(columnas, alias[i]);
            }
            SerializedName nombre = campo.getAnnotation(SerializedName.class);
            if (indice < 0 && nombre != null) indice = indiceColumna(columnas, nombre.value());
            if (indice < 0) indice = indiceColumna(columnas, campo.getName());
            // A missing column or a NULL value leaves the field at whatever the constructor set.
            if (indice < 0 || c.isNull(indice)) continue;

            // Only these six types are filled. A field of any other type, such as Integer or
            // BigDecimal, keeps its constructor value.
            Class<?> tipo = campo.getType();
            if (tipo == String.class) campo.set(entidad, c.getString(indice));
            else if (tipo == int.class) campo.setInt(entidad, c.getInt(indice));
            else if (tipo == long.class) campo.setLong(entidad, c.getLong(indice));
            else if (tipo == double.class) campo.setDouble(entidad, c.getDouble(indice));
            else if (tipo == float.class) campo.setFloat(entidad, c.getFloat(indice));
            else if (tipo == boolean.class) campo.setBoolean(entidad, esVerdadero(c, indice));
        }
        return entidad;
    }

    private static int indiceColumna(String[] columnas, String nombre) {
        for (int i = 0; i < columnas.length; i++) {
            if (columnas[i].equalsIgnoreCase(nombre)) return i;
        }
        return -1;
    }

    /**
     * Booleans are stored as 1/0 through ContentValues; a text column may hold "true".
     */
    private static boolean esVerdadero(Cursor c, int indice) {
        // A text column is true only for "1" or "true" in any case: "TRUE" gives true, "yes" gives
        // false. Any other column type is true for any non-zero integer, e.g. 2.
        if (c.getType(indice) == Cursor.FIELD_TYPE_STRING) {
            String valor = c.getString(indice);
            return "1".equals(valor) || "true".equalsIgnoreCase(valor);
        }
        return c.getInt(indice) != 0;
    }
}
