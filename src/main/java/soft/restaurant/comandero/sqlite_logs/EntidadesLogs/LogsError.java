/*
 * Holds one error log entry made of time, process name and message. getLogErroresContenValues
 * turns it into Android ContentValues with one key per field for writing as a SQLite row. The
 * fields are public and also reachable through setters.
 */
package soft.restaurant.comandero.sqlite_logs.EntidadesLogs;

import android.content.ContentValues;

public class LogsError {

    /*
    i Atributos
     */
    public  String hora;
    public  String proceso;
    public  String error;


    /*
    i Constructor
     */
    public LogsError(String hora, String proceso, String error) {
        this.hora = hora;
        this.proceso = proceso;
        this.error = error;
    }


    /*
    i Getters and Setters
     */
    public String getHora() {
        return hora;
    }

    public void setHora(String hora) {
        this.hora = hora;
    }

    public String getProceso() {
        return proceso;
    }

    public void setProceso(String proceso) {
        this.proceso = proceso;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }


    /**
     * The column keys here match the field names exactly, unlike the other log entities, so
     * "error" holds the message text. Null fields are put as null values.
     */
    public ContentValues getLogErroresContenValues(){
        ContentValues valores = new ContentValues();
        valores.put("hora", hora);
        valores.put("proceso", proceso);
        valores.put("error", error);
        return valores;
    }


}
