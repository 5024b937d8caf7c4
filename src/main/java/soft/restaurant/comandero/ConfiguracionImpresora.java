package soft.restaurant.comandero;

import android.app.ActionBar;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import soft.restaurant.comandero.bluetooth.Bluetooth;
import soft.restaurant.comandero.dialogos.DialogoLoading;
import soft.restaurant.comandero.dialogos.InicializaDialogos;
import soft.restaurant.comandero.entidades.DispositivosBluetooth;
import soft.restaurant.comandero.herramientas.ConsultaSharedPreferences;
import soft.restaurant.comandero.herramientas.Orientacion;
import soft.restaurant.comandero.herramientas.ToastPersonalizado;

import timber.log.Timber;

import unnamed.BluetoothSwitchListener;
import unnamed.BrandSelectedListener;
import unnamed.CancelClickListener;
import unnamed.ConnectClickListener;
import unnamed.DeviceClickListener;
import unnamed.DevicesTypeToken;
import unnamed.PrinterConfigSaveListener;
import unnamed.PrinterRenameClickListener;
import unnamed.ProbeClickListener;
import unnamed.ReceptorBluetooth;
import unnamed.RefreshTask;
import unnamed.ShowMacListener;
import unnamed.StringUtils2;

//Pantalla para la config. de impresoras Bluetooth.
public class ConfiguracionImpresora extends Activity {
    //Variable de texto que indica la impresora seleccionada para imprimir.
    public TextView selectedLabel;
    //Contiene la forma de acceso a los objetos Bluetooth.
    public Bluetooth bluetooth;
    //Contiene la lista de impresoras emparejadas con la terminal.
    public List<DispositivosBluetooth> devices = new ArrayList<>();
    //Adaptador de la lista de impresoras.
    public DispositivosAdapter deviceAdapter;
    //Muestra imagen que indica estado de conexion de impresora.
    public ImageView connectionImage;
    //Realiza una prueba de impresion con la impresora seleccionada.
    public Button probarButton;
    //Indica que se debe mostrar MAC de las impresoras.
    public boolean showMac;
    //Indica que la impresora fue conectada.
    public boolean connected = false;
    //Marca de impresoras.
    public Spinner brandSpinner;
    //Cuadro de dialogo loading.
    public DialogoLoading loadingDialog;
    //Impresora seleccionado por el usuario.
    public DispositivosBluetooth selectedDevice;
    //Indice de la impresora seleccionada en la lista.
    public int selectedIndex;
    //Guardar la opción seleccionada por el usuario.
    public Button saveButton;
    //Texto de prueba de impresión.
    public String testPrintText;
    //CheckBox para indicar que se utilizara las impresoras Bluetooth siempre.
    public CheckBox useCheckBox;
    //Permite indicar si se va a mostrar o no la MAC de cada impresora.
    public CheckBox showMacCheckBox;
    //Indica la orientacion del dispositivo.
    public int orientation = 0;
    //Indica el color del Fondo.
    public int backgroundColor = 0;
    //Indica el estado de la Variable Fondo Negro.
    public boolean changeBackground;
    //Filtro para el receptor de broadcastreceiver para la conexión ACL
    public IntentFilter aclConnectedFilter;
    //Filtro para el receptor de broadcastreceiver para la desconexión ACL
    public IntentFilter aclDisconnectedFilter;
    //Filtro para el receptor de broadcastreceiver para la desconexión por petición ACL
    public IntentFilter aclDisconnectRequestedFilter;
    //Filtro para el receptor de broadcastreceiver para el listener de cambios al estado Bluetooth.
    public IntentFilter stateChangedFilter;
    //Ejecutor para tareas programadas.
    public final static ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
    //Receptor de los eventos Bluetooth.
    public final BroadcastReceiver receiver = new ReceptorBluetooth(this);

