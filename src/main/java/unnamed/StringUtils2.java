/*
 * Static helpers that each wrap one Android, JDK or Retrofit call. They cover a text colour or
 * drawable from a resource id, the cursor moved to the end of an EditText, a resource string shown
 * as a ToastPersonalizado toast or a field error, StringBuilder starts and joins, a DecimalFormat
 * with chosen separators and an amount appended to a prefix, list access from either end, a
 * writable TablasBD database, the SR version and a Retrofit builder. Overloads that take a
 * Fragment first get a Context through getActivity().
 */
package unnamed;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;

import retrofit2.Retrofit;
import soft.restaurant.comandero.herramientas.ConsultaSharedPreferences;
import soft.restaurant.comandero.herramientas.ToastPersonalizado;
import soft.restaurant.comandero.sqlite.TablasBD;

/**
 * Small helpers shared by the screens: text colours, images, cursors, toasts, builders, amount
 * formats, the local database, the SR version and Retrofit builders. Several names do the same
 * thing; they share one body.
 */
public class StringUtils2 {

    // ---- Colour of a text (resource colour id) ----

    public static void applyColor(Context contexto, int idColor, TextView vista) {
        // ContextCompat.getColor resolves the id against the context's theme; an id that is not a
        // colour resource throws Resources.NotFoundException.
        vista.setTextColor(ContextCompat.getColor(contexto, idColor));
    }

    /**
     * Works through getActivity(), so the fragment must be attached; a detached fragment yields a
     * null context.
     */
    public static void applyColor(Fragment fragmento, int idColor, TextView vista) {
        applyColor(fragmento.getActivity(), idColor, vista);
    }

    /**
     * Same as the platform Fragment overload, for the AndroidX Fragment class, and it likewise
     * needs an attached fragment.
     */
    public static void applyColor(androidx.fragment.app.Fragment fragmento, int idColor, TextView vista) {
        applyColor(fragmento.getActivity(), idColor, vista);
    }

    /**
     * From here to setColorTexto, every method forwards to the applyColor overload with the same
     * first argument type, so they differ only in name.
     */
    public static void setTextColor(Context contexto, int idColor, TextView vista) {
        applyColor(contexto, idColor, vista);
    }

    public static void setTextColor(Fragment fragmento, int idColor, TextView vista) {
        applyColor(fragmento, idColor, vista);
    }

    public static void setTextColor(androidx.fragment.app.Fragment fragmento, int idColor, TextView vista) {
        applyColor(fragmento, idColor, vista);
    }

    public static void AplicaColorLetra(Context contexto, int idColor, TextView vista) {
        applyColor(contexto, idColor, vista);
    }

    public static void AplicaColorLetra(Fragment fragmento, int idColor, TextView vista) {
        applyColor(fragmento, idColor, vista);
    }

    public static void AplicaColorLetra(androidx.fragment.app.Fragment fragmento, int idColor, TextView vista) {
        applyColor(fragmento, idColor, vista);
    }

    public static void aplicaColorTexto(Fragment fragmento, int idColor, TextView vista) {
        applyColor(fragmento, idColor, vista);
    }

    public static void aplicarColor(Fragment fragmento, int idColor, TextView vista) {
        applyColor(fragmento, idColor, vista);
    }

    public static void aplicarColorTexto(Fragment fragmento, int idColor, TextView vista) {
        applyColor(fragmento, idColor, vista);
    }

    public static void applyTextColor(Context contexto, int idColor, TextView vista) {
        applyColor(contexto, idColor, vista);
    }

    public static void asignaColorTexto(Context contexto, int idColor, TextView vista) {
        applyColor(contexto, idColor, vista);
    }

    public static void cambiaColorTexto(Context contexto, int idColor, TextView vista) {
        applyColor(contexto, idColor, vista);
    }

    public static void cambiarColorTexto(Context contexto, int idColor, TextView vista) {
        applyColor(contexto, idColor, vista);
    }

    public static void cambiarColorTexto(Fragment fragmento, int idColor, TextView vista) {
        applyColor(fragmento, idColor, vista);
    }

