/*
 * Writes and reads rows of the monthly log database whose file path is rutaArchivoLogs.
 * insertSQLite turns each entity into ContentValues through contentValuesFor, and selectLogs
 * rebuilds rows as entities through entityFromCursor. The table and column names in both switches
 * must therefore match the schema created by TablasBD_logs. Each call opens a new TablasBD_logs
 * helper and closes the database before returning.
 */
package soft.restaurant.comandero.sqlite_logs;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import soft.restaurant.comandero.herramientas.GeneraLogs;
import soft.restaurant.comandero.sqlite_logs.EntidadesLogs.CuentasLogs;
import soft.restaurant.comandero.sqlite_logs.EntidadesLogs.DetallesLogs;
import soft.restaurant.comandero.sqlite_logs.EntidadesLogs.LogsError;

@SuppressWarnings("ALL")
public class ConsultaBD_logs {
    // TABLAS de la BD
    public static final String TABLA_LogsError = "Logs_error";
    public static final String TABLA_CuentasLogs = "Cuentas_logs";
    public static final String TABLA_DetallesLogs = "Detalles_logs";

    // Ruta del archivo .db
    public static final String rutaArchivoLogs = ValidaRuta.rutabd + ValidaRuta.nombrePorMes;



    /**
     * Casts objeto to the entity type tied to nombreTabla and returns its ContentValues. An
     * unknown table gives null, and an object of another type throws ClassCastException.
     */
    public static ContentValues contentValuesFor(String nombreTabla, Object objeto){
        switch (nombreTabla){
            case TABLA_LogsError:
                return ((LogsError) objeto).getLogErroresContenValues();
            case TABLA_CuentasLogs:
                return ((CuentasLogs) objeto).getCuentasLogsContentValues();
            case TABLA_DetallesLogs:
                return ((DetallesLogs) objeto).getDetallesLogsContentValues();
            default:
                return null;
        }
    }

    /**
     * Accepts a non-empty List of entities or a single entity. Returns false after logging when
     * any cast or insert throws. Rows inserted before the failure stay, since no transaction wraps
     * the loop. An unknown table inserts nothing and still returns true.
     */
    public static boolean insertSQLite(Context context, Object actualizaLista, String nombreTabla){
        TablasBD_logs tablas = new TablasBD_logs(context, rutaArchivoLogs);
        SQLiteDatabase dataBase = tablas.getWritableDatabase();

        try {
            // An empty list goes to the single-object branch, where the cast in contentValuesFor
            // throws and the method returns false.
            if (actualizaLista instanceof List && ((List) actualizaLista).size() > 0){
                List lista = (List) actualizaLista;
                for (Object object: lista) {
                    ContentValues contentValues = contentValuesFor(nombreTabla, object);
                    if (dataBase != null && contentValues != null) {
                        dataBase.insertOrThrow(nombreTabla, null, contentValues);
                    }
                }
            }
            else {
                ContentValues contentValuesEntidad = contentValuesFor(nombreTabla, actualizaLista);
                if (dataBase != null && contentValuesEntidad != null) {
                    dataBase.insertOrThrow(nombreTabla, null, contentValuesEntidad);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            GeneraLogs.commitToFile("Guardando tabla: " + nombreTabla, e.getMessage());
            Log.e("Guardando tabla: " + nombreTabla, e.getMessage());
            return  false;
        }finally {
            // Closes the database on both the success path and the failure path.
            dataBase.close();
        }
        return true;
    }

    /**
     * Reads Logs_error only and returns its rows as LogsError, empty when none match. The
     * conditions in parametros are appended verbatim and joined with AND. Values in
     * parametrosConsulta bind to their "?" placeholders in order. ordenadoPor is appended verbatim.
     */
    public static List selectLogs(Context context, String[] parametros, String[] parametrosConsulta, String ordenadoPor){
        List lista = new ArrayList<>();
        StringBuilder query = new StringBuilder("SELECT * FROM");
        query.append(" ");
        query.append(TABLA_LogsError);

        // For example, parametros {"proceso = ?", "hora > ?"} with ordenadoPor "hora DESC" builds
        // SELECT * FROM Logs_error WHERE proceso = ? AND hora > ? ORDER BY hora DESC.
        if (parametros != null){
            query.append(" WHERE ");
            for (int i = 0; i < parametros.length; i++) {
                query.append(parametros[i]);
                if (i + 1 < parametros.length){
                    query.append(" AND ");
                }
            }
        }
        if (ordenadoPor != null){
            query.append(" ORDER BY ");
            query.append(ordenadoPor);
        }

        TablasBD_logs tablas = new TablasBD_logs(context, rutaArchivoLogs);
        SQLiteDatabase database = tablas.getWritableDatabase();

        Cursor cursor = null;

        try{
            cursor = database.rawQuery(query.toString(), parametrosConsulta);

            if(cursor != null && cursor.getCount() > 0){
                if (cursor.moveToFirst()){
                    do{
                        lista.add(entityFromCursor(TABLA_LogsError, cursor));
                    }while (cursor.moveToNext());
                }
            }
        }catch (SQLiteException sqLiteException){
            // A query error is logged, and the rows read before it, normally none, are returned.
            sqLiteException.printStackTrace();
            Log.e("Error al consultar BD", sqLiteException.getMessage());
        }finally {
            if (cursor != null){
                cursor.close();
            }
            database.close();
        }
        return lista;
    }

    @Nullable
    public static Object entityFromCursor(String nombreTabla, Cursor cursor){

        switch (nombreTabla) {
            case TABLA_DetallesLogs:
                return new DetallesLogs(
                        cursor.getString(cursor.getColumnIndex("id_unico")),
                        cursor.getString(cursor.getColumnIndex("id_cuenta")),
                        cursor.getString(cursor.getColumnIndex("hora")),
                        cursor.getInt(cursor.getColumnIndex("evento")),
                        cursor.getString(cursor.getColumnIndex("id_usuario")),
                        cursor.getString(cursor.getColumnIndex("id_producto")),
                        cursor.getInt(cursor.getColumnIndex("id_comanda")),
                        cursor.getDouble(cursor.getColumnIndex("cantidad")),
                        cursor.getDouble(cursor.getColumnIndex("precio")),
                        cursor.getDouble(cursor.getColumnIndex("descuento"))
                );
            case TABLA_CuentasLogs:
                return new CuentasLogs(
                        cursor.getString(cursor.getColumnIndex("id_cuentas")),
                        cursor.getString(cursor.getColumnIndex("id_mesa")),
                        cursor.getString(cursor.getColumnIndex("hora")),
                        cursor.getInt(cursor.getColumnIndex("evento")),
                        cursor.getString(cursor.getColumnIndex("msg_evento")),
                        cursor.getString(cursor.getColumnIndex("id_usuario"))
                );
            case TABLA_LogsError:
                return new LogsError(
                        cursor.getString(cursor.getColumnIndex("hora")),
                        cursor.getString(cursor.getColumnIndex("proceso")),
                        cursor.getString(cursor.getColumnIndex("error"))
                );
        }

        return null;
    }


}