    //Bluetooth activo?
    public void BluetoothActivo(boolean isEnabled) {
        if (isEnabled) {
            // The list is cleared and refilled in place because the adapter built in onCreate
            // wraps this same list object, so assigning a new list to the field would leave the
            // adapter showing the old one.
            devices.clear();
            devices.addAll(cargaNombresImpresoras(bluetooth.getPairedData()));
            // With no paired printers, the emptied list is shown and the save button is hidden,
            // since there is nothing to save.
            if (devices.size() > 0) {
                deviceAdapter.notifyDataSetChanged();
                ToastPersonalizado.getInstance(this).showToastMessage(getString(R.string.BluetoothActivado), Toast.LENGTH_LONG);
            } else {
                deviceAdapter.notifyDataSetChanged();
                InicializaDialogos.getInstance(getFragmentManager()).showDialogoGeneral(getString(R.string.Aviso), getString(R.string.NoDispositivosSincronizados));
                saveButton.setVisibility(View.GONE);
            }
        } else {
            ToastPersonalizado.getInstance(this).showToastMessage(getString(R.string.BluetoothDesactivado), Toast.LENGTH_LONG);
        }
    }

    //Cambia la etiqueta que indica la impresora seleccionada.
    public void cambiaImpresoraSeleccionada() {
        if (selectedDevice != null) {
            // An empty or null MAC means no printer is configured, and the label is left as it is.
            if (selectedDevice.getMAC() != null && !selectedDevice.getMAC().equals("")) {
                String label = selectedDevice.getNombre();
                if (showMac) {
                    label = label + "\n" + selectedDevice.getMAC();
                }

                selectedLabel.setText(label);
            }
        }
    }

    //Carga los nombres de las impresoras Bluetooth
    public List<DispositivosBluetooth> cargaNombresImpresoras(List<DispositivosBluetooth> Datos) {
        List<DispositivosBluetooth> tempList = new ArrayList<>();
        //Declaro variables para recibir datos del archivo que maneja los nombres.
        String basePath = Environment.getExternalStorageDirectory().toString();
        // This path must match the one in guardaImpresoras, or saved names are never read back.
        File routeFile = new File(basePath + "/data/SRM/impresoras");
        //Si no existe el archivo se conservan los nombres default.
        File tempLabelFile = new File(routeFile, "bluetooth.txt");
        // If the file is missing, the names given by getPairedData are kept unchanged.
        if (tempLabelFile.exists()) {
            BufferedReader buffer;
            try {
                buffer = new BufferedReader(new FileReader(tempLabelFile));
                // DevicesTypeToken supplies the generic list type, so Gson reads the JSON array as
                // DispositivosBluetooth objects. This is the same array format renombraImpresora
                // writes.
                Type dataType = new DevicesTypeToken(this).getType();
                List<DispositivosBluetooth> fileVars = new ArrayList<>();
                fileVars = new Gson().fromJson(buffer, dataType);
                buffer.close();
                //Recorro los nombres enviados con respecto a la MAC.
                for (int i = 0; i < Datos.size(); i++) {
                    //Recorro los datos enviados por el archivo de impresoras.
                    for (int c = 0; c < fileVars.size(); c++) {
                        // Printers are matched by MAC, not by name. When several file entries
                        // share a MAC, the last one wins. Paired printers missing from the file
                        // keep the name from getPairedData, and file entries for unpaired MACs are
                        // ignored.
                        if (Datos.get(i).getMAC().equals(fileVars.get(c).getMAC())) {
                            Datos.get(i).setNombre(fileVars.get(c).getNombre());
                        }
                    }
                }
            } catch (IOException excepcionArchivo) {
                // On a read error the names from getPairedData are kept and the error is only
                // logged.
                Timber.e(excepcionArchivo);
            }
        }
        // The list passed in is renamed in place and returned.
        return Datos;
    }

    //Guarda las impresoras en un archivo
    public void guardaImpresoras(String Datos) {
        String basePath = Environment.getExternalStorageDirectory().toString();
        File routeFile = new File(basePath + "/data/SRM/impresoras");
        //Si existe el directorio lo borro todo su contenido anterior
        if (routeFile.isDirectory()) {
            String[] children = routeFile.list();
            for (int i = 0; i < children.length; i++) {
                new File(routeFile, children[i]).delete();
            }
        }
        // mkdirs recreates the path when it is missing. Its result is ignored, so a failure shows
        // up as an IOException when writing.
        routeFile.mkdirs();
        File tempLabelFile = new File(routeFile, "bluetooth.txt");
        try {
            // The writer opens in append mode, but the folder was just emptied, so afterwards the
            // file holds only Datos.
            FileWriter writer = new FileWriter(tempLabelFile, true);
            writer.write(Datos);
            writer.flush();
            writer.close();
        } catch (IOException excepcionArchivo) {
            Timber.e(excepcionArchivo);
        }
    }