    public static void colorTexto(Fragment fragmento, int idColor, TextView vista) {
        applyColor(fragmento, idColor, vista);
    }

    public static void setColorTexto(Fragment fragmento, int idColor, TextView vista) {
        applyColor(fragmento, idColor, vista);
    }

    // ---- Image of an ImageView (resource drawable id) ----

    public static void asignarImagen(Context contexto, int idImagen, ImageView vista) {
        // The drawable is looked up from the resources on every call, and setImageDrawable
        // replaces whatever the view showed before.
        vista.setImageDrawable(ContextCompat.getDrawable(contexto, idImagen));
    }

    /**
     * applyImage, asignaIcono, loadDrawable and cargarImagen all forward here unchanged.
     */
    public static void applyImage(Context contexto, int idImagen, ImageView vista) {
        asignarImagen(contexto, idImagen, vista);
    }

    public static void asignaIcono(Context contexto, int idImagen, ImageView vista) {
        asignarImagen(contexto, idImagen, vista);
    }

    public static void loadDrawable(Context contexto, int idImagen, ImageView vista) {
        asignarImagen(contexto, idImagen, vista);
    }

    public static void cargarImagen(Context contexto, int idImagen, ImageView vista) {
        asignarImagen(contexto, idImagen, vista);
    }

    // ---- Cursor at the end of the captured text ----

    public static void posicionarCursor(EditText campo) {
        // Selecting the position equal to the text length places the cursor after the last
        // character: "abc12" gives 5, and an empty field gives 0.
        campo.setSelection(campo.getText().length());
    }

    /**
     * ajustarTexto, moveCursorToEnd, moverCursorAlFinal and mueveCursorAlFinal only move the
     * cursor and change no text.
     */
    public static void ajustarTexto(EditText campo) {
        posicionarCursor(campo);
    }

    public static void moveCursorToEnd(EditText campo) {
        posicionarCursor(campo);
    }

    public static void moverCursorAlFinal(EditText campo) {
        posicionarCursor(campo);
    }

    public static void mueveCursorAlFinal(EditText campo) {
        posicionarCursor(campo);
    }

    // ---- Toasts (tipo: 1 = OK, 2 = error, 3 = precaución; see ToastPersonalizado) ----

    public static void showToast(Activity activity, int idMensaje, ToastPersonalizado toast, int tipo) {
        // The message is read from the activity's resources first, so ToastPersonalizado receives
        // a ready string and chooses the look from tipo.
        toast.showToastMessage(activity.getResources().getString(idMensaje), tipo);
    }

    /**
     * These five names forward unchanged; muestraMensaje with a ToastPersonalizado lands here,
     * while its EditText overload sets a field error instead.
     */
    public static void showToastMessage(Activity activity, int idMensaje, ToastPersonalizado toast, int tipo) {
        showToast(activity, idMensaje, toast, tipo);
    }

    public static void muestraToast(Activity activity, int idMensaje, ToastPersonalizado toast, int tipo) {
        showToast(activity, idMensaje, toast, tipo);
    }

    public static void mostrarToast(Activity activity, int idMensaje, ToastPersonalizado toast, int tipo) {
        showToast(activity, idMensaje, toast, tipo);
    }

    public static void mostrarMensaje(Activity activity, int idMensaje, ToastPersonalizado toast, int tipo) {
        showToast(activity, idMensaje, toast, tipo);
    }

    public static void muestraMensaje(Activity activity, int idMensaje, ToastPersonalizado toast, int tipo) {
        showToast(activity, idMensaje, toast, tipo);
    }

    // ---- Error shown on a field ----

    public static void showFieldError(Fragment fragmento, int idMensaje, EditText campo) {
        // The platform Fragment resolves the text through its own getResources(), which needs the
        // fragment attached to a host.
        campo.setError(fragmento.getResources().getString(idMensaje));
    }

    public static void showFieldError(Context contexto, int idMensaje, EditText campo) {
        // With a Context, the string comes straight from its resources, and setError marks the
        // field with it.
        campo.setError(contexto.getResources().getString(idMensaje));
    }

