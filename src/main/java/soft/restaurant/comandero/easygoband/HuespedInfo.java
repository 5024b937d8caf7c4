/*
 * Runs the screen where a guest pays by scanning an NFC tag: the tag id is turned into a hex key
 * and sent to the remote service's guest lookup. onCreate reads the account, station, total, tip
 * and services JSON from the launching intent and the service URL, key and ids from shared
 * preferences. onResume turns on foreground dispatch so that each scan comes back through
 * onNewIntent, which resets the per-scan state and sends the lookup request. The listener and
 * callback objects get this activity and use the static helpers to start the next lookups.
 * buildComandaIntent packs the collected fields for Comanda_Pagar.
 */
package soft.restaurant.comandero.easygoband;

import android.app.ActionBar;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.MifareClassic;
import android.nfc.tech.MifareUltralight;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import soft.restaurant.comandero.Comanda_Pagar;
import soft.restaurant.comandero.R;
import soft.restaurant.comandero.adaptadores.AdaptadorFormasdepagoHuesped;
import soft.restaurant.comandero.asynctask.EnviarDescuentos;
import soft.restaurant.comandero.entidades.ModelsEasygoband.ServicecodeProductos;
import soft.restaurant.comandero.entidades.Pagos;
import soft.restaurant.comandero.herramientas.AsignaFondo;
import soft.restaurant.comandero.herramientas.ConsultaSharedPreferences;
import soft.restaurant.comandero.herramientas.GeneraLogs;
import soft.restaurant.comandero.herramientas.ToastPersonalizado;
import soft.restaurant.comandero.interfaces.interfaceseasygoband.ServicesAPI;

import timber.log.Timber;

import unnamed.StringUtils2;
import unnamed.GuestPaymentClickListener;
import unnamed.ErrorEntityHolder;
import unnamed.GuestTypeCallback;
import unnamed.RoomCallback;
import unnamed.FindPaymentTypeCallback;
import unnamed.DietRestrictionsCallback;
import unnamed.ProfileCallback;
import unnamed.DiscountPricingGroupsCallback;
import unnamed.DiscountProfileCategoriesCallback;
import unnamed.CancelGuestPaymentClickListener;

/**
 * Flow state lives in public fields so that the listener and callback objects built with this
 * instance can read and change them between asynchronous responses.
 */
public class HuespedInfo extends Activity {

    public NfcAdapter nfcAdapter;
    public PendingIntent pendingIntent;
    public ActionBar bar;
    public RecyclerView recyclerViewformasdepagohuesped;
    public LinearLayout linearFondo, linearanimaciones, btnBotones, LayoutDescuento, lineardatoshuesped, linearbotones, linearTotalConDescuento, linearFormasPago;
    public int orientacionpantalla;
    public TextView editNombreHuesped, editApellidosHuesped, editHabitacion, editPersona, editCategoria, editDescuentoHuesped, lbldescuento, txtTotalCuentaEgb, txtTotalcondescuento, editRestricciones;
    public LottieAnimationView animationNFC, cargandoinfo;
    public Button aceptarpagohuesped, cancelarpagohuesped;
    public AdaptadorFormasdepagoHuesped adaptadorFormasdepagoHuesped;
    public String URLEASYGOBANDDEV;
    public String APIKEYVALUE;
    public String IDSERVICIOSR;
    public boolean USEPRICINGGROUPS;
    /**
     * amount is the working total; amount_bak keeps the total from the intent, and onNewIntent
     * copies it back into amount on every scan, so a change made for an earlier guest is undone.
     */
    public double amount = 0, amount_bak = 0;
    /**
     * These start empty but take the intent extras in onCreate, which give null if the extra is
     * absent.
     */
    public String idcuenta = "", estacion = "";
    public double Propinaincluida = 0;
    public String room_id = "";
    /**
     * jsonservices comes from the "servicescode" extra; the other five are not assigned in this
     * class, and buildComandaIntent forwards the first four as they stand.
     */
    public String jsonservices = "", servicecode, currencyid, account_id, guest_id, moment;
    public boolean esHuesped = false, btnseleccionado, active;
    public static String USUARIODESCUENTO = "GOGUEST";
    public String jsonservicedisconunt = "";
    /**
     * Chooses which services JSON buildComandaIntent sends and blocks restablecedescuento; each
     * scan sets it back to false.
     */
    public boolean tieneDescuento = false;
    /**
     * Both lists are cleared at the start of each scan so results from an earlier tag are not
     * mixed in.
     */
    public List<ServicecodeProductos> listaservices = new ArrayList<>();
    public List<ServicecodeProductos> listaservicescondescuento = new ArrayList<>();

