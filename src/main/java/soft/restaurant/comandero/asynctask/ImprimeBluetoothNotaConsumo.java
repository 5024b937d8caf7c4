/*
 * Prints an account's consumption note. onPreExecute loads the saved Bluetooth printer from the
 * "ImpresoraBluetooth" preferences and checks whether the device has a built-in printer, binding
 * its print service when needed. doInBackground asks the server to prepare the note and reads back
 * a JSON list of strings: element 1 is a status code and element 0 may hold the Base64 ticket. It
 * decodes the ticket into datosImpresion and returns a result code. onPostExecute, on the UI
 * thread, prints on a match, retries on failure, or shows a message, and then always navigates
 * away through Comanda_Pagar, so the activity must be that class.
 */
package soft.restaurant.comandero.asynctask;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Base64;

import com.google.gson.Gson;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.List;

import soft.restaurant.comandero.Comanda_Pagar;
import soft.restaurant.comandero.R;
import soft.restaurant.comandero.bluetooth.Bluetooth;
import soft.restaurant.comandero.dialogos.InicializaDialogos;
import soft.restaurant.comandero.entidades.DispositivosBluetooth;
import soft.restaurant.comandero.entidades.Estacion;
import soft.restaurant.comandero.herramientas.ConsultaSharedPreferences;
import soft.restaurant.comandero.herramientas.FormatoStrings;
import soft.restaurant.comandero.herramientas.GeneraLogs;
import soft.restaurant.comandero.herramientas.PrintManagerUtil;
import soft.restaurant.comandero.herramientas.ToastPersonalizado;
import soft.restaurant.comandero.impresoras.Impresoras;
import soft.restaurant.comandero.interfaces.IPagarCuenta;
import soft.restaurant.comandero.sqlite.ConsultaServicios;
import soft.restaurant.comandero.sunmi.AidlUtil;

import timber.log.Timber;

import unnamed.TipoListaNotaConsumo;

/**
 * Result codes: 0 retry, 1 print datosImpresion, 2 account not found, 3 no copies configured, -1
 * timeout; any other value only navigates away.
 */
public class ImprimeBluetoothNotaConsumo extends AsyncTask<Void, Void, Integer> {
    public IPagarCuenta pagarCuenta;
    /**
     * datosImpresion is written in doInBackground and read in onPostExecute, which AsyncTask runs
     * after the background work, so no extra locking is used.
     */
    public String datosImpresion, idCuenta;
    public DispositivosBluetooth dispositivo = null;
    public Bluetooth bluetooth;
    public Activity activity;
    /**
     * Set in onPreExecute; when true, onPostExecute prints on the built-in printer and skips the
     * Bluetooth connection.
     */
    public boolean esImpresoraIntegrada = false;
    /**
     * Only read in this class; when true and the saved brand is the one compared at the connection
     * check, ConectaImpresora is skipped and the note is actually sent.
     */
    public boolean zebraConectada = false;
    /**
     * Carried from task to task so the retry limit spans the whole chain: the first task starts at
     * 0, and the task started with 10 raises it to 11 and shows the timeout toast, so there are at
     * most ten retries.
     */
    public int intentosImpresora = 0;
    /**
     * Assigned only when Impresoras.esCompatible matches; on the other built-in path it stays
     * null.
     */
    public AidlUtil aidlUtil;

    /**
     * Only stores its arguments; the printer and device state is filled in onPreExecute, so the
     * task must be started with execute().
     */
    public ImprimeBluetoothNotaConsumo(String Idcuenta, IPagarCuenta pagarCuenta, Activity activity) {
        super();
        this.idCuenta = Idcuenta;
        this.pagarCuenta = pagarCuenta;
        this.activity = activity;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        dispositivo = new DispositivosBluetooth();
        bluetooth = new Bluetooth(this.activity, 3);
        // Each missing key falls back to an empty string, so the later getMarca().equals(...)
        // checks compare against "" rather than a missing value.
        SharedPreferences impresoraBluetooh = activity.getSharedPreferences("ImpresoraBluetooth", Context.MODE_PRIVATE);
        dispositivo.setNombre(impresoraBluetooh.getString("NombreImpresora", ""));
        dispositivo.setMAC(impresoraBluetooh.getString("MACImpresora", ""));
        dispositivo.setMarca(impresoraBluetooh.getString("MarcaImpresora", ""));
        dispositivo.setDeviceName(impresoraBluetooh.getString("DeviceName", ""));

        // The printer counts as built-in if either check passes, but the print service below is
        // bound only for the first kind.
        esImpresoraIntegrada =  Impresoras.esCompatible(Build.MANUFACTURER, Build.MODEL) || Impresoras.esCompatibleUrovo();
        if(Impresoras.esCompatible(Build.MANUFACTURER, Build.MODEL)) {
            aidlUtil = AidlUtil.instance;
            // Connects only when not already bound, so repeated tasks reuse the same singleton
            // connection.
            if (!aidlUtil.isConnect())
                aidlUtil.connectPrinterService(activity);
        }
    }