    public static void mostrarErrorCampo(Fragment fragmento, int idMensaje, EditText campo) {
        showFieldError(fragmento, idMensaje, campo);
    }

    public static void mostrarErrorCampo(Context contexto, int idMensaje, EditText campo) {
        showFieldError(contexto, idMensaje, campo);
    }

    /**
     * Same name as the toast helper above, but this overload takes an EditText and sets an error
     * on it.
     */
    public static void muestraMensaje(Fragment fragmento, int idMensaje, EditText campo) {
        showFieldError(fragmento, idMensaje, campo);
    }

    // ---- Text builders ----

    public static StringBuilder builderOf(String inicio) {
        // A new empty builder with inicio appended, so a null inicio becomes the text "null"
        // rather than an error.
        return new StringBuilder().append(inicio);
    }

    /**
     * The names from builder to startBuilder(String) all forward here.
     */
    public static StringBuilder builder(String inicio) {
        return builderOf(inicio);
    }

    public static StringBuilder creaBuilder(String inicio) {
        return builderOf(inicio);
    }

    public static StringBuilder crearStringBuilder(String inicio) {
        return builderOf(inicio);
    }

    public static StringBuilder newBuilder(String inicio) {
        return builderOf(inicio);
    }

    public static StringBuilder newStringBuilder(String inicio) {
        return builderOf(inicio);
    }

    public static StringBuilder nuevoBuilder(String inicio) {
        return builderOf(inicio);
    }

    public static StringBuilder startBuilder(String inicio) {
        return builderOf(inicio);
    }

    /**
     * capacidad only sizes the initial buffer and does not limit the length, and a negative value
     * throws NegativeArraySizeException. The four parts are appended in order, so ("a", "b", "c",
     * "d") gives "abcd".
     */
    public static StringBuilder startBuilder(int capacidad, String a, String b, String c, String d) {
        return new StringBuilder(capacidad).append(a).append(b).append(c).append(d);
    }

    /** Builder holding primero followed by segundo, for more appends. */
    public static StringBuilder concatBuilder(String primero, String segundo) {
        // A new builder is made on each call, so later appends by one caller never affect another.
        return new StringBuilder().append(primero).append(segundo);
    }

    public static StringBuilder appendWith(String primero, String segundo) {
        return concatBuilder(primero, segundo);
    }

    public static StringBuilder concat(String primero, String segundo) {
        return concatBuilder(primero, segundo);
    }

    /**
     * valor goes in through its String.valueOf form: concat("Mesa ", 3) gives "Mesa 3", and null
     * gives "Mesa null".
     */
    public static String concat(String texto, Object valor) {
        return new StringBuilder().append(texto).append(valor).toString();
    }

    /**
     * Reuses concatBuilder and then appends tercero, so ("a", "b", "c") gives "abc".
     */
    public static String concat(String primero, String segundo, String tercero) {
        return concatBuilder(primero, segundo).append(tercero).toString();
    }

    /** Appends primero and segundo to the builder and returns its text. */
    public static String concatena(StringBuilder builder, String primero, String segundo) {
        // The text goes into the caller's own builder, so it keeps growing across calls: a builder
        // holding "$", with "1" and "0", returns "$10" and still holds it.
        return builder.append(primero).append(segundo).toString();
    }

    public static String concatenar(StringBuilder builder, String primero, String segundo) {
        return concatena(builder, primero, segundo);
    }

    public static String appendAndBuild(StringBuilder builder, String primero, String segundo) {
        return concatena(builder, primero, segundo);
    }

    /**
     * A fresh builder is used each time, so "12" and "7" give "127" and nothing is shared between
     * calls.
     */
    public static String agregarDigito(String texto, String digito) {
        return concatena(new StringBuilder(), texto, digito);
    }

    /** Length of the text of valor plus extra (for StringBuilder capacities). */
    public static int lengthPlus(Object valor, int extra) {
        // String.valueOf gives "null" for null, so lengthPlus(null, 2) is 6, and 12.5 with extra 3
        // gives 4 + 3 = 7.
        return String.valueOf(valor).length() + extra;
    }

