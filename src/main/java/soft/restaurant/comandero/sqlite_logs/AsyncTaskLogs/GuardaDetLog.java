/*
 * Runs in the background to read eight positional strings describing a product line: unique id,
 * account, user, order, quantity, price, discount and product. Numeric fields are converted, and
 * blank or "null" text keeps a default value. The Boolean result is true when every conversion
 * succeeds and false when any step throws.
 */
package soft.restaurant.comandero.sqlite_logs.AsyncTaskLogs;

import android.content.Context;
import android.os.AsyncTask;

import soft.restaurant.comandero.herramientas.FormatoFechas;

public class GuardaDetLog extends AsyncTask<String, Void, Boolean> {



    /*
    i Constructor
     */
    public GuardaDetLog(Context context){

    }


    /*
    i Cuerpo de la tarea LogDetalles
     */
    @Override
    public Boolean doInBackground(String... strings) {
        try{


            // These are the defaults used when the matching argument is empty or "null": -1 for
            // both ids, 0.00 for quantity, price and discount, and an empty user id.
            Integer id_comanda = -1;
            Double cant = 0.00;
            Double prec = 0.00;
            Double desc = 0.00;
            Integer id_unico = -1;
            String idUsuario= "";

            // The argument order is fixed, with the unique id at index 0 and the product at index
            // 7. An array shorter than eight throws ArrayIndexOutOfBoundsException, which is
            // caught below and gives false.
            String id_unico_str = strings[0];
            String id_cuenta= strings[1];
            String usuario= strings[2];
            String id_comanda_str= strings[3];
            String cant_str= strings[4];
            String prec_str= strings[5];
            String desc_str= strings[6];
            String id_producto= strings[7];


            if (!id_comanda_str.equals("") && !id_comanda_str.equals("null"))
            {id_comanda = Integer.parseInt(id_comanda_str);}

            // Double.parseDouble accepts "2.5" as 2.5 but rejects "2,5" with
            // NumberFormatException, so a comma decimal makes the whole task return false.
            if (!cant_str.equals("") && !cant_str.equals("null"))
            {cant = Double.parseDouble(cant_str);}

            if (!prec_str.equals("") && !prec_str.equals("null"))
            {prec = Double.parseDouble(prec_str);}

            if (!desc_str.equals("") && !desc_str.equals("null"))
            {desc = Double.parseDouble(desc_str);}

            // The unique id is read first but parsed last. A bad value in any of the five numeric
            // conversions ends the method with false, whichever one fails.
            if (!id_unico_str.equals("") && !id_unico_str.equals("null"))
            {id_unico = Integer.parseInt(id_unico_str);}

            // Any non-empty user text is kept as is, including the literal "null".
            if (!usuario.equals("")) {idUsuario = usuario;}

            if (!id_cuenta.equals("")) {id_cuenta.equals("null");}

            String fecha_now = FormatoFechas.obtenerhora();

            return true;
        }
        catch (NumberFormatException e){
            e.printStackTrace();
            e.getMessage();
        }
        catch (Exception e){
            e.printStackTrace();
            e.getMessage();
        }

        return false;
    }


    /*
    i PostExecute
     */
    @Override
    public void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
    }
}