    //Cierra la conexion abierta antes de salir.
    @Override
    public void onBackPressed() {
        // The connection is closed before finish so it is not left open after leaving the screen;
        // super.onBackPressed is not called.
        if (bluetooth.isConected()) {
            bluetooth.closeConection();
        }
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //La vista que se va a visualizar.
        this.setContentView(R.layout.fragment_impresoras);
        this.setTitle(getString(R.string.ConfigBluetooth));
        //Ajusta la orientacion de la pantalla.
        Orientacion.CambiaOrientacion(this);
        //Instancia los diversos filtros de intent para el broadcastreceiver.
        aclConnectedFilter = new IntentFilter(BluetoothDevice.ACTION_ACL_CONNECTED);
        aclDisconnectRequestedFilter = new IntentFilter(BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED);
        aclDisconnectedFilter = new IntentFilter(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        stateChangedFilter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        //Variables para manejar controles de la vista.
        //Activa el sistema Bluetooth del dispositivo.
        final Switch bluetoothSwitch = (Switch) this.findViewById(R.id.switchBluetooth);
        //Realiza una prueba de impresion con la impresora seleccionada.
        probarButton = (Button) this.findViewById(R.id.btnProbarImpresora);
        //Cancela la operacion que se este reaizando en la vista de impresoras.
        final Button cancelButton = (Button) this.findViewById(R.id.btnCancelarImpresora);
        //Guardar la opción seleccionada por el usuario.
        saveButton = (Button) this.findViewById(R.id.btnGuardarImpresora);
        //Intenta conectarse a la impresora seleccionada por el usuario.
        Button connectButton = (Button) this.findViewById(R.id.btnConectarImpresora);
        //Permite realizar la redefinicion del nombre de la impresora especificada.
        Button renameButton = (Button) this.findViewById(R.id.btnRenombrarImpresora);
        //Variable de texto que indica la impresora seleccionada para imprimir.
        selectedLabel = (TextView) this.findViewById(R.id.lblImpresoraSeleccionada);
        //Etiquetas de texto de la vista.
        final TextView printerChangedLabel = (TextView) this.findViewById(R.id.textView1);
        TextView deviceListLabel = (TextView) this.findViewById(R.id.textView2);
        TextView printerCopyLabel = (TextView) this.findViewById(R.id.textView3);
        //Contiene la lista de impresoras Bluettoth.
        ListView deviceList = (ListView) this.findViewById(R.id.listaImpresorasB);
        //CheckBox para indicar que se utilizara las impresoras Bluetooth siempre.
        useCheckBox = (CheckBox) this.findViewById(R.id.chkUsarImpresora);
        //Permite indicar si se va a mostrar o no la MAC de cada impresora.
        showMacCheckBox = (CheckBox) this.findViewById(R.id.chkMostrarMAC);
        //Muestra imagen que indica estado de conexion de impresora.
        connectionImage = (ImageView) this.findViewById(R.id.imgConexion);
        //Marca de impresoras.
        brandSpinner = (Spinner) this.findViewById(R.id.spnMarcaImpresora);
        //Layout de la vista.
        LinearLayout layout = (LinearLayout) this.findViewById(R.id.LayoutImpresoras);
        //Consulta la preferencia de orientacion del dispositivo.
        orientation = ConsultaSharedPreferences.getorientacion(this);
        //Obtengo referencia al ActionBar de la ventana.
        ActionBar myActionBar = this.getActionBar();
        //Obtengo el estado de la variable CambiarFondo del SharedPreferences.
        SharedPreferences credencialesUsuarioPreference = this.getSharedPreferences("Configuracion", MODE_PRIVATE);
        // The current field value, false, is the default when the key is absent.
        changeBackground = credencialesUsuarioPreference.getBoolean("CambiarFondo", changeBackground);
        //Si la variable CambiarFondo esta Activa cambio el fondo de la app a negro y controles a blanco
        if (changeBackground) {
            myActionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.negro)));
            layout.setBackgroundResource(R.color.negro);
            bluetoothSwitch.setTextColor(getResources().getColor(R.color.blanco));
            StringUtils2.applyTextColor(this, R.color.blanco, useCheckBox);
            showMacCheckBox.setTextColor(getResources().getColor(R.color.blanco));
            printerCopyLabel.setTextColor(getResources().getColor(R.color.blanco));
            brandSpinner.setBackgroundResource(R.drawable.spiner_cc);
            deviceListLabel.setTextColor(getResources().getColor(R.color.blanco));
            renameButton.setBackgroundResource(R.drawable.boton_cambio_constraste);
            selectedLabel.setTextColor(getResources().getColor(R.color.negro));
            connectButton.setBackgroundResource(R.drawable.boton_cambio_constraste);
            cancelButton.setBackgroundResource(R.drawable.boton_cambio_constraste);
            saveButton.setBackgroundResource(R.drawable.boton_cambio_constraste);
        }
        //Obtiene el color actual de fondo y establece el programa acorde.
        if (ConsultaSharedPreferences.verificaVersionSR2(getApplicationContext()) > 9.5) {
            backgroundColor = ConsultaSharedPreferences.getcolorfondo(this);
            // Orientation 0 uses the vertical backgrounds; any other value uses the horizontal
            // ones.
            if (orientation == 0) {
                // Color values other than 0, 1 and 2 leave the theme unchanged. Case 2 changes
                // only the background and keeps the current ActionBar color.
                switch (backgroundColor) {
                    case 0://---------------Color 0 Naranja Default---------------
                        printerChangedLabel.setTextColor(getResources().getColor(R.color.blanco));
                        //Cambio el color del ActionBar.
                        myActionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.naranjaactionbar)));
                        //Cambio la imagen de fondo.
                        layout.setBackgroundResource(R.drawable.fondoverticalnaranja);
                        break;
                    case 1://---------------Color 1 Blanco---------------
                        printerChangedLabel.setTextColor(getResources().getColor(R.color.negro));
                        //Cambio el color del ActionBar.
                        myActionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.morado)));
                        //Cambio la imagen de fondo.
                        layout.setBackgroundResource(R.drawable.fondoverticalblanco);
                        break;

                    case 2://---------------Color 2 Negro---------------
                        printerChangedLabel.setTextColor(getResources().getColor(R.color.blanco));
                        //Cambio la imagen de fondo.
                        layout.setBackgroundResource(R.drawable.fondoverticalnegro);
                        break;
                }
            } else {
                switch (backgroundColor) {
                    case 0://---------------Color 0 Naranja Default---------------
                        printerChangedLabel.setTextColor(getResources().getColor(R.color.blanco));
                        //Cambio el color del ActionBar.
                        myActionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.naranjaactionbar)));
                        //Cambio la imagen de fondo.
                        layout.setBackgroundResource(R.drawable.fondohorizontal);
                        break;

                    case 1://---------------Color 1 Blanco---------------
                        printerChangedLabel.setTextColor(getResources().getColor(R.color.negro));
                        //Cambio el color del ActionBar.
                        myActionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.morado)));
                        //Cambio la imagen de fondo.
                        layout.setBackgroundResource(R.drawable.fondohorizontalblanco);
                        break;

                    case 2://---------------Color 2 Negro---------------
                        printerChangedLabel.setTextColor(getResources().getColor(R.color.blanco));
                        //Cambio la imagen de fondo.
                        layout.setBackgroundResource(R.drawable.fondohorizontalnegro);
                        break;
                }
            }
        }
        String[] marcas = Bluetooth.getMarcasImpresoras();
        //Establece el array de marcas.
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(this, R.layout.spinner_adapter_white_srm, marcas);
        spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_adapter_white_srm);
        //Establece el valor inicial del texto de prueba de impresion.
        String timeStamp = Calendar.getInstance(Locale.getDefault()).getTime().toString();
        testPrintText = getString(R.string.PruebaImpresionTexto) + " " + timeStamp;
        // The adapter must be attached before setSelection below, or the selection has no items to
        // refer to.
        brandSpinner.setAdapter(spinnerArrayAdapter);
        //Toma la información de la SharedPreferences para referencia de impresora default.
        final SharedPreferences impresoraBluetoothPreference = this.getSharedPreferences("ImpresoraBluetooth", MODE_PRIVATE);
        //Crea un objeto para la impresora seleccionada.
        selectedDevice = new DispositivosBluetooth();
        // Missing preferences default to empty strings, which the checks below treat as no saved
        // printer.
        selectedDevice.setNombre(impresoraBluetoothPreference.getString("NombreImpresora", ""));
        selectedDevice.setMAC(impresoraBluetoothPreference.getString("MACImpresora", ""));
        selectedDevice.setMarca(impresoraBluetoothPreference.getString("MarcaImpresora", ""));
        selectedDevice.setDeviceName(impresoraBluetoothPreference.getString("DeviceName", ""));
        //Si se tiene almacenada la información de la marca entonces la cargo si es coincidente.
        if (selectedDevice.getMarca() != null && !selectedDevice.getMarca().equals("")) {
            // A stored brand is matched only against the first eight entries of marcas; a brand
            // that matches none leaves the spinner at its default position. Each comparison
            // reached needs that index to exist in the array.
            if (selectedDevice.getMarca().equals(marcas[0])) {
                brandSpinner.setSelection(0);
            } else if (selectedDevice.getMarca().equals(marcas[1])) {
                brandSpinner.setSelection(1);
            } else if (selectedDevice.getMarca().equals(marcas[2])) {
                brandSpinner.setSelection(2);
            } else if (selectedDevice.getMarca().equals(marcas[3])) {
                brandSpinner.setSelection(3);
            } else if (selectedDevice.getMarca().equals(marcas[4])) {
                brandSpinner.setSelection(4);
            } else if (selectedDevice.getMarca().equals(marcas[5])) {
                brandSpinner.setSelection(5);
            } else if (selectedDevice.getMarca().equals(marcas[6])) {
                brandSpinner.setSelection(6);
            } else if (selectedDevice.getMarca().equals(marcas[7])) {
                brandSpinner.setSelection(7);
            }
        }
        //Toma la información de la SharedPreferences de configuracion.
        final SharedPreferences configPreferences = this.getSharedPreferences("Configuracion", MODE_PRIVATE);
        useCheckBox.setChecked(configPreferences.getBoolean("UsarImpresora", false));
        // showMac is read before the adapter is created, so the first getView already shows or
        // hides MACs according to the saved setting.
        showMac = configPreferences.getBoolean("VerMAC", false);
        showMacCheckBox.setChecked(showMac);
        bluetooth = new Bluetooth(this, 0);
        bluetooth.setPrueba(true);
        deviceAdapter = new DispositivosAdapter(this, devices);

        deviceList.setAdapter(deviceAdapter);

        // BluetoothActivo uses deviceAdapter and saveButton, so this call must stay after both are
        // assigned.
        if (bluetooth.isEnabled()) {
            bluetoothSwitch.setChecked(true);
            BluetoothActivo(true);
        }

        // Runs after the list is loaded. The label changes only when the stored MAC is non-empty,
        // so with no saved printer the layout's text stays.
        cambiaImpresoraSeleccionada();