    // ---- Amount formats: '.' decimals and ',' thousands whatever the device locale ----

    /** Sets the separators on simbolos and returns a DecimalFormat of patron that uses them. */
    public static DecimalFormat decimalFormat(DecimalFormatSymbols simbolos, char separadorDecimal, char separadorMiles, String patron, DecimalFormatSymbols simbolosFormato) {
        // The separators are set before the DecimalFormat is built because its constructor keeps
        // its own copy of the symbols. They reach the format only when simbolos and
        // simbolosFormato are the same object, and changes made to simbolos after this call never
        // do.
        simbolos.setDecimalSeparator(separadorDecimal);
        simbolos.setGroupingSeparator(separadorMiles);
        return new DecimalFormat(patron, simbolosFormato);
    }

    /**
     * creaFormato, crearFormato, crearFormatoDecimal, createSymbolsFormat and formatNumber forward
     * here with the same five arguments.
     */
    public static DecimalFormat creaFormato(DecimalFormatSymbols simbolos, char separadorDecimal, char separadorMiles, String patron, DecimalFormatSymbols simbolosFormato) {
        return decimalFormat(simbolos, separadorDecimal, separadorMiles, patron, simbolosFormato);
    }

    public static DecimalFormat crearFormato(DecimalFormatSymbols simbolos, char separadorDecimal, char separadorMiles, String patron, DecimalFormatSymbols simbolosFormato) {
        return decimalFormat(simbolos, separadorDecimal, separadorMiles, patron, simbolosFormato);
    }

    public static DecimalFormat crearFormatoDecimal(DecimalFormatSymbols simbolos, char separadorDecimal, char separadorMiles, String patron, DecimalFormatSymbols simbolosFormato) {
        return decimalFormat(simbolos, separadorDecimal, separadorMiles, patron, simbolosFormato);
    }

    public static DecimalFormat createSymbolsFormat(DecimalFormatSymbols simbolos, char separadorDecimal, char separadorMiles, String patron, DecimalFormatSymbols simbolosFormato) {
        return decimalFormat(simbolos, separadorDecimal, separadorMiles, patron, simbolosFormato);
    }

    public static DecimalFormat formatNumber(DecimalFormatSymbols simbolos, char separadorDecimal, char separadorMiles, String patron, DecimalFormatSymbols simbolosFormato) {
        return decimalFormat(simbolos, separadorDecimal, separadorMiles, patron, simbolosFormato);
    }

    /**
     * Formats importe with at least minimoDecimales decimals and appends it to prefijo (e.g. the
     * currency symbol): 1234.5 with 2 after "$" gives "$1,234.50".
     */
    public static String formatInto(DecimalFormat formato, int minimoDecimales, double importe, StringBuilder prefijo) {
        // The minimum stays set on formato after the call, so a shared format keeps it for later
        // uses; if it exceeds the current maximum fraction digits, the maximum is raised to match.
        formato.setMinimumFractionDigits(minimoDecimales);
        // The formatted text is appended to prefijo itself, so reusing one builder accumulates
        // several amounts.
        return prefijo.append(formato.format(importe)).toString();
    }

    /**
     * appendFormatted, formatAmount, formateaMoneda, formatearImporte and agregarFormato forward
     * unchanged.
     */
    public static String appendFormatted(DecimalFormat formato, int minimoDecimales, double importe, StringBuilder prefijo) {
        return formatInto(formato, minimoDecimales, importe, prefijo);
    }

    public static String formatAmount(DecimalFormat formato, int minimoDecimales, double importe, StringBuilder prefijo) {
        return formatInto(formato, minimoDecimales, importe, prefijo);
    }

    public static String formateaMoneda(DecimalFormat formato, int minimoDecimales, double importe, StringBuilder prefijo) {
        return formatInto(formato, minimoDecimales, importe, prefijo);
    }

    public static String formatearImporte(DecimalFormat formato, int minimoDecimales, double importe, StringBuilder prefijo) {
        return formatInto(formato, minimoDecimales, importe, prefijo);
    }