    public HuespedInfo() {
    }

    /**
     * Undoes the loading state set by onNewIntent: it stops the loader and shows the guest data
     * and the buttons.
     */
    public void mostrarInfoHuesped() {
        cargandoinfo.cancelAnimation();
        cargandoinfo.setVisibility(View.GONE);

        btnBotones.setVisibility(View.VISIBLE);
        lineardatoshuesped.setVisibility(View.VISIBLE);
        linearanimaciones.setVisibility(View.GONE);
        linearbotones.setVisibility(View.VISIBLE);
    }

    /**
     * super finishes the activity first; the reset still runs afterwards and sends a zero discount
     * for the account unless one was applied.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        restablecedescuento();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call, or every lookup returns null.
        setContentView(R.layout.activity_huesped_info);
        animationNFC = findViewById(R.id.animationNFC);
        cargandoinfo = findViewById(R.id.cargandoinfohuesped);
        lineardatoshuesped = findViewById(R.id.lineardatoshuesped);
        linearanimaciones = findViewById(R.id.linearanimaciones);
        LayoutDescuento = findViewById(R.id.LayoutDescuentoegb);
        btnBotones = findViewById(R.id.btnBotones);
        linearFondo = findViewById(R.id.linearFondoHuesped);
        recyclerViewformasdepagohuesped = findViewById(R.id.formasdepagohuesped);
        editNombreHuesped = findViewById(R.id.editNombreHuesped);
        editApellidosHuesped = findViewById(R.id.editApellidosHuesped);
        editHabitacion = findViewById(R.id.editHabitacion);
        editPersona = findViewById(R.id.editPersona);
        editCategoria = findViewById(R.id.editCategoria);
        editDescuentoHuesped = findViewById(R.id.editDescuentoHuesped);
        lbldescuento = findViewById(R.id.lbldescuento);
        txtTotalCuentaEgb = findViewById(R.id.txtTotalCuentaEgb);
        txtTotalcondescuento = findViewById(R.id.txtTotalcondescuento);
        editRestricciones = findViewById(R.id.editRestricciones);
        aceptarpagohuesped = findViewById(R.id.aceptarpagohuesped);
        cancelarpagohuesped = findViewById(R.id.cancelarpagohuesped);

        // The orientation is kept for AsignaFondo.setWall, which picks the background with it.
        orientacionpantalla = ConsultaSharedPreferences.getorientacion(HuespedInfo.this);

        linearbotones = findViewById(R.id.linearbotones);
        linearTotalConDescuento = findViewById(R.id.layoutTotalConDescuento);
        // The discounted total row starts hidden; each scan hides it again.
        linearTotalConDescuento.setVisibility(View.GONE);
        linearFormasPago = findViewById(R.id.linearFormasPago);
        Intent intentobtenido = getIntent();
        ActionBar bar = this.getActionBar();
        if (bar != null) {
            bar.setTitle(getString(R.string.servicioescaneonfc));
        }

        // The account and station default to null when the extra is missing.
        idcuenta = (intentobtenido.getStringExtra("cuenta"));
        estacion = intentobtenido.getStringExtra("estacion");
        // TotalCompleto is read twice: once into the working amount and once into the backup used
        // to reset it per scan; both default to 0.
        amount = intentobtenido.getDoubleExtra("TotalCompleto", 0);

        amount_bak = intentobtenido.getDoubleExtra("TotalCompleto", 0);
        // Passing the field as the default keeps 0 when the extra is absent.
        Propinaincluida = intentobtenido.getDoubleExtra("PropinaIncluida", Propinaincluida);
        jsonservices = intentobtenido.getStringExtra("servicescode");
        txtTotalCuentaEgb.setText(String.valueOf(amount));
        nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        // finish() does not return from onCreate, so the remaining setup lines still run after the
        // toast.
        if (nfcAdapter == null) {
            GeneraLogs.commitToFileAndroid10("Dispositivo sin NFC", "Dispositivo sin NFC", this, "EGOB_SRM");
            ToastPersonalizado.getInstance(HuespedInfo.this).showToastMessage("Dispositivo sin NFC.", 2);
            finish();
        }
        // This sets the field; the local declared above shadows it and is used only for the title.
        bar = getActionBar();
        AsignaFondo.setWall(this, linearFondo, orientacionpantalla, bar);
        // Every Retrofit client in this class is built on this base URL; Retrofit rejects a base
        // URL whose path does not end in "/".
        URLEASYGOBANDDEV = ConsultaSharedPreferences.getUrlserviceEasyGoBand(this);
        APIKEYVALUE = ConsultaSharedPreferences.getApi_key(this);
        IDSERVICIOSR = ConsultaSharedPreferences.getIdServicioSr(this);
        USEPRICINGGROUPS = ConsultaSharedPreferences.getUse_pricing_groups(HuespedInfo.this);
        cancelarpagohuesped.setOnClickListener(new CancelGuestPaymentClickListener(this));
        aceptarpagohuesped.setOnClickListener(new GuestPaymentClickListener(this));
        // The SINGLE_TOP flag delivers a scan to onNewIntent of this running instance instead of
        // starting a new activity.
        pendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, HuespedInfo.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes later getIntent calls return the scan, not the
        // original launch intent.
        setIntent(intent);
        // Hides the guest data and buttons while the new tag is handled.
        lineardatoshuesped.setVisibility(View.GONE);
        linearanimaciones.setVisibility(View.VISIBLE);
        linearbotones.setVisibility(View.GONE);

        String action = intent.getAction();
        // Any of the three NFC discovery actions is taken; other intents change only the
        // visibility set above.
        if (NfcAdapter.ACTION_TAG_DISCOVERED.equals(action)
                || NfcAdapter.ACTION_TECH_DISCOVERED.equals(action)
                || NfcAdapter.ACTION_NDEF_DISCOVERED.equals(action)) {

            Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);

            StringBuilder stringBuilder = new StringBuilder();

            byte[] id = tag.getId();
            String myid = "";

            // Tag id as uppercase hex without separators
            StringBuilder sb = new StringBuilder();
            // Each byte is masked with 0xFF to get 0 to 255 instead of a negative value, and
            // values below 0x10 get a leading zero; bytes 0x04, 0xA1, 0x0F give "04 a1 0f", then
            // "04 A1 0F".
            for (int i = 0; i < id.length; i++) {
                if (i > 0) sb.append(" ");
                int b = id[i] & 0xFF;
                if (b < 0x10) sb.append('0');
                sb.append(Integer.toHexString(b));
            }
            myid = sb.toString().toUpperCase();

            // Removing the spaces added between bytes turns "04 A1 0F" into the key "04A10F".
            myid = myid.replace(" ", "");

            stringBuilder.append("Technologies: ");
            for (String tech : tag.getTechList()) {
                // substring(17) removes the 17-character "android.nfc.tech." prefix, so
                // "android.nfc.tech.NfcA" becomes "NfcA".
                tech = tech.substring(17);
                stringBuilder.append(tech).append(", ");
            }
            // Removes the ", " left after the last tech name.
            stringBuilder.delete(stringBuilder.length() - 2, stringBuilder.length());

            // The array still holds full class names, since the loop above changed only its own
            // loop variable, so the comparisons with getName() work.
            for (String tech : tag.getTechList()) {
                if (tech.equals(MifareClassic.class.getName())) {
                    stringBuilder.append('\n');
                    String type = "Unknown";
                    try {
                        MifareClassic mifareTag = MifareClassic.get(tag);
                        switch (mifareTag.getType()) {
                            case MifareClassic.TYPE_CLASSIC:
                                type = "Classic";
                                break;
                            case MifareClassic.TYPE_PLUS:
                                type = "Plus";
                                break;
                            case MifareClassic.TYPE_PRO:
                                type = "Pro";
                                break;
                        }
                        stringBuilder.append("Mifare Classic type: ");
                        stringBuilder.append(type);
                        stringBuilder.append('\n');

                        stringBuilder.append("Mifare size: ");
                        stringBuilder.append(mifareTag.getSize() + " bytes");
                        stringBuilder.append('\n');

                        stringBuilder.append("Mifare sectors: ");
                        stringBuilder.append(mifareTag.getSectorCount());
                        stringBuilder.append('\n');

                        stringBuilder.append("Mifare blocks: ");
                        stringBuilder.append(mifareTag.getBlockCount());
                    } catch (Exception e) {
                        // Setting tech to the error text also makes the Ultralight check below
                        // fail for this entry.
                        tech = "Mifare classic error: " + e.getMessage();
                        stringBuilder.append(tech);
                        Timber.e(e);
                    }
                }

                if (tech.equals(MifareUltralight.class.getName())) {
                    stringBuilder.append('\n');
                    MifareUltralight mifareUlTag = MifareUltralight.get(tag);
                    String type = "Unknown";
                    switch (mifareUlTag.getType()) {
                        case MifareUltralight.TYPE_ULTRALIGHT:
                            type = "Ultralight";
                            break;
                        case MifareUltralight.TYPE_ULTRALIGHT_C:
                            type = "Ultralight C";
                            break;
                    }
                    stringBuilder.append("Mifare Ultralight type: ");
                    stringBuilder.append(type);
                }
            }
            String nfcstring = myid;
            byte[] myByteArray = nfcstring.getBytes();
            // Hex digits are ASCII, so the byte round trip gives str the same content as myid; str
            // is the key sent to the guest lookup.
            String str = new String(myByteArray, StandardCharsets.UTF_8);

            // Swaps the waiting-for-tag animation for the loading one until mostrarInfoHuesped or
            // showNfcScanState is called.
            animationNFC.cancelAnimation();
            animationNFC.setVisibility(View.GONE);
            cargandoinfo.setVisibility(View.VISIBLE);
            cargandoinfo.playAnimation();
            // Clears the earlier guest's total, flags and service lists before the new lookup.
            this.amount = this.amount_bak;
            esHuesped = false;
            tieneDescuento = false;
            LayoutDescuento.setVisibility(View.GONE);
            linearTotalConDescuento.setVisibility(View.GONE);
            listaservices.clear();
            listaservicescondescuento.clear();

            // Without the service id from preferences no request is sent and only a toast is
            // shown.
            if (!TextUtils.isEmpty(IDSERVICIOSR)) {
                // tieneDescuento was just set to false, so this always sends the reset request
                // before the guest lookup.
                restablecedescuento();

                Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl(URLEASYGOBANDDEV)
                        .addConverterFactory(GsonConverterFactory.create())
                        .build();
                ServicesAPI servicesAPI = retrofit.create(ServicesAPI.class);

                // The request carries the API key, the service id and the hex tag key;
                // ErrorEntityHolder handles the response off this method.
                servicesAPI.findguest(APIKEYVALUE, IDSERVICIOSR, str).enqueue(new ErrorEntityHolder(HuespedInfo.this));
            } else {
                ToastPersonalizado.getInstance(HuespedInfo.this).showToastMessage(getString(R.string.erroridservicio), 2);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The null check keeps a device without NFC from failing when paused.
        if (nfcAdapter != null)
            nfcAdapter.disableForegroundDispatch(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // With null filters and tech lists, every tag scanned while this screen is in front goes
        // to pendingIntent and so to onNewIntent.
        nfcAdapter.enableForegroundDispatch(this, pendingIntent, null, null);
    }

    /**
     * Sends EnviarDescuentos for the account with zero values and empty strings; it is skipped
     * when tieneDescuento is true so an applied discount stays.
     */
    public void restablecedescuento() {
        if (!tieneDescuento) {
            EnviarDescuentos enviarDescuentos = new EnviarDescuentos(idcuenta, 0, 0, "", "", "", HuespedInfo.this);
            enviarDescuentos.execute();
        }
    }