//Listener para mostrar u ocultar las Macs de las Impresoras Bluetooth.
        showMacCheckBox.setOnCheckedChangeListener(new ShowMacListener(this));
//Listener para hacer la coneccion con una impresora.
        connectButton.setOnClickListener(new ConnectClickListener(this));
//Listener para renombrar la impresora.
        renameButton.setOnClickListener(new PrinterRenameClickListener(this));
//Listener para probar el funcionamiento de una impresora.
        probarButton.setOnClickListener(new ProbeClickListener(this));
//Listener del Switch Bluetooth.
        bluetoothSwitch.setOnCheckedChangeListener(new BluetoothSwitchListener(this));
//Listener para guardar la impresora que se acaba de configurar.
        saveButton.setOnClickListener(new PrinterConfigSaveListener(this, impresoraBluetoothPreference, configPreferences));
        //Listener de cancelar la configuracion de la impresora.
        cancelButton.setOnClickListener(new CancelClickListener(this));
        brandSpinner.setOnItemSelectedListener(new BrandSelectedListener(this));
        //Alerta de numero de copias.
        if (bluetooth.consultaCopias() == 0) {
            InicializaDialogos.getInstance(getFragmentManager()).showDialogoGeneral(getString(R.string.Aviso), getString(R.string.copiasimpresion));
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // One receiver is registered for four filters. The single unregisterReceiver in onPause
        // removes all of them, so Bluetooth events arrive only while the screen is in the
        // foreground.
        this.registerReceiver(receiver, aclConnectedFilter);
        this.registerReceiver(receiver, aclDisconnectRequestedFilter);
        this.registerReceiver(receiver, aclDisconnectedFilter);
        this.registerReceiver(receiver, stateChangedFilter);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Must stay paired with the registration in onResume; unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        this.unregisterReceiver(receiver);
    }

    //Modifica la variable que habilita si se muestra o no al MAC de la Impresoras.
    public static boolean setShowMac(ConfiguracionImpresora impresora, boolean isShow) {
        // These static setters return the value passed in, so callers can assign and use it in one
        // expression.
        impresora.showMac = isShow;
        return isShow;
    }

    //Obtiene el estado de la variable que habilita si se muestra o no al MAC de la Impresoras.
    public static boolean getShowMac(ConfiguracionImpresora impresora) {
        return impresora.showMac;
    }

    //Cambia la variable de que la impresora fue conectada.
    public static boolean setConnected(ConfiguracionImpresora impresora, boolean isConnected) {
        impresora.connected = isConnected;
        return isConnected;
    }

    //Modifica el indice de la impresora seleccionada por el usuario.
    public static int setSelectedIndex(ConfiguracionImpresora impresora, int selected) {
        impresora.selectedIndex = selected;
        return selected;
    }

    //Modifica el valor de la referencia al dialogo loading.
    public static DialogoLoading setLoadingDialog(ConfiguracionImpresora impresora, DialogoLoading loading) {
        impresora.loadingDialog = loading;
        return loading;
    }

    //Modifica impresora seleccionado por el usuario.
    public static DispositivosBluetooth setSelectedDevice(ConfiguracionImpresora impresora, DispositivosBluetooth device) {
        impresora.selectedDevice = device;
        return device;
    }

    //Renombra la impresora seleccionada y guarda la lista.
    public int renombraImpresora(String Nombre) {
        // Returns 1 when a printer was renamed and the list saved, and 0 when the list is empty.
        int res = 0;
        if (devices.size() > 0) {
            // The printer shown as selected is renamed: the one tapped, or the saved one found by
            // its MAC.
            for (int i = 0; i < devices.size(); i++) {
                if (devices.get(i).getMAC().equals(selectedDevice.getMAC())) {
                    selectedIndex = i;
                    selectedDevice.setNombre(Nombre);
                }
            }
            devices.get(selectedIndex).setNombre(Nombre);
            deviceAdapter.notifyDataSetChanged();
            selectedLabel.setText(selectedDevice.getNombre());
        /*Aquí se guardan las impresoras renombradas.*/
            JsonElement elemento = new GsonBuilder().create().toJsonTree(devices);
            JsonArray DatosImpresoras = elemento.getAsJsonArray();
            guardaImpresoras(DatosImpresoras.toString());
            // The whole current list is written, and guardaImpresoras empties the folder first, so
            // saved names for printers that are not paired right now are dropped from the file.
            res = 1;
        }

        return res;
    }

    //Conecta con la impresora seleccionada e indica con imagen el estado de conexion.
    public class ConectaBluetooth extends AsyncTask<Void, Void, Void> {
        public String exception;

        @Override
        public void onPreExecute() {
            // For the ELRONO PR2 brand no loading dialog is shown; dismissLoading later copes
            // with the null reference.
            if (!getSelectedDevice(ConfiguracionImpresora.this).getMarca().equals("ELRONO PR2")) {
                setLoadingDialog(ConfiguracionImpresora.this, InicializaDialogos.getInstance(getFragmentManager()).showDialogoLoading(getString(R.string.ProcesandoGral), getString(R.string.espere)));
            }
        }

        @Override
        public Void doInBackground(Void... params) {
            // The one-second pause runs on the worker thread. If interrupted, the message is
            // stored in exception and the connection is still attempted in onPostExecute.
            try {
                //Espera un segundo antes de conectar la impresora.
                Thread.sleep(1000);
            } catch (InterruptedException excepcionGeneral) {
            /*Indico el error en la excepcion de la variable.*/
                excepcionGeneral.printStackTrace();
                exception = excepcionGeneral.getMessage();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            //Conecta con la impresora seleccionada y recibe el resultado de la operación como valor de retorno del metodo.
            int res = getBluetooth(ConfiguracionImpresora.this).ConectaImpresora(getSelectedDevice(ConfiguracionImpresora.this));
            // The connection attempt runs here on the UI thread. Code 0 shows the failure icon and
            // error dialog. Code 1 shows the success icon but does not set connected or reveal the
            // test button. Code 2 shows the unknown-device dialog and leaves the icon as it was.
            // Codes 3 and 4 mark the screen connected and show the icon and test button. Any other
            // value leaves the loading dialog open.
            switch (res) {
                //Caso No se pudo conectar a la impresora seleccionada
                case 0:
                    StringUtils2.applyImage(ConfiguracionImpresora.this, R.drawable.no, connectionImage);
                    dismissLoading(ConfiguracionImpresora.this);
                    //Muestro error de no se pudo conectar al dispositivo
                    InicializaDialogos.getInstance(getFragmentManager()).showDialogoGeneral(getSelectedDevice(ConfiguracionImpresora.this).getNombre() + "\n" + getSelectedDevice(ConfiguracionImpresora.this).getMAC(), getString(R.string.ErrorConectarDisp));
                    //Informo del error en consola de depuración.
                    Timber.e(getString(R.string.ErrorConectarDisp));
                    break;
                case 1:
                    dismissLoading(ConfiguracionImpresora.this);
                    //Muestra la imagen de conexion correcta.
                    StringUtils2.applyImage(ConfiguracionImpresora.this, R.drawable.si, connectionImage);
                    break;
                //Caso la impresora no es conocida
                case 2:
                    dismissLoading(ConfiguracionImpresora.this);
                    //Muestro error de dispositivo desconocido
                    InicializaDialogos.getInstance(getFragmentManager()).showDialogoGeneral(getSelectedDevice(ConfiguracionImpresora.this).getNombre() + "\n" + getSelectedDevice(ConfiguracionImpresora.this).getMAC(), getString(R.string.DispositivoNoConocido));
                    break;
                // Case 3 has no break and falls into case 4, which repeats the same four steps.
                case 3:
                    StringUtils2.applyImage(ConfiguracionImpresora.this, R.drawable.si, connectionImage);
                    setConnected(ConfiguracionImpresora.this, true);
                    getConnectionImage(ConfiguracionImpresora.this).setVisibility(View.VISIBLE);
                    getProbarButton(ConfiguracionImpresora.this).setVisibility(View.VISIBLE);
                    //Continua con el caso 4.
                case 4:
                    StringUtils2.applyImage(ConfiguracionImpresora.this, R.drawable.si, connectionImage);
                    setConnected(ConfiguracionImpresora.this, true);
                    getConnectionImage(ConfiguracionImpresora.this).setVisibility(View.VISIBLE);
                    getProbarButton(ConfiguracionImpresora.this).setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    //Obtiene la lista de impresoras emparejadas.
    public static List getDevices(ConfiguracionImpresora impresora) {
        return impresora.devices;
    }

    //Obtiene referencia al CheckBox que muestra la MAC.
    public static CheckBox getShowMacCheckBox(ConfiguracionImpresora impresora) {
        return impresora.showMacCheckBox;
    }

    //Obtiene referencia al CheckBox de la vista.
    public static CheckBox getUseCheckBox(ConfiguracionImpresora impresora) {
        return impresora.useCheckBox;
    }

    //Obtiene referencia a la TextView de la vista.
    public static TextView getSelectedLabel(ConfiguracionImpresora impresora) {
        return impresora.selectedLabel;
    }

    //Obtiene referencia al Button de prueba de la vista.
    public static Button getProbarButton(ConfiguracionImpresora impresora) {
        return impresora.probarButton;
    }

    //Indica con imagen el estado de conexion de impresora.
    public static ImageView getConnectionImage(ConfiguracionImpresora impresora) {
        return impresora.connectionImage;
    }

    //Destruye cualquier instancia de dialogo Loading existente.
    public static void dismissLoading(ConfiguracionImpresora impresora) {
        // The reference is cleared after dismissing, so later calls do nothing.
        if (impresora.loadingDialog != null) {
            impresora.loadingDialog.dismiss();
            impresora.loadingDialog = null;
        }
    }

    //Obtiene referencia hacia el Spinner de marcas de impresoras.
    public static Spinner getBrandSpinner(ConfiguracionImpresora impresora) {
        return impresora.brandSpinner;
    }

    //Obtiene referencia hacia el manejador de impresoras.
    public static Bluetooth getBluetooth(ConfiguracionImpresora impresora) {
        return impresora.bluetooth;
    }

    //Obtiene referencia hacia el adaptador de impresoras.
    public static DispositivosAdapter getDeviceAdapter(ConfiguracionImpresora impresora) {
        return impresora.deviceAdapter;
    }

    //Obtiene la impresora que fue seleccionada por el usuario.
    public static DispositivosBluetooth getSelectedDevice(ConfiguracionImpresora impresora) {
        return impresora.selectedDevice;
    }

    //Indica si la impresora fue conectada.
    public static boolean isConnected(ConfiguracionImpresora impresora) {
        return impresora.connected;
    }

    //Obtiene el texto de prueba de impresión.
    public static String getTestPrintText(ConfiguracionImpresora impresora) {
        return impresora.testPrintText;
    }

    //Programa una tarea que refresca la lista de las impresoras del terminal.
    public final void startDelayedRefresh() {
        // The static single-thread scheduler is shared by every instance of this screen. Scheduled
        // refreshes run one after another on that thread, not on the UI thread.
        RefreshTask refrescaLista = new RefreshTask(this);
        //Se ejecuta una vez pasados 10 segundos.
        scheduler.schedule(refrescaLista, 10, TimeUnit.SECONDS);
    }

    //Programa el refresco de la lista de impresoras de la pantalla indicada.
    public static void runDelayedRefresh(ConfiguracionImpresora impresora) {
        impresora.startDelayedRefresh();
    }

    //Adaptador ArrayAdapter de la configuración de cada impresora.
    public class DispositivosAdapter extends ArrayAdapter<DispositivosBluetooth> {
        //Constructor de la clase.
        public DispositivosAdapter(Context context, List<DispositivosBluetooth> dispositivos) {
            // Resource 0 is passed because getView inflates its own row layout.
            super(context, 0, dispositivos);
        }

        //Obtiene la vista a mostrar dentro del adaptador.
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Obtiene si existe una vista a reciclar, si no la hay entonces infla una vista nueva.
            if (convertView == null) {
                // Inflated with attachToRoot false because the ListView adds the row itself.
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.elementos_lista_bluetooth, parent, false);
            }

            //Nombre de la impresora.
            TextView PrinterName = (TextView) convertView.findViewById(R.id.lblNombreDispositivo);
            //MAC
            TextView PrinterMAC = (TextView) convertView.findViewById(R.id.lblMACDispositivo);
            //Linear Layout de la fila.
            LinearLayout elementoslista = (LinearLayout) convertView.findViewById(R.id.lElementosbluetooth);
            //Obtenemos la posicion a escribir.
            final DispositivosBluetooth Element = getItem(position);
            //Cargo el contenido de la fila a las etiquetas.
            PrinterName.setText(Element.getNombre());
            PrinterMAC.setText(Element.getMAC());
            //Indica si se quiere mostrar o no, la MAC de las impresoras.
            if (getShowMac(ConfiguracionImpresora.this)) {
                PrinterMAC.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the MAC line's space, so rows stay the same height whether or
                // not MACs are shown.
                PrinterMAC.setVisibility(View.INVISIBLE);
            }

            // A new listener is set on every bind, because a recycled row must act on the element
            // now at this position.
            elementoslista.setOnClickListener(new DeviceClickListener(this, Element));

            //Retorna la vista para ser mostrada.
            return convertView;
        }
    }
}
