/*
 * Reads the app's saved connection settings from Android SharedPreferences once, in the
 * constructor, and exposes them through public fields and getters. The two flags come from the
 * "Primer Uso" file, and the host and port come from "Configuracion". A base URL is built from the
 * host and port. Nothing is reread, so a later preference change shows only in a new instance.
 */
package soft.restaurant.comandero.entidades;

import android.content.Context;
import android.content.SharedPreferences;

public class Servidor{
    public String direccion;
    public String puerto;
    public String servidor;
    public boolean existebd;
    public boolean existeImpresora;
    public Context c;

    public Servidor(Context c){
        this.c = c;
        inicializaVariables();
    }

    /**
     * Missing keys fall back to false for both flags and to "" for host and port, so none of these
     * fields ends up null.
     */
    private void inicializaVariables(){
        SharedPreferences prefPrimerUso = c.getSharedPreferences("Primer Uso",Context.MODE_PRIVATE);
        existebd = prefPrimerUso.getBoolean("ExisteBD",false);
        existeImpresora = prefPrimerUso.getBoolean("ImpresoraActiva",false);
        SharedPreferences prefServidor = c.getSharedPreferences("Configuracion", Context.MODE_PRIVATE);
        direccion = prefServidor.getString("Servidor","");
        puerto = prefServidor.getString("Puerto","");
        String cadenaServidor;
        if (direccion.equals("") || puerto.equals("")) {
            cadenaServidor = "";
        } else
            cadenaServidor = "http://" + direccion + ":" + puerto;
        servidor = cadenaServidor;

    }

    public String getDireccion(){ return direccion; }
    public String getPuerto(){ return puerto; }
    public String getServidor(){return servidor;}
    public boolean getExisteBD(){return existebd;}
    public boolean getExisteImpresora(){return existeImpresora;}


}