    // Static entry points used by the listener and callback classes
    public static Intent buildComandaIntentFor(HuespedInfo pvt) {
        // Each static helper only forwards to the instance method of the given activity.
        return pvt.buildComandaIntent();
    }

    /**
     * Returns to the waiting-for-tag state; unlike onNewIntent it also shows the NFC animation and
     * hides the loader.
     */
    public static void showNfcScanState(HuespedInfo pvt) {
        pvt.lineardatoshuesped.setVisibility(View.GONE);
        pvt.linearanimaciones.setVisibility(View.VISIBLE);
        pvt.linearbotones.setVisibility(View.GONE);
        pvt.animationNFC.setVisibility(View.VISIBLE);
        pvt.cargandoinfo.setVisibility(View.GONE);
    }

    public static void loadRoomFor(HuespedInfo instance, String info) {
        instance.loadRoom(info);
    }

    public static void loadGuestTypeFor(HuespedInfo instance, String info) {
        instance.loadGuestType(info);
    }

    /**
     * The second argument reaches loadPaymentTypes as subtotal, which goes to the callback, not
     * the request.
     */
    public static void loadPaymentTypesFor(HuespedInfo instance, String key, String info) {
        instance.loadPaymentTypes(key, info);
    }

    public static List<Pagos> loadPaymentMethodsFor(HuespedInfo instance) {
        return instance.loadPaymentMethods();
    }

