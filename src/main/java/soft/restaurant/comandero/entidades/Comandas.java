/*
 * Record of one folio assigned to a waiter, with a flag telling whether it has been used. It
 * converts to ContentValues for SQLite, and getComandaDisponible reads rows back through
 * ConsultaBD to find an unused folio for a waiter.
 */
package soft.restaurant.comandero.entidades;

import android.content.ContentValues;
import android.content.Context;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import soft.restaurant.comandero.sqlite.ConsultaBD;

public class Comandas {
    @SerializedName("idmesero")
    public String idmesero;
    @SerializedName("folio")
    public String folio;
    @SerializedName("usado")
    public int usado;

    public Comandas(String idmesero, String folio, int usado) {
        this.idmesero = idmesero;
        this.folio = folio;
        this.usado = usado;
    }

    public String getFolio() {
        return folio;
    }

    /**
     * The keys must match the column names that ConsultaBD.selectComandas reads back.
     */
    public ContentValues getComandasContentValues(){
        ContentValues contentValues = new ContentValues();
        contentValues.put("idmesero",idmesero);
        contentValues.put("folio",folio);
        contentValues.put("usado", usado);
        return contentValues;
    }

    /**
     * Filters on idmesero. Returns the folio of the first row in the result not marked as usado, or
     * null when there is none.
     */
    public static String getComandaDisponible(Context ctx, String idmesero){
        String comanda = null;
        List<Comandas> lista = ConsultaBD.selectComandas(ctx,new String[]{"idmesero=?"}, new String[]{idmesero},"folio");
        // A null list from the query is treated like an empty one, and the method returns null.
        if(lista!=null){
            for(Comandas c : lista){
                // Only usado equal to 0 counts as free; any other value, such as 1 or 2, is
                // skipped.
                if(c.usado==0){
                    comanda = c.getFolio();
                    break;
                }
            }
        }
        return comanda;
    }
}
