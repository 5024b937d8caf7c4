package soft.restaurant.comandero;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;
import soft.restaurant.comandero.asynctask.EnviarTurnoxUsuario;
import soft.restaurant.comandero.bluetooth.Bluetooth;
import soft.restaurant.comandero.dialogos.InicializaDialogos;
import soft.restaurant.comandero.entidades.Estacion;
import soft.restaurant.comandero.entidades.FormasPago;
import soft.restaurant.comandero.entidades.Servidor;
import soft.restaurant.comandero.entidades.Usuarios;
import soft.restaurant.comandero.herramientas.ConsultaSharedPreferences;
import soft.restaurant.comandero.herramientas.ToastPersonalizado;
import soft.restaurant.comandero.interfaces.IComanda_Pagar;
import soft.restaurant.comandero.interfaces.IPagarCuenta;
import soft.restaurant.comandero.interfaces.IValidaImpresora;
import soft.restaurant.comandero.sqlite.MetodosBD;
import unnamed.StringUtils2;

public class Comanda_Pagar extends Activity implements IPagarCuenta, IComanda_Pagar, IValidaImpresora {
    /**
     * HALF_EVEN rounds ties to the even digit: at two decimals 2.345 becomes 2.34 and 2.355
     * becomes 2.36.
     */
    public static RoundingMode roundingMode = RoundingMode.HALF_EVEN;
    public static String[] arregloTextos = {""};
    public static int id = 1;
    public Button botonPagarCuenta;
    public LottieAnimationView animationpayment;
    public Bluetooth bluetooth;
    public TextView txtTotal, txtPropina;
    public LinearLayout linearprocesandopago;
    public MetodosBD mbd;
    public TextView txtRestante;
    public LinearLayout layoutPagos;
    public RecyclerView reciclerformasdepagos;
    public TextView txtprocesandopago;
    public boolean habilitado = true;
    public String tarjeta = "", usuariopago = "", idcuenta = "";
    public List<FormasPago> ListaPagos = new ArrayList<>();
    public List<JSONObject> listjson = new ArrayList<>();
    public BigDecimal Total = new BigDecimal(0)
            , totalPagado = new BigDecimal(0)
            , montoTarjeta = new BigDecimal(0)
            , montoPagado = new BigDecimal(0)
            , montoDescuento = new BigDecimal(0)
            , montoCambio = new BigDecimal(0)
            , montoVales = new BigDecimal(0)
            , montoRestante = new BigDecimal(0)
            , cambio = new BigDecimal(0)
            , divisor = new BigDecimal(1)
            , cero = new BigDecimal(0);
    public boolean imprimeNotaConsumo = false;

    public int tipodeturno = 0;
    public boolean turnoxmesero = false;
    public boolean esSmartPayments = false;
    public boolean esBzPay = false;


    /**
     * Registers the payment through MetodosBD.EnviaPago and calls finalizarpago when it succeeds.
     */
    public class PagarCuenta extends AsyncTask<Void, Void, Boolean> {

        public boolean pagoExitoso = true;

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            if (Comanda_Pagar.getModoCuenta(Comanda_Pagar.this) == 0) {
                linearprocesandopago.setVisibility(View.VISIBLE);
                animationpayment.setVisibility(View.VISIBLE);
                animationpayment.playAnimation();
                txtprocesandopago.setVisibility(View.VISIBLE);
                txtprocesandopago.setText(getString(R.string.registrandopago));
                // The stored process error is cleared before registering, so an earlier failure is
                // not reported for this payment.
                ConsultaSharedPreferences.setErrorProcess(Comanda_Pagar.this, "");
                reciclerformasdepagos.setVisibility(View.GONE);

                // Ocultar el botón de confirmar
                if (esSmartPayments  || tieneGetnet()|| esBzPay) {
                    Comanda_Pagar.getBotonConfirmar(Comanda_Pagar.this).setVisibility(View.GONE);
                }
            }


        }