    public static void loadDiscountPricingGroupsFor(HuespedInfo instance, String info) {
        instance.loadDiscountPricingGroups(info);
    }

    /**
     * tag and info reach loadDietRestrictions as profile and category, which go only to the
     * callback.
     */
    public static void loadDietRestrictionsFor(HuespedInfo instance, String key, String tag, String info) {
        instance.loadDietRestrictions(key, tag, info);
    }

    /**
     * tag reaches loadProfile as subtotal for the callback.
     */
    public static void loadProfileFor(HuespedInfo instance, String key, String tag) {
        instance.loadProfile(key, tag);
    }

    public static void loadDiscountProfileCategoriesFor(HuespedInfo instance, String info) {
        instance.loadDiscountProfileCategories(info);
    }

    /**
     * Collects the account, guest, service, currency, total, tip, station and room fields into the
     * intent for Comanda_Pagar; amount is sent as it stands at call time.
     */
    public final Intent buildComandaIntent() {
        Intent comanda_pagar = new Intent(HuespedInfo.this, Comanda_Pagar.class);
        comanda_pagar.putExtra("idcuenta", idcuenta);
        comanda_pagar.putExtra("accountid", account_id);
        comanda_pagar.putExtra("guest_id", guest_id);
        comanda_pagar.putExtra("servicecode", servicecode);
        comanda_pagar.putExtra("currencyid", currencyid);
        comanda_pagar.putExtra("Total", amount);
        comanda_pagar.putExtra("PropinaIncluida", Propinaincluida);
        comanda_pagar.putExtra("easygoband", true);
        comanda_pagar.putExtra("estacion", estacion);
        comanda_pagar.putExtra("room", room_id);

        String textoinfocompleto = "idcuenta:" + idcuenta + "\naccountid:" +
                account_id + "\n" +
                "guest_id:" + guest_id + "\n" +
                "servicecode:" + servicecode + "\n" +
                "currencyid" + "\n" + currencyid + "\n" +
                "Total:" + amount + "\n" +
                "Propina:" + Propinaincluida + "\n" +
                "estacion:" + estacion + "\n" +
                "room:" + room_id + "\n";

        // Without a discount the services JSON from the launching intent is sent; with one,
        // jsonservicedisconunt is sent and written to the log file.
        if (!tieneDescuento) {
            comanda_pagar.putExtra("jsonservice", jsonservices);
        } else {
            comanda_pagar.putExtra("jsonservice", jsonservicedisconunt);
            GeneraLogs.commitToFileAndroid10("JSON_DISCONUNT", jsonservicedisconunt, this, "EGOB_SRM");
        }

        return comanda_pagar;
    }