    @Override
    public Integer doInBackground(Void... voids) {

        //Obtenemos la inf. de la cuenta de la respuesta Json
        ConsultaServicios con = new ConsultaServicios(activity);
        int num = 1;
        //Validando respuesta de servidor

        String respuesta = con.getService("/Servicio/Imprimir/NotaConsumo/", false, idCuenta);

        // The length > 2 check rejects an empty reply and an empty JSON list "[]", so get(1) is
        // only attempted on a longer payload.
        if (respuesta != null && respuesta.length() > 2) {
            // Supplies the reflective Type that Gson needs to build the List<String> used below.
            Type type = new TipoListaNotaConsumo(this).getType();

            List<String> datosServidor = new Gson().fromJson(respuesta, type);

            //Convertimos respuesta Json a Tipo List
            num = Integer.parseInt(datosServidor.get(1));

            // When copies is zero, the task returns 3 before the switch, so nothing is fetched
            // from the server.
            if (bluetooth.copias == 0)
                return 3;
            // Code 1 means the ticket must be fetched with a second request, 3 means it is already
            // in element 0, 4 is mapped to 0 so it is retried like a failure, and other values
            // pass through unchanged.
            switch (num) {
                case 1:
                    //todo lo adecuado
                    if (Impresoras.esCompatibleUrovo()) {
                        try {
                            // Blocks the worker thread for 8 s on the second built-in kind and 4 s
                            // on other devices before asking for the ticket.
                            Thread.sleep(8000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            Thread.sleep(4000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    // The second request returns the Base64 ticket text itself, not a JSON list.
                    datosImpresion =  con.getService("/Servicio/Recuperar/NotaConsumo/", false, idCuenta);
                    // Anything of length 1 or less falls through to return 0, which onPostExecute
                    // turns into a retry.
                    if (datosImpresion != null && datosImpresion.length() > 1) {
                        String textoCuenta = "";
                        if (datosImpresion != null && !datosImpresion.equals("")) {
                            // Flag 0 is Base64.DEFAULT. ISO-8859-1 maps each byte to exactly one
                            // char, so byte 0xE9 becomes 'é' and byte-level printer commands
                            // survive the conversion.
                            byte[] databyte1 = Base64.decode(datosImpresion, 0);
                            try {
                                textoCuenta = new String(databyte1, "iso-8859-1");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        }
                        datosImpresion = textoCuenta;
                        return 1;
                    }

                    return 0;
                case 2:
                    //No existe esta cuenta en la mesa correspondiente
                    return 2;
                case 3:
                    // The four listed brands get the decoded text as is. Every other brand goes
                    // through reemplazaAcentosUnicode first.
                    if (dispositivo.getMarca().equals("ELRONO PR2") || dispositivo.getMarca().equals("STAR SM-S220") || dispositivo.getMarca().equals("EC LINE EC-MP2") || dispositivo.getMarca().equals("EPSON TM-P20")) {
                        String textoConsulta = datosServidor.get(0);
                        String textoCuenta = "";
                        if (textoConsulta != null && !textoConsulta.equals("")) {
                            byte[] databyte1 = Base64.decode(textoConsulta, 0);
                            try {
                                textoCuenta = new String(databyte1, "iso-8859-1");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        }
                        datosImpresion = textoCuenta;
                        return 1;
                    } else {
                        String textoConsulta = datosServidor.get(0);
                        String textoCuenta = "";
                        if (textoConsulta != null && !textoConsulta.equals("")) {
                            byte[] databyte1 = Base64.decode(textoConsulta, 0);
                            try {
                                textoCuenta = new String(databyte1, "iso-8859-1");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        }
                        datosImpresion = FormatoStrings.reemplazaAcentosUnicode(textoCuenta);

                        return 1;
                    }
                case 4:
                    // Treated as a failure, so onPostExecute starts another attempt.
                    return 0;
                default:
                    return num;
            }
        }
        return 0;
    }

    @Override
    public void onPostExecute(Integer result) {
        // Defaults to one copy when there is no active station.
        int copiasnotadeconsumo = 1;
        Estacion e = Estacion.getEstacionActiva(activity.getApplication());
        if(e != null)
            copiasnotadeconsumo = e.getCopiasnotadeconsumo();
        switch (result) {
            case 0:
                // A failure is retried only if the station prints at least one copy. Otherwise a
                // toast is shown, unless the getDev_brazalete preference is set.
                if(copiasnotadeconsumo > 0){
                    intentosImpresora++;
                    try {
                        // This one-second pause runs on the UI thread before the next task starts.
                        Thread.sleep(1000);
                    } catch (InterruptedException ex) {
                        ex.printStackTrace();
                    }
                    if(intentosImpresora > 10) {
                        ToastPersonalizado.getInstance(activity).showToastMessage(activity.getString(R.string.tiempodeesperanotadeconsumo), 2);
                    }else {
                        //REINTENTAMOS
                        ImprimeBluetoothNotaConsumo ibluetooth = new ImprimeBluetoothNotaConsumo(idCuenta, pagarCuenta, activity);
                        // the new task continues the attempt count
                        ibluetooth.intentosImpresora = intentosImpresora;
                        // A fresh task is needed because an AsyncTask instance can be executed
                        // only once.
                        ibluetooth.execute();
                        // Records each attempt number in the "ImprNotaConsumo" log.
                        GeneraLogs.commitToFileAndroid10("IntentoNotaConsumo", "intento impr:" + String.valueOf(intentosImpresora), activity, "ImprNotaConsumo");
                    }
                }else if(!ConsultaSharedPreferences.getDev_brazalete(activity.getApplicationContext()))
                    ToastPersonalizado.getInstance(activity).showToastMessage(activity.getString(R.string.copiasnotaconsumo), 3);

                break;
            case 1:

                // Elrono prints through its own task, skipping the connection check and the copy
                // loop.
                if (dispositivo.getMarca().equals("ELRONO PR2")) {
                    // This brand gets the device name, MAC and decoded text, and prints just once,
                    // whatever the copy count.
                    bluetooth.new ImprimeElrono().execute(dispositivo.getDeviceName(), dispositivo.getMAC(), datosImpresion);
                } else {
                    int conectado;
                    // conectado is 1 for a connected printer, 4 for a built-in printer and 2 for
                    // an unknown device; any other value from ConectaImpresora prints nothing.
                    if (zebraConectada && dispositivo.getMarca().equals("ZEBRA ZQ110"))
                        conectado = 1;
                    else if(!esImpresoraIntegrada)
                        conectado = bluetooth.ConectaImpresora(dispositivo);
                    else conectado = 4;
                    switch (conectado) {
                        case 1:
                        case 4:
                            if(esImpresoraIntegrada){
                                // The header and footer images are loaded again on every copy, so
                                // three copies load each file three times.
                                for(int n = 0; n < copiasnotadeconsumo; n++) {
                                    File fcabecera = Impresoras.obtenerNombreArchivo(true,activity.getApplicationContext());
                                    Bitmap bitmapCabecera = null;
                                    if (fcabecera != null)
                                        bitmapCabecera = Impresoras.cargaImagen(fcabecera);
                                    File fpie = Impresoras.obtenerNombreArchivo(false,activity.getApplicationContext());
                                    Bitmap bitmapPie = null;
                                    if (fpie != null)
                                        bitmapPie = Impresoras.cargaImagen(fpie);
                                    // Removes every '!' and '@' from the text; after the first
                                    // copy these replacements have nothing left to remove.
                                    datosImpresion = datosImpresion.replace("!", "");
                                    datosImpresion = datosImpresion.replace("@", "");
                                    // If Impresoras.fabricante matches none of the cases, the loop
                                    // runs without printing anything.
                                    switch (Impresoras.fabricante) {
                                        case "SUNMI":
                                            aidlUtil.initPrinter();
                                            if (bitmapCabecera != null)
                                                aidlUtil.printBitmap(bitmapCabecera);
                                            aidlUtil.printText(datosImpresion, 22, false, false);
                                            if (bitmapPie != null) {
                                                aidlUtil.printBitmap(bitmapPie);
                                                // With a footer image, print3Line runs twice, so the
                                                // feed after the footer doubles.
                                                aidlUtil.print3Line();
                                            }
                                            aidlUtil.print3Line();

                                            break;
                                        case "POSIN":
                                            if(bitmapCabecera!=null)
                                                Impresoras.imprimeBitmapEcLinePOS(bitmapCabecera, false, false);

                                            Impresoras.EnviarImprimirECLinePosPrinter(datosImpresion);

                                            if(bitmapPie!=null)
                                                Impresoras.imprimeBitmapEcLinePOS(bitmapPie, false, false);

                                            Impresoras.EjecutarAutoCutterEcLinePos();
                                            break;
                                        case "UBX":
                                            PrintManagerUtil.getInstance(activity.getApplicationContext()).printTicket(bitmapCabecera, datosImpresion,bitmapPie);
                                            break;
                                    }
                                }
                            }
                            else {
                                // A copy is sent only while isConected() is true; if the link
                                // drops, the remaining iterations print nothing.
                                for (int numcopias = 0; numcopias < copiasnotadeconsumo; numcopias++) {
                                    if (bluetooth.isConected()) {
                                        if(dispositivo.getMarca().equals("ZEBRA ZQ110")) {
                                            SharedPreferences preferences = activity.getSharedPreferences("Impresion", Context.MODE_PRIVATE);
                                            SharedPreferences.Editor editor = preferences.edit();
                                            // Without zebraConectada, the copy is not sent; the
                                            // code only stores impresionPendiente = true and waits
                                            // one second.
                                            if(!zebraConectada){
                                                editor.putBoolean("impresionPendiente", true);
                                                editor.apply();
                                                try {
                                                    Thread.sleep(1000);
                                                } catch (InterruptedException ex) {
                                                    Timber.e(ex);
                                                }
                                            }else{
                                                try {
                                                    Thread.sleep(1000);
                                                } catch (InterruptedException ex) {
                                                    Timber.e(ex);
                                                }
                                                // The pending flag is cleared only after a
                                                // successful send, and commit() writes it
                                                // synchronously before the next pause.
                                                if(bluetooth.mandaImpresion(datosImpresion, dispositivo.getMarca(), false, null)){
                                                    editor.putBoolean("impresionPendiente", false);
                                                    editor.commit();
                                                    try {
                                                        Thread.sleep(1000);
                                                    } catch (InterruptedException ex) {
                                                        Timber.e(ex);
                                                    }
                                                }
                                            }
                                        } else {
                                            bluetooth.mandaImpresion(datosImpresion, dispositivo.getMarca(), false, null);
                                            bluetooth.getImpresoraConectada();
                                        }
                                    }
                                }
                            }
                            break;
                        case 2:
                            // Shows the saved printer's name and MAC with the unknown-device
                            // message.
                            InicializaDialogos.getInstance(activity.getFragmentManager()).showDialogoGeneral(dispositivo.getNombre() + "\n" + dispositivo.getMAC(), activity.getString(R.string.DispositivoNoConocido));
                            break;
                    }
                }
                break;
            case 2:
                InicializaDialogos.getInstance(activity.getFragmentManager()).showDialogoGeneral(activity.getString(R.string.ErrorGeneral), activity.getString(R.string.CuentanoEncontradaImp));
                break;
            case 3:
                ToastPersonalizado.getInstance(activity).showToastMessage(activity.getString(R.string.copiasimpresion), 2);
                break;
            // -1 reaches here only through the default branch of doInBackground, which passes the
            // server's status through.
            case -1:
                ToastPersonalizado.getInstance(activity).showToastMessage(activity.getString(R.string.TiempoAgotado), 3);
                break;
        }
        //Redirigiendo a la actividad
        ((Comanda_Pagar) activity).goToMeseroPrincipal();
    }
}