        @Override
        public Boolean doInBackground(Void... params) {
            // registro el pago
            MetodosBD myDatabaseHelper = new MetodosBD(Comanda_Pagar.this);
            // With no active station the payment is sent with an empty station id.
            String idEstacion = "";
            Estacion estacion = Estacion.getEstacionActiva(Comanda_Pagar.this);
            if (estacion != null) {
                idEstacion = estacion.getIdEstacion();
            } else {
                idEstacion = "";
            }


            // The paying user is taken from the active user only when none was set; with no active
            // user it stays empty.
            if (TextUtils.isEmpty(usuariopago)) {
                Usuarios user = Usuarios.getUsuarioActivo(getApplicationContext());

                if (user != null) {
                    usuariopago = user.getNombre();
                }
            }
            // This task only ever sets the flag to true; a true value from an earlier run is kept.
            if (ConsultaSharedPreferences.getTieneActivoNotaDeConsumo(getApplicationContext()) &&
                    !Comanda_Pagar.isBloqueado(Comanda_Pagar.this)) {
                imprimeNotaConsumo = true;
            }

            pagoExitoso = myDatabaseHelper.EnviaPago(idcuenta
                    , Comanda_Pagar.getTotalPagado(Comanda_Pagar.this)
                    , Comanda_Pagar.getTotalPropinas(Comanda_Pagar.this)
                    , Comanda_Pagar.getSumaPagos(Comanda_Pagar.this)
                    , ""
                    , Comanda_Pagar.getSumaEfectivo(Comanda_Pagar.this)
                    , Comanda_Pagar.getPropinaSumada(Comanda_Pagar.this)
                    , Comanda_Pagar.getSumaTarjetas(Comanda_Pagar.this)
                    , Comanda_Pagar.getSumaVales(Comanda_Pagar.this)
                    , Comanda_Pagar.getSumaOtros(Comanda_Pagar.this)
                    , tarjeta
                    , usuariopago
                    , imprimeNotaConsumo
                    , idEstacion);

            return pagoExitoso;
        }