    /**
     * Like the other loaders it builds a new Retrofit client per call and sends only the API key
     * and the given key; RoomCallback gets the response.
     */
    public final void loadRoom(String key) {

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(URLEASYGOBANDDEV)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        ServicesAPI servicesAPI = retrofit.create(ServicesAPI.class);

        servicesAPI.findRoom(APIKEYVALUE, key).enqueue(new RoomCallback(this));
    }

    public final void loadGuestType(String key) {

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(URLEASYGOBANDDEV)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        ServicesAPI servicesAPI = retrofit.create(ServicesAPI.class);

        servicesAPI.findGuestType(APIKEYVALUE, key).enqueue(new GuestTypeCallback(this));
    }

    /**
     * subtotal is not part of the request; FindPaymentTypeCallback receives it with this activity.
     */
    public final void loadPaymentTypes(String key, String subtotal) {

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(URLEASYGOBANDDEV)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        ServicesAPI servicesAPI = retrofit.create(ServicesAPI.class);

        servicesAPI.findPaymentTypes(APIKEYVALUE, key).enqueue(new FindPaymentTypeCallback(HuespedInfo.this, subtotal));
    }

    /**
     * subtotal is handed to ProfileCallback, not sent with the request.
     */
    public final void loadProfile(String key, String subtotal) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(URLEASYGOBANDDEV)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        ServicesAPI servicesAPI = retrofit.create(ServicesAPI.class);