    public static String agregarFormato(DecimalFormat formato, int minimoDecimales, double importe, StringBuilder prefijo) {
        return formatInto(formato, minimoDecimales, importe, prefijo);
    }

    // ---- Lists ----

    /** Element desdeFinal places from the end: 1 is the last one. */
    public static Object obtenerDesdeFinal(List<?> lista, int desdeFinal) {
        // The index is the size minus desdeFinal: with 5 elements, 2 gives index 3. A value of 0,
        // or one larger than the size, gives an index out of range and the list throws.
        return lista.get(lista.size() - desdeFinal);
    }

    public static Object obtenElemento(List<?> lista, int indice) {
        // Plain positional access; the range rules are those of the list.
        return lista.get(indice);
    }

    // ---- Local database (sqlite.TablasBD) ----

    public static SQLiteDatabase openDatabase(Context contexto) {
        // A new TablasBD is built on every call, so no helper is shared between callers, and
        // nothing here keeps or closes the returned database.
        return new TablasBD(contexto).getWritableDatabase();
    }

    /**
     * abreBaseDatos, abrirBaseDatos, getDatabase and obtenerBaseDatos forward here.
     */
    public static SQLiteDatabase abreBaseDatos(Context contexto) {
        return openDatabase(contexto);
    }

    public static SQLiteDatabase abrirBaseDatos(Context contexto) {
        return openDatabase(contexto);
    }

    public static SQLiteDatabase getDatabase(Context contexto) {
        return openDatabase(contexto);
    }

    public static SQLiteDatabase obtenerBaseDatos(Context contexto) {
        return openDatabase(contexto);
    }

    // ---- SR version (ConsultaSharedPreferences.verificaVersionSR2); the screens compare it with 9.5 ----

    public static double versionSR2(Context contexto) {
        // This class keeps no copy of the value, so each call asks ConsultaSharedPreferences
        // again.
        return ConsultaSharedPreferences.verificaVersionSR2(contexto);
    }

    /**
     * The Fragment overloads pass getActivity(), so they need an attached fragment.
     */
    public static double versionSR2(Fragment fragmento) {
        return versionSR2(fragmento.getActivity());
    }

    public static double versionSR2(androidx.fragment.app.Fragment fragmento) {
        return versionSR2(fragmento.getActivity());
    }

    /**
     * From getVersionSR through obtenerVersion, each method returns the value of versionSR2 and
     * does no other work.
     */
    public static double getVersionSR(Fragment fragmento) {
        return versionSR2(fragmento);
    }

    public static double getVersion(Fragment fragmento) {
        return versionSR2(fragmento);
    }

    public static double obtenerVersion(Context contexto) {
        return versionSR2(contexto);
    }

    public static double obtenerVersion(Fragment fragmento) {
        return versionSR2(fragmento);
    }

    public static double getAndroidVersion(Fragment fragmento) {
        return versionSR2(fragmento);
    }

    /**
     * calculaPulgadas, getPulgadas and obtenerPulgadas also return only the value of versionSR2;
     * nothing is computed here.
     */
    public static double calculaPulgadas(Fragment fragmento) {
        return versionSR2(fragmento);
    }

    public static double getPulgadas(Fragment fragmento) {
        return versionSR2(fragmento);
    }

    public static double obtenerPulgadas(Fragment fragmento) {
        return versionSR2(fragmento);
    }

    // ---- Retrofit builder for a base URL (the caller adds the converter) ----

    public static Retrofit.Builder retrofitBuilder(String url) {
        // Only the base URL is set. Retrofit rejects a malformed URL, or one whose path does not
        // end in "/", with IllegalArgumentException.
        return new Retrofit.Builder().baseUrl(url);
    }

    /**
     * creaRetrofit, crearRetrofitBuilder and getRetrofitBuilder forward here.
     */
    public static Retrofit.Builder creaRetrofit(String url) {
        return retrofitBuilder(url);
    }

    public static Retrofit.Builder crearRetrofitBuilder(String url) {
        return retrofitBuilder(url);
    }

    public static Retrofit.Builder getRetrofitBuilder(String url) {
        return retrofitBuilder(url);
    }
}