        @Override
        public void onPostExecute(Boolean result) {
            // In mode 0 the processing panel and animation are left visible as set in
            // onPreExecute.
            if (Comanda_Pagar.getModoCuenta(Comanda_Pagar.this) != 0) {
                animationpayment.setVisibility(View.GONE);
                txtprocesandopago.setVisibility(View.GONE);
                if (animationpayment.isAnimating())
                    animationpayment.cancelAnimation();
            }

            if (pagoExitoso) {
                finalizarpago();
            } else if (Comanda_Pagar.getModoCuenta(Comanda_Pagar.this) == 1) {
                ToastPersonalizado toastPersonalizado = ToastPersonalizado.getInstance(Comanda_Pagar.this);
                StringUtils2.mostrarToast(Comanda_Pagar.this, R.string.errorComunServer, toastPersonalizado, 2);
            }
            super.onPostExecute(result);
        }

    }

    @SuppressLint("StaticFieldLeak")
    public class EnviaPagos extends AsyncTask<String, Integer, Boolean> {
        public int resultadoServidor = 0;

        @Override
        public void onPreExecute() {
            // habilito el animationpayment de espera
            if (Comanda_Pagar.getModoCuenta(Comanda_Pagar.this) == 0) {
                linearprocesandopago.setVisibility(View.VISIBLE);
                reciclerformasdepagos.setVisibility(View.GONE);
            } else {
                txtprocesandopago.setVisibility(View.VISIBLE);
                txtprocesandopago.setText(getString(R.string.enviandopagoasr));
                animationpayment.setVisibility(View.VISIBLE);
                animationpayment.playAnimation();
            }
        }

        @Override
        public Boolean doInBackground(String... params) {

            // The list is replaced on every run so a retry does not send the payment objects of
            // the previous attempt twice.
            listjson = new ArrayList<>();
            MetodosBD myDatabaseHelper = new MetodosBD(Comanda_Pagar.this);
            for (int i = 0; i < ListaPagos.size(); i++) {
                // crear JsonObject
                JSONObject objeto = myDatabaseHelper.jsonobj3(ListaPagos, i);
                // agregar a la lista
                listjson.add(objeto);
            }
            String jsonString = myDatabaseHelper.jsonarreglo(listjson);
            JSONObject jsonObject = new JSONObject();
            try {
                // jsonarreglo returns a String, so the payment array is stored under "clavemesa"
                // as an escaped JSON string, not as a nested array.
                jsonObject.put("clavemesa", jsonString);
                jsonObject.put("referencia", idcuenta);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            // TAREA ASINCRONA PARA ENVIAR EL MENSAJE
            BasicHttpParams basicHttpParams = new BasicHttpParams();
            // Connection and socket timeouts are 10000 ms each, so a silent server can hold this
            // task for about 20 s before it fails.
            int timeoutConnection = 10000;
            HttpConnectionParams.setConnectionTimeout(basicHttpParams, timeoutConnection);
            int timeoutSocket = 10000;
            HttpConnectionParams.setSoTimeout(basicHttpParams, timeoutSocket);
            HttpClient httpclient = new DefaultHttpClient(basicHttpParams);
            Servidor servidor = new Servidor(Comanda_Pagar.this);
            HttpPost httppost = new HttpPost(servidor.getServidor() + "/Servicio/Cuentas/Cuentacp");
            httppost.setHeader("content-type", "application/json");

            try {
                httppost.setEntity(new StringEntity(jsonObject.toString()));
                HttpResponse response = httpclient.execute(httppost);
                HttpEntity entity = response.getEntity();
                String result = EntityUtils.toString(entity);
                // A non-numeric body makes parseInt throw; the catch below leaves
                // resultadoServidor at 0, so onPostExecute treats it like a lost connection.
                resultadoServidor = Integer.parseInt(result);
            } catch (Exception e) {
                // On any failure the request is aborted and the client's connection manager shut
                // down before logging.
                httppost.abort();
                httpclient.getConnectionManager().shutdown();
                Log.e("ServicioPagar", "Error!", e);
            }

            // The return value is always true; the real outcome travels in resultadoServidor,
            // which stays 0 when the request times out, fails or the body is not an integer.
            return true;
        }

        @Override
        public void onPostExecute(Boolean result) {
            if (resultadoServidor == 1) {

                // With turn type 2 and no per-waiter turn, the payment is passed to
                // EnviarTurnoxUsuario together with the account's turn instead of being registered
                // by PagarCuenta.
                if (tipodeturno == 2 && !turnoxmesero) {
                    String idTurno = mbd.consultaIdturnoCuenta(idcuenta);

                    new EnviarTurnoxUsuario(Comanda_Pagar.this, Comanda_Pagar.this)
                            .execute(idcuenta, idTurno);

                } else {
                    if (!Comanda_Pagar.isPagoEnCurso(Comanda_Pagar.this)) {
                        new PagarCuenta().execute();
                    } else {
                        // compareTo ignores scale, so a pending amount of 100.0 matches a Total of
                        // 100.00 where equals would not. Any other amount leaves the account
                        // unregistered here.
                        if (Comanda_Pagar.getAbonoPendiente(Comanda_Pagar.this).compareTo(Total) == 0) {
                            new PagarCuenta().execute();
                        }
                    }
                }


            } else if (resultadoServidor == 2) {

                // A reply of 2 with any turn type other than 1 shows nothing and does not return
                // to the initial payment state.
                if (tipodeturno == 1) {
                    MetodosBD metodosBD = new MetodosBD(Comanda_Pagar.this);
                    String idestacion = metodosBD.consultaEstacionCuenta(idcuenta);
                    // "$e" in the closed-turn text is replaced by the station id stored for this
                    // account.
                    String mensajeCerrado = getResources().getString(R.string.TurnoCerrado)
                            .replace("$e", idestacion);

                    InicializaDialogos.getInstance(getFragmentManager())
                            .showDialogoGeneral(getString(R.string.Advertencia), mensajeCerrado);

                    Comanda_Pagar.procesaPagoInicial(Comanda_Pagar.this);
                }

            } else {
                // The failure toast and the reset happen only for turn type 1; other turn types
                // get no feedback.
                if (tipodeturno == 1) {
                    // significa que la conectividad fallo con el servidor
                    ToastPersonalizado toastPersonalizado = ToastPersonalizado.getInstance(Comanda_Pagar.this);
                    StringUtils2.mostrarToast(Comanda_Pagar.this, R.string.errorprocessPago, toastPersonalizado, 3);
                    Comanda_Pagar.procesaPagoInicial(Comanda_Pagar.this);
                }
            }
        }
    }

    /**
     * Reuses the comments layout to capture a four-digit card value, hiding the quantity controls
     * and the product-count title.
     */
    public static class CapturaTarjeta extends DialogFragment {
        public EditText campoTarjeta, campoCantidad;
        public Button botonAceptar, botonCancelar, botonMenos, botonMas;
        public TextView txtTitulo;
        public boolean fondoCambiado = false;

        public static CapturaTarjeta newInstance() {
            return new CapturaTarjeta();
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            LayoutInflater inflater = getActivity().getLayoutInflater();
            View view = inflater.inflate(R.layout.fragment_comentarios, null);

            builder.setView(view);
            // The dialog cannot be dismissed by back or outside touch; only Cancelar or a valid
            // Aceptar closes it.
            setCancelable(false);
            campoCantidad = view.findViewById(R.id.uxcantidadagregada);
            campoTarjeta = view.findViewById(R.id.uxComentariosProducto);
            botonCancelar = view.findViewById(R.id.uxCancelaComentarios);
            botonAceptar = view.findViewById(R.id.uxAceptaComentarios);
            botonMas = view.findViewById(R.id.uxmasagregar);
            botonMenos = view.findViewById(R.id.uxmenosagregar);
            txtTitulo = view.findViewById(R.id.txtTituloComentarios);
            TextView txtTituloCantidadProds = view.findViewById(R.id.txtTituloCantidadProds);
            txtTituloCantidadProds.setVisibility(View.GONE);
            LinearLayout fondoComentarios = view.findViewById(R.id.fondoComentarios);
            SharedPreferences sharedPreferences = getActivity().getSharedPreferences("Configuracion", Context.MODE_PRIVATE);
            // The saved "CambiarFondo" setting decides the contrast background; it is false when
            // never saved.
            fondoCambiado = sharedPreferences.getBoolean("CambiarFondo", fondoCambiado);
            if (fondoCambiado) {
                fondoComentarios.setBackgroundResource(R.color.negro);
                botonAceptar.setBackgroundResource(R.drawable.boton_cambio_constraste);
                botonCancelar.setBackgroundResource(R.drawable.boton_cambio_constraste);
            }
            InputFilter[] filters = new InputFilter[1];
            // The length cap of 4 combined with the check of at least 4 digits on Aceptar means
            // exactly four digits are accepted.
            filters[0] = new InputFilter.LengthFilter(4);
            campoTarjeta.setFilters(filters);
            txtTitulo.setVisibility(View.VISIBLE);
            botonMas.setVisibility(View.GONE);
            botonMenos.setVisibility(View.GONE);
            campoCantidad.setVisibility(View.GONE);
            campoTarjeta.setHint("");
            // Only numeric input is offered, so the field holds digits.
            campoTarjeta.setInputType(InputType.TYPE_CLASS_NUMBER);

            botonCancelar.setOnClickListener(view1 -> dismiss());

            botonAceptar.setOnClickListener(view12 -> {
                // A null or empty field shows the empty-field error; one to three digits show the
                // four-digit error.
                if (campoTarjeta.getText() != null && !campoTarjeta.getText().toString().equals("")) {
                    if (campoTarjeta.getText().toString().length() >= 4) {
                        ((Comanda_Pagar) getActivity()).tarjeta = campoTarjeta.getText().toString();
                        dismiss();
                        ((Comanda_Pagar) getActivity()).validaNotaDeConsumo();
                    } else
                    {
                        StringUtils2.mostrarErrorCampo(CapturaTarjeta.this, R.string.debeCapturar4,campoTarjeta);
                    }
                }else {
                    StringUtils2.mostrarErrorCampo(CapturaTarjeta.this,R.string.camposVacios,campoTarjeta);


                }
            });
            return builder.create();
        }

    }

    public class ListenerEditar implements View.OnClickListener {
        public Bundle argumentos;

        public ListenerEditar(int posicion, Bundle bundle) {
            argumentos = bundle;
        }

        @Override
        public void onClick(View v) {
            Comanda_Pagar.procesaBundle(Comanda_Pagar.this, argumentos);
        }
    }

    /**
     * Forwards the row position and item id to procesaConIndice when the row's cancel view is
     * clicked.
     */
    public class ListenerCancelar implements View.OnClickListener {
        public int posicion;
        public String idItem;

        public ListenerCancelar(int posicion, String idItem) {
            this.posicion = posicion;
            this.idItem = idItem;
        }

        @Override
        public void onClick(View v) {
            Comanda_Pagar.procesaConIndice(Comanda_Pagar.this, posicion, idItem);
        }
    }

}