        servicesAPI.findprofile(APIKEYVALUE, key).enqueue(new ProfileCallback(this, subtotal));
    }

    /**
     * profile and category are not sent; DietRestrictionsCallback receives them for use with the
     * response.
     */
    public final void loadDietRestrictions(String key, String profile, String category) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(URLEASYGOBANDDEV)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        ServicesAPI servicesAPI = retrofit.create(ServicesAPI.class);

        servicesAPI.findDietRestrictions(APIKEYVALUE, key).enqueue(new DietRestrictionsCallback(HuespedInfo.this, profile,category));
    }

    public final void loadDiscountPricingGroups(String key) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(URLEASYGOBANDDEV)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        ServicesAPI servicesAPI = retrofit.create(ServicesAPI.class);

        servicesAPI.findDiscountPricingGroups(APIKEYVALUE, key).enqueue(new DiscountPricingGroupsCallback(this));
    }

    public final void loadDiscountProfileCategories(String key) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(URLEASYGOBANDDEV)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        ServicesAPI servicesAPI = retrofit.create(ServicesAPI.class);

        servicesAPI.findDiscountProfileCategories(APIKEYVALUE, key).enqueue(new DiscountProfileCategoriesCallback(this));
    }

    // Payment methods that allow a room charge
    public final List<Pagos> loadPaymentMethods() {
        List<Pagos> listpagos = new ArrayList<>();
        SQLiteDatabase db = StringUtils2.openDatabase(this);
        try {

            // Column order in the select matches the indexes 0 to 9 read below.
            Cursor cPagos = db.rawQuery(
                    "Select idformadepago, descripcion, tipo, tipocambio, subtipo,aceptapropina,solicitareferencia,leerbrazalete,cargohabitacion_eg,servicecode" +
                            " from Formaspago where cargohabitacion_eg=1", null);
            try {

            // With no matching rows the method returns an empty list.
            if (cPagos != null && cPagos.getCount() > 0) {
                if (cPagos.moveToFirst()) {
                    do {
                        Pagos p = new Pagos();
                        p.setIdformadepago(cPagos.getString(0));
                        p.setDescripcion(cPagos.getString(1));
                        p.setTipo(cPagos.getDouble(2));
                        p.setTipocambio(cPagos.getDouble(3));
                        p.setSubtipo(cPagos.getDouble(4));
                        // Flag columns are stored as integers; only 1 is true, so 0, 2 or any
                        // other value reads as false.
                        boolean aceptapropina = cPagos.getInt(5) == 1;
                        boolean solicitarefer = cPagos.getInt(6) == 1;
                        p.setSolicitareferencia(solicitarefer);
                        p.setAceptapropina(aceptapropina);
                        p.setLeerbrazalete(cPagos.getInt(7) == 1);
                        p.setCargohabitacion_eg(cPagos.getInt(8) == 1);
                        p.setServicecode(cPagos.getString(9));

                        listpagos.add(p);

                    } while (cPagos.moveToNext());
                }
            }
            } finally {
                // The cursor is closed in finally so it is released even if reading a row throws.
                if (cPagos != null) cPagos.close();
            }
        } catch (SQLiteException ae) {
            // A database error is only logged; the rows read before it are still returned.
            Timber.e(ae);
        }
        // The database is closed after both the success and the logged-error paths.
        db.close();
        return listpagos;
    }
}
