/*
 * Holds one account event log entry: account, table, time, numeric event code, message and user.
 * getCuentasLogsContentValues turns the entry into Android ContentValues keyed by column name, the
 * form the SQLite API takes for a row. The fields are public and also have accessors, so both
 * routes read and change the same state.
 */
package soft.restaurant.comandero.sqlite_logs.EntidadesLogs;

import android.content.ContentValues;

public class CuentasLogs {

    /*
    i Atributos
     */
    public  String idCuentas;
    public  String idMesa;
    public  String hora;
    /**
     * The event is the only numeric field, so it is stored as an integer while the ids and time
     * stay as text.
     */
    public  int evento;
    public  String msgEvento;
    public  String idUsuario;


    /*
    i Constructor
     */
    public CuentasLogs(String idCuentas, String idMesa, String hora, int evento, String msgEvento, String idUsuario) {
        this.idCuentas = idCuentas;
        this.idMesa = idMesa;
        this.hora = hora;
        this.evento = evento;
        this.msgEvento = msgEvento;
        this.idUsuario = idUsuario;
    }

    /*
    i Métodos
     */
    public String getId_cuentas() {
        return idCuentas;
    }

    public void setId_cuentas(String id_cuentas) {
        this.idCuentas = id_cuentas;
    }

    public String getId_mesa() {
        return idMesa;
    }

    public void setId_mesa(String id_mesa) {
        this.idMesa = id_mesa;
    }

    public String getHora() {
        return hora;
    }

    public void setHora(String hora) {
        this.hora = hora;
    }

    public int getEvento() {
        return evento;
    }

    public void setEvento(int evento) {
        this.evento = evento;
    }

    public String getMsg_evento() {
        return msgEvento;
    }

    public void setMsg_evento(String msg_evento) {
        this.msgEvento = msg_evento;
    }

    public String getId_usuario() {
        return idUsuario;
    }

    public void setId_usuario(String id_usuario) {
        this.idUsuario = id_usuario;
    }



    /**
     * Keys are snake_case column names that differ from the field names, so idCuentas goes under
     * "id_cuentas" and msgEvento under "msg_evento". Renaming a key changes which column receives
     * the value. A null String field is put as a null value rather than skipped.
     */
    public ContentValues getCuentasLogsContentValues(){
        ContentValues valores = new ContentValues();
        valores.put("id_cuentas", idCuentas);
        valores.put("id_mesa", idMesa);
        valores.put("hora", hora);
        valores.put("evento", evento);
        valores.put("msg_evento", msgEvento);
        valores.put("id_usuario", idUsuario);
        return valores;
    }

}
