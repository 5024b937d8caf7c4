/*
 * Asks for a password and decides whether the user it belongs to may perform the action chosen by
 * the "TipoAutorizacion" argument. onCreateDialog reads that argument, plus group fields for type
 * 6, and hands this fragment to the two button listeners. The static accessors and setPassword
 * expose the fragment's fields. AutorizaTipoUsuario looks up the user by the stored password in
 * the local usuarios table, records the name and Idmesero, and loads the profile through
 * MetodosBD. It then delegates the decision to validaPerfilUsuario, so the password must be stored
 * with setPassword before AutorizaTipoUsuario is called.
 */
package soft.restaurant.comandero.dialogos;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import soft.restaurant.comandero.R;
import soft.restaurant.comandero.entidades.PerfilUsuario;
import soft.restaurant.comandero.herramientas.ConsultaSharedPreferences;
import soft.restaurant.comandero.sqlite.MetodosBD;
import soft.restaurant.comandero.sqlite.TablasBD;

import timber.log.Timber;

import unnamed.AceptarPassClickListener;
import unnamed.CancelarPassClickListener;
import unnamed.StringUtils2;

public class DialogoAutorizacion extends DialogFragment {
    /**
     * Selects which profile permission validaPerfilUsuario checks; it is 0 until onCreateDialog
     * reads the argument.
     */
    public int authorizationType = 0;
    public TextView titleView;
    public EditText passwordField;
    public String userId;
    public String userName;
    public String title;
    /**
     * Changed only through incrementAttempts; nothing in this class resets it.
     */
    public int attempts = 0;
    public String groupId;
    /**
     * Set only by setPassword and bound as the query parameter in AutorizaTipoUsuario.
     */
    public String password;
    public boolean changeBackground;
    public int backgroundColor = 0;
    public boolean favorite;

    public static int getAuthorizationType(DialogoAutorizacion autorizacion) {
        return autorizacion.authorizationType;
    }

    public static EditText getPasswordField(DialogoAutorizacion autorizacion) {
        return autorizacion.passwordField;
    }

    public static int getAttempts(DialogoAutorizacion autorizacion) {
        return autorizacion.attempts;
    }

    // returns the count before incrementing
    public static int incrementAttempts(DialogoAutorizacion autorizacion) {
        return autorizacion.attempts++;
    }

    public static String getUserId(DialogoAutorizacion autorizacion) {
        return autorizacion.userId;
    }

    public static String getTitle(DialogoAutorizacion autorizacion) {
        return autorizacion.title;
    }

    public static boolean isFavorite(DialogoAutorizacion autorizacion) {
        return autorizacion.favorite;
    }

    public static String getGroupId(DialogoAutorizacion autorizacion) {
        return autorizacion.groupId;
    }

    public static String getUserName(DialogoAutorizacion autorizacion) {
        return autorizacion.userName;
    }

    public static DialogoAutorizacion newInstance() {
        DialogoAutorizacion dialogofrag = new DialogoAutorizacion();
        return dialogofrag;
    }
    /**
     * Only the first row matching the password is used; with no match the result stays false, and
     * userName and userId keep their previous values.
     */
    public boolean AutorizaTipoUsuario() {
        boolean autorizado = false;
        String selectQuery = "SELECT nombre, identificador, perfil, tipo, Idmesero FROM usuarios WHERE contrasena = ?";
        TablasBD controlador = new TablasBD(getActivity().getApplicationContext());
        SQLiteDatabase mD = controlador.getWritableDatabase();
        Cursor cursor = null;
        try {
            // The password is bound as a ? argument, not concatenated into the SQL text.
            cursor = mD.rawQuery(selectQuery, new String[]{String.valueOf(password)});
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    int tipoAutorizacion = 0;
                    int tipoUsuario = 0;
                    int identificador = 0;
                    String idusuariosperfiles = "";
                    MetodosBD metodosBD = new MetodosBD(getActivity());
                    // Spaces, commas and hyphens are stripped from both name and Idmesero, e.g.
                    // "A-B, C" becomes "ABC".
                    userName = cursor.getString(0).replace(" ","").replace(",","").replace("-","");
                    identificador = cursor.getInt(1);
                    idusuariosperfiles = cursor.getString(2);
                    tipoUsuario = cursor.getInt(3);
                    // The identificador column becomes the first argument of validaPerfilUsuario;
                    // it is separate from the field authorizationType, which selects the
                    // permission.
                    tipoAutorizacion = identificador;
                    userId = cursor.getString(4).replace(" ","").replace(",","").replace("-","");
                    PerfilUsuario perfil = metodosBD.mConsultaPerfil(idusuariosperfiles);
                    autorizado = validaPerfilUsuario(tipoAutorizacion, tipoUsuario, perfil);
                }
            }
        } catch (SQLiteException e) {
            Timber.e(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Closed only after the cursor, which was already released in finally.
        mD.close();
        return autorizado;
    }
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View v = inflater.inflate(R.layout.fragment_solicita_pass, null);
        builder.setView(v);
        LinearLayout fondo;
        // Not cancelable, so the dialog closes only through the button listeners.
        setCancelable(false);
        passwordField = (EditText) v.findViewById(R.id.uxCapturaPass);
        Button btnfooter1 = (Button) v.findViewById(R.id.btnAceptaPass);
        Button btnfooter2 = (Button) v.findViewById(R.id.btnCancelaPass);
        fondo = (LinearLayout) v.findViewById(R.id.fondoDialogo);
        titleView = (TextView) v.findViewById(R.id.txtTituloCapturaPass);
        LinearLayout cajacontra = (LinearLayout)v.findViewById(R.id.contenedorcontrase);
        // getArguments() must be non-null; a missing key gives 0, which matches no case in
        // validaPerfilUsuario, so only its unconditional branch can authorize.
        authorizationType = getArguments().getInt("TipoAutorizacion");
        SharedPreferences prefs = getActivity().getSharedPreferences("Configuracion", Context.MODE_PRIVATE);
        changeBackground = prefs.getBoolean("CambiarFondo", changeBackground);
        backgroundColor = ConsultaSharedPreferences.getcolorfondo(getActivity());
        double version = StringUtils2.getVersionSR(DialogoAutorizacion.this);
        if (changeBackground) {
            fondo.setBackgroundResource(R.drawable.boton_cambio_constraste);
            btnfooter1.setBackgroundResource(R.drawable.boton_cambio_constraste);
            btnfooter2.setBackgroundResource(R.drawable.boton_cambio_constraste);
        }
        // Theming applies only above 9.5, and only for background values 1 and 0.
        if(version>9.5){
            switch (backgroundColor) {
                case 1:
                    passwordField.setBackgroundResource(R.drawable.fondo_dialogos);
                    titleView.setTextColor(getResources().getColor(R.color.negro));
                    fondo.setBackgroundResource(R.drawable.formablancadialogos);
                    break;
                case 0:
                    fondo.setBackgroundResource(R.drawable.forma);
                    StringUtils2.setTextColor(this, R.color.blanco, titleView);
                    break;
            }
        }
        // Only type 6 reads the group, favorite and title arguments; for other types those fields
        // stay null or false.
        if (authorizationType == 6) {
            groupId = getArguments().getString("idgrupo");
            favorite = getArguments().getBoolean("favorito");
            title = getArguments().getString("Titulo");
        }
        btnfooter2.setOnClickListener(new CancelarPassClickListener(DialogoAutorizacion.this));
        btnfooter1.setOnClickListener(new AceptarPassClickListener(DialogoAutorizacion.this));
        android.app.AlertDialog b = builder.create();
        return b;
    }
    /**
     * Identificador 2 with user type 1 authorizes any action. Identificador 1 with type 3, or
     * identificador 2 with type 0 and a non-empty profile id, consults the permission mapped to
     * authorizationType; every other combination returns false. Example: identificador 1, type 3
     * and authorizationType 3 return Aplicacancelaproductos().
     */
    public boolean validaPerfilUsuario(int tipoAutorizacion, int tipoUsuario, PerfilUsuario perfil) {
        boolean equals = false;
        if (tipoAutorizacion == 2 && tipoUsuario == 1) {
            equals= true;
        } else {
            // The non-empty profile id check runs only in the identificador 2 branch thanks to
            // short-circuit evaluation; in both branches the switch then calls methods on perfil.
            if ((tipoAutorizacion == 1 && tipoUsuario == 3) || (tipoAutorizacion == 2 && tipoUsuario == 0 && !perfil.getIdusuariosperfiles().equals(""))) {
                // Types 1 and 2 share the discount permission, 9 and 10 the split-account one, and
                // 11 and 13 the table-change one; 14 and any unlisted value leave the result
                // false.
                switch (authorizationType) {
                    case 1:
                        equals = perfil.Aplicadescuentos();
                        break;
                    case 2:
                        equals = perfil.Aplicadescuentos();
                        break;
                    case 3:
                        equals = perfil.Aplicacancelaproductos();
                        break;
                    case 4:
                        equals = perfil.Aplicareabrir();
                        break;
                    case 5:
                        equals = perfil.Aplicareimprimir();
                        break;
                    case 6:
                        equals = perfil.isAutorizaciongruposcaptura();
                        break;
                    case 7:
                        equals = perfil.isSeguridadprecioabierto();
                        break;
                    case 8:
                        equals = perfil.isJuntarmesas();
                        break;
                    case 9:
                        equals = perfil.isSeguridaddividircuentas();
                        break;
                    case 10:
                        equals = perfil.isSeguridaddividircuentas();
                        break;
                    case 11:
                        equals = perfil.isCambiodemesa();
                        break;
                    case 12:
                        equals = perfil.isAutorizacioncambiarmesero();
                        break;
                    case 13:
                        equals = perfil.isCambiodemesa();
                        break;
                    case 15:
                        equals = perfil.isAplicacancelaciones();
                        break;
                }
            }
        }
        return equals;
    }

    /**
     * Stores the value that AutorizaTipoUsuario later queries and returns the same string
     * unchanged.
     */
    public static String setPassword(DialogoAutorizacion autorizacion, String password) {
        autorizacion.password = password;
        return password;
    }
}
