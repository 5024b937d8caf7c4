/*
 * Models a menu product that Gson fills from the JSON keys in its @SerializedName annotations and
 * that the local database fills through the constructor, and offers it to a floating search view
 * as a suggestion. Each weekday has a start, an end, a promotional price, an apply flag and a
 * diasalida value. aplicaPromocionDia picks today's price by asking validaDiaAplicacion whether
 * yesterday's window carries into today or today's own window applies, and otherwise falls back to
 * precio. getProductosContentValues maps the fields to table columns and adds a derived image
 * path. The static queries build an SQL selection from a group or subgroup id, optionally limited
 * to the products already sent on an account, and load products through ConsultaBD, or through
 * MetodosBD when the price-list preference is on.
 */
package soft.restaurant.comandero.entidades;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.os.Build;
import android.os.Environment;
import android.os.Parcel;
import android.text.TextUtils;

import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import soft.restaurant.comandero.herramientas.ConsultaSharedPreferences;
import soft.restaurant.comandero.herramientas.FormatoFechas;
import soft.restaurant.comandero.sqlite.ConsultaBD;
import soft.restaurant.comandero.sqlite.MetodosBD;

/**
 * Suppresses lint's check for the static CREATOR field that Parcelable types normally declare;
 * writeToParcel below writes only the description and the history flag.
 */
@SuppressLint("ParcelCreator")
public class ProductosLista implements SearchSuggestion {
    @SerializedName("Idproducto")
    public String idproducto;

    @SerializedName("Descripcion")
    public String descripcion;

    /**
     * The static queries match this field with the idgrupo=? selection when they filter by group,
     * and match idSubgrupo (JSON key idsubgrupo) otherwise.
     */
    @SerializedName("Idgrupo")
    public String idgrupo;

    @SerializedName("Nombrecorto")
    public String nombrecorto;

    /**
     * Base price. aplicaPromocionDia returns it when neither yesterday's nor today's promotion
     * window applies. getProductosContentValues stores it under the column Precio, not under the
     * lowercase JSON key.
     */
    @SerializedName("precio")
    public double precio;

    @SerializedName("favorito")
    public boolean favorito;

    @SerializedName("impuesto")
    public double impuesto;

    @Expose(deserialize = false, serialize = false)
    public String imagen;

    @SerializedName("bloqueado")
    public boolean bloqueado;

    /**
     * Monday window start, read from the JSON key lunesinicio. LF is its end and PL its price. The
     * other days follow the same start, end and price pattern, as their SerializedName keys show,
     * ending with DI/DF/PD for Sunday.
     */
    @SerializedName("lunesinicio")
    public String LI;

    @SerializedName("lunesfin")
    public String LF;

    @SerializedName("preciolunes")
    public double PL;

    @SerializedName("martesinicio")
    public String MI;

    @SerializedName("martesfin")
    public String MF;

    @SerializedName("preciomartes")
    public double PM;

    @SerializedName("miercolesinicio")
    public String MierI;

    @SerializedName("miercolesfin")
    public String MierF;

    @SerializedName("preciomiercoles")
    public double PMier;

    @SerializedName("juevesinicio")
    public String JI;

    @SerializedName("juevesfin")
    public String JF;

    @SerializedName("preciojueves")
    public double PJ;

    @SerializedName("viernesinicio")
    public String VI;

    @SerializedName("viernesfin")
    public String VF;

    @SerializedName("precioviernes")
    public double PV;

    @SerializedName("sabadoinicio")
    public String SI;

    @SerializedName("sabadofin")
    public String SF;

    @SerializedName("preciosabado")
    public double PS;

    @SerializedName("domingoinicio")
    public String DI;

    @SerializedName("domingofin")
    public String DF;

    @SerializedName("preciodomingo")
    public double PD;

    @SerializedName("secuenciacompuesto")
    public boolean scompuesto;

    @SerializedName("finalizarsecuenciacompuesto")
    public boolean finalizar;

    @SerializedName("aplicalunes")
    public boolean aplicalunes;

    @SerializedName("aplicamartes")
    public boolean aplicamartes;

    /**
     * Read from the JSON key aplicammiercoles but written to the column aplicamiercoles by
     * getProductosContentValues, so renaming one of them affects only one of the two paths.
     */
    @SerializedName("aplicammiercoles")
    public boolean aplicamiercoles;

    @SerializedName("aplicajueves")
    public boolean aplicajueves;

    @SerializedName("aplicaviernes")
    public boolean aplicaviernes;

    @SerializedName("aplicasabado")
    public boolean aplicasabado;

    @SerializedName("aplicadomingo")
    public boolean aplicadomingo;

    /**
     * validaDiaAplicacion compares each diasalida value with 2. A day's promotion can be returned
     * on the following day only when this value is 2, and the value 2 also switches that day's own
     * check to mode 3; any other value uses mode 1.
     */
    @SerializedName("lunesdiasalida")
    public int lunesdiasalida;

    @SerializedName("martesdiasalida")
    public int martesdiasalida;

    @SerializedName("miercolesdiasalida")
    public int miercolesdiasalida;

    @SerializedName("juevesdiasalida")
    public int juevesdiasalida;

    @SerializedName("viernesdiasalida")
    public int viernesdiasalida;

    @SerializedName("sabadodiasalida")
    public int sabadodiasalida;

    @SerializedName("domingodiasalida")
    public int domingodiasalida;

    /**
     * Snapshot taken once in the full constructor. getPreciopromocion does not read it and
     * recomputes the price on every call; the no-arg constructor leaves it at 0.
     */
    @Expose(deserialize = false, serialize = false)
    public double preciopromocion;

    @SerializedName("precioabierto")
    public int precioabierto;

    /**
     * Read from the JSON key extension. The value "no" keeps the Imagen column out of
     * getProductosContentValues; any other value becomes the image file suffix. It must be
     * non-null when that method runs, because equals is called on it.
     */
    @SerializedName("extension")
    public String tipoimagen;

    @SerializedName("permitirprodcompenmodif")
    public boolean permitirprodcompenmodif;

    @SerializedName("idsubgrupo")
    public String idSubgrupo;

    @SerializedName("usarmultiplicadorprodcomp")
    public boolean usarmultiplicadorprodcomp;

    @SerializedName("ocultarmitades")
    public boolean ocultarmitades;

    /**
     * Reads the same field as getIdproducto; setIDPRODUCTO and setIdproducto also write the same
     * field.
     */
    public String getIDPRODUCTO() {
        return idproducto;
    }

    public void setIDPRODUCTO(String idproducto) {
        this.idproducto = idproducto;
    }

    public String getDESCRIPCION() {
        return descripcion;
    }

    public void setDESCRIPCION(String descripcion) {
        this.descripcion = descripcion;
    }

    /**
     * Reads the same field as getPrecio and returns the base price; the day's promotional price
     * comes from getPreciopromocion.
     */
    public double getPRECIO() {
        return precio;
    }

    public void setPRECIO(double precio) {
        this.precio = precio;
    }

    public String getIMAGEN() {
        return imagen;
    }

    public void setIMAGEN(String imagen) {
        this.imagen = imagen;
    }

    public boolean isBloqueado() {
        return bloqueado;
    }

    public void setBloqueado(boolean bloqueado) {
        this.bloqueado = bloqueado;
    }

    public void setFavorito(boolean favorito) {
        this.favorito = favorito;
    }

    public double getPrecio() {
        return precio;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public String getIdproducto() {
        return idproducto;
    }

    public boolean isFavorito() {
        return favorito;
    }

    public double getImpuesto() {
        return impuesto;
    }

    public void setImpuesto(double impuesto) {
        this.impuesto = impuesto;
    }

    public String getImagen() {
        return imagen;
    }

    private void setIMPUESTO(double impuesto) {
        this.impuesto = impuesto;
    }

    public String getIdgrupo() {
        return idgrupo;
    }

    public void setIdgrupo(String idgrupo) {
        this.idgrupo = idgrupo;
    }

    public String getNombrecorto() {
        return nombrecorto;
    }

    public void setNombrecorto(String nombrecorto) {
        this.nombrecorto = nombrecorto;
    }

    public void setPrecio(double precio) {
        this.precio = precio;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;

    }

    public void setIdproducto(String idproducto) {
        this.idproducto = idproducto;
    }
    public void setImagen(String imagen) {
        this.imagen = imagen;
    }

    public String getLI() {
        return LI;
    }

    public void setLI(String LI) {
        this.LI = LI;
    }

    public String getLF() {
        return LF;
    }

    public void setLF(String LF) {
        this.LF = LF;
    }

    public double getPL() {
        return PL;
    }

    public void setPL(double PL) {
        this.PL = PL;
    }

    public String getMI() {
        return MI;
    }

    public void setMI(String MI) {
        this.MI = MI;
    }

    public String getMF() {
        return MF;
    }

    public void setMF(String MF) {
        this.MF = MF;
    }

    public double getPM() {
        return PM;
    }

    public void setPM(double PM) {
        this.PM = PM;
    }

    public String getMierI() {
        return MierI;
    }

    public void setMierI(String mierI) {
        MierI = mierI;
    }

    public String getMierF() {
        return MierF;
    }

    public void setMierF(String mierF) {
        MierF = mierF;
    }

    public double getPMier() {
        return PMier;
    }

    public void setPMier(double PMier) {
        this.PMier = PMier;
    }

    public String getJI() {
        return JI;
    }

    public void setJI(String JI) {
        this.JI = JI;
    }

    public String getJF() {
        return JF;
    }

    public void setJF(String JF) {
        this.JF = JF;
    }

    public double getPJ() {
        return PJ;
    }

    public void setPJ(double PJ) {
        this.PJ = PJ;
    }

    public String getVI() {
        return VI;
    }

    public void setVI(String VI) {
        this.VI = VI;
    }

    public String getVF() {
        return VF;
    }

    public void setVF(String VF) {
        this.VF = VF;
    }

    public double getPV() {
        return PV;
    }

    public void setPV(double PV) {
        this.PV = PV;
    }

    public String getSI() {
        return SI;
    }

    public void setSI(String SI) {
        this.SI = SI;
    }

    public String getSF() {
        return SF;
    }

    public void setSF(String SF) {
        this.SF = SF;
    }

    public double getPS() {
        return PS;
    }

    public void setPS(double PS) {
        this.PS = PS;
    }

    public String getDI() {
        return DI;
    }

    public void setDI(String DI) {
        this.DI = DI;
    }

    public String getDF() {
        return DF;
    }

    public void setDF(String DF) {
        this.DF = DF;
    }

    public double getPD() {
        return PD;
    }

    public void setPD(double PD) {
        this.PD = PD;
    }

    /**
     * Reads the same field as isScompuesto; isFINALIZAR likewise reads the same field as
     * isFinalizar.
     */
    public boolean isSCOMPUESTO() {
        return scompuesto;
    }

    public boolean isFINALIZAR() {
        return finalizar;
    }

    public void setSCOMPUESTO(boolean SCOMPUESTO) {
        this.scompuesto = SCOMPUESTO;
    }

    public void setFINALIZAR(boolean finalizar) {
        this.finalizar = finalizar;
    }

    public boolean isAplicalunes() {
        return aplicalunes;
    }

    public void setAplicalunes(boolean aplicalunes) {
        this.aplicalunes = aplicalunes;
    }

    public boolean isAplicamartes() {
        return aplicamartes;
    }

    public void setAplicamartes(boolean aplicamartes) {
        this.aplicamartes = aplicamartes;
    }

    public boolean isAplicamiercoles() {
        return aplicamiercoles;
    }

    public void setAplicamiercoles(boolean aplicamiercoles) {
        this.aplicamiercoles = aplicamiercoles;
    }

    public boolean isAplicajueves() {
        return aplicajueves;
    }

    public void setAplicajueves(boolean aplicajueves) {
        this.aplicajueves = aplicajueves;
    }

    public boolean isAplicaviernes() {
        return aplicaviernes;
    }

    public void setAplicaviernes(boolean aplicaviernes) {
        this.aplicaviernes = aplicaviernes;
    }

    public boolean isAplicasabado() {
        return aplicasabado;
    }

    public void setAplicasabado(boolean aplicasabado) {
        this.aplicasabado = aplicasabado;
    }

    public boolean isAplicadomingo() {
        return aplicadomingo;
    }

    public void setAplicadomingo(boolean aplicadomingo) {
        this.aplicadomingo = aplicadomingo;
    }

    public int getLunesdiasalida() {
        return lunesdiasalida;
    }

    public void setLunesdiasalida(int lunesdiasalida) {
        this.lunesdiasalida = lunesdiasalida;
    }

    public int getMartesdiasalida() {
        return martesdiasalida;
    }

    public void setMartesdiasalida(int martesdiasalida) {
        this.martesdiasalida = martesdiasalida;
    }

    public int getMiercolesdiasalida() {
        return miercolesdiasalida;
    }

    public void setMiercolesdiasalida(int miercolesdiasalida) {
        this.miercolesdiasalida = miercolesdiasalida;
    }

    public int getJuevesdiasalida() {
        return juevesdiasalida;
    }

    public void setJuevesdiasalida(int juevesdiasalida) {
        this.juevesdiasalida = juevesdiasalida;
    }

    public int getViernesdiasalida() {
        return viernesdiasalida;
    }

    public void setViernesdiasalida(int viernesdiasalida) {
        this.viernesdiasalida = viernesdiasalida;
    }

    /**
     * Writes viernesdiasalida exactly as setViernesdiasalida does.
     */
    public void setViernesdialsalida(int viernesdiasalida) {
        this.viernesdiasalida = viernesdiasalida;
    }

    public int getSabadodiasalida() {
        return sabadodiasalida;
    }

    public void setSabadodiasalida(int sabadodiasalida) {
        this.sabadodiasalida = sabadodiasalida;
    }

    public int getDomingodiasalida() {
        return domingodiasalida;
    }

    public void setDomingodiasalida(int domingodiasalida) {
        this.domingodiasalida = domingodiasalida;
    }

    /**
     * Not a plain getter: it recomputes the price for the current weekday on every call, so the
     * same object can return a different value after midnight.
     */
    public double getPreciopromocion() {
        return aplicaPromocionDia();
    }

    /**
     * Writes the stored snapshot, which getPreciopromocion does not read.
     */
    public void setPreciopromocion(double preciopromocion) {
        this.preciopromocion = preciopromocion;
    }

    public int getPrecioabierto() {
        return precioabierto;
    }

    public void setPrecioabierto(int precioabierto) {
        this.precioabierto = precioabierto;
    }

    public String getTipoimagen() {
        return tipoimagen;
    }

    public void setTipoimagen(String tipoimagen) {
        this.tipoimagen = tipoimagen;
    }

    public boolean isPermitirprodcompenmodif() {
        return permitirprodcompenmodif;
    }

    public void setPermitirprodcompenmodif(boolean permitirprodcompenmodif) {
        this.permitirprodcompenmodif = permitirprodcompenmodif;
    }

    public String getIdSubgrupo() {
        return idSubgrupo;
    }

    public void setIdSubgrupo(String idSubgrupo) {
        this.idSubgrupo = idSubgrupo;
    }

    public boolean isScompuesto() {
        return scompuesto;
    }

    public void setScompuesto(boolean scompuesto) {
        this.scompuesto = scompuesto;
    }

    public boolean isFinalizar() {
        return finalizar;
    }

    public void setFinalizar(boolean finalizar) {
        this.finalizar = finalizar;
    }

    public boolean isUsarmultiplicadorprodcomp() {
        return this.usarmultiplicadorprodcomp;
    }

    public void setUsarmultiplicadorprodcomp(boolean usarmultiplicadorprodcomp) {
        this.usarmultiplicadorprodcomp = usarmultiplicadorprodcomp;
    }

    public boolean isOcultarmitades() {
        return this.ocultarmitades;
    }

    public void setOcultarmitades(boolean ocultarmitades) {
        this.ocultarmitades = ocultarmitades;
    }

    /**
     * Each parameter maps one-to-one onto a field; the renamed ones are fav to favorito, extension
     * to tipoimagen, permiteprodcompenmodif to permitirprodcompenmodif and idsubgrupo to
     * idSubgrupo.
     */
    public ProductosLista(String idproducto, String descripcion, String idgrupo, boolean fav, double precio, double impuesto, String imagen, boolean bloqueado,
                          String LI, String LF, double PL, String MI, String MF, double PM, String MierI,
                          String MierF, double PMier, String JI, String JF, double PJ,
                          String VI, String VF, double PV, String SI, String SF,
                          double PS, String DI, String DF, double PD, boolean scompuesto, boolean finalizar,
                          boolean aplicalunes, boolean aplicamartes, boolean aplicamiercoles, boolean aplicajueves,
                          boolean aplicaviernes, boolean aplicasabado, boolean aplicadomingo, String nombrecorto,
                          int lunesdiasalida, int martesdiasalida, int miercolesdiasalida,
                          int juevesdiasalida, int viernesdiasalida, int sabadodiasalida, int domingodiasalida,
                          int precioabierto, String extension, boolean permiteprodcompenmodif, String idsubgrupo,
                          boolean usarmultiplicadorprodcomp, boolean ocultarmitades) {

        this.idproducto = idproducto;
        this.descripcion = descripcion;
        this.idgrupo = idgrupo;
        this.favorito = fav;
        this.precio = precio;
        this.impuesto = impuesto;
        this.imagen = imagen;
        this.bloqueado = bloqueado;
        this.LI = LI;
        this.LF = LF;
        this.PL = PL;
        this.MI = MI;
        this.MF = MF;
        this.PM = PM;
        this.MierI = MierI;
        this.MierF = MierF;
        this.PMier = PMier;
        this.JI = JI;
        this.JF = JF;
        this.PJ = PJ;
        this.VI = VI;
        this.VF = VF;
        this.PV = PV;
        this.SI = SI;
        this.SF = SF;
        this.PS = PS;
        this.DI = DI;
        this.DF = DF;
        this.PD = PD;
        this.scompuesto = scompuesto;
        this.finalizar = finalizar;
        this.aplicalunes = aplicalunes;
        this.aplicamartes = aplicamartes;
        this.aplicamiercoles = aplicamiercoles;
        this.aplicajueves = aplicajueves;
        this.aplicaviernes = aplicaviernes;
        this.aplicasabado = aplicasabado;
        this.aplicadomingo = aplicadomingo;
        this.nombrecorto = nombrecorto;
        this.lunesdiasalida = lunesdiasalida;
        this.martesdiasalida = martesdiasalida;
        this.miercolesdiasalida = miercolesdiasalida;
        this.juevesdiasalida = juevesdiasalida;
        this.viernesdiasalida = viernesdiasalida;
        this.sabadodiasalida = sabadodiasalida;
        this.domingodiasalida = domingodiasalida;
        // This runs after precio and every weekday field above have been assigned. If it ran
        // earlier, aplicaPromocionDia would see zeros, nulls and false flags and store the wrong
        // snapshot.
        this.preciopromocion = getPreciopromocion();
        this.precioabierto = precioabierto;
        this.tipoimagen = extension;
        this.permitirprodcompenmodif = permiteprodcompenmodif;
        this.idSubgrupo = idsubgrupo;
        this.usarmultiplicadorprodcomp = usarmultiplicadorprodcomp;
        this.ocultarmitades = ocultarmitades;

    }

    // Price for today: the previous day's promotion if it runs into today, else today's, else the base price
    private double aplicaPromocionDia(){

        // Calendar.getInstance uses the device's default time zone, so the weekday follows the
        // device clock.
        Calendar calendar = Calendar.getInstance();
        // Each case passes yesterday's apply flag, diasalida, start and end, followed by today's.
        // A result of 1 returns yesterday's price and 2 returns today's; any other result breaks
        // out to the base price.
        switch (calendar.get(Calendar.DAY_OF_WEEK)){
            case Calendar.MONDAY:
                // Monday looks back to Sunday. Example: aplicadomingo is true, domingodiasalida is
                // 2 and comparaDates(DI, DF, 2) is true, so the result is 1 and Sunday's price PD
                // is charged on Monday, even if Monday's own promotion would also apply.
                int ml = validaDiaAplicacion(isAplicadomingo() ? 1 : 0,getDomingodiasalida(), getDI(), getDF(), isAplicalunes() ? 1 : 0,getLunesdiasalida(), getLI(),getLF());
                if(ml == 1){
                    return getPD();
                }else if(ml == 2){
                    return getPL();
                }
                break;
            case Calendar.TUESDAY:
               int mm = validaDiaAplicacion(isAplicalunes() ? 1 : 0, getLunesdiasalida(), getLI(), getLF(), isAplicamartes() ? 1 : 0, getMartesdiasalida(), getMI(), getMF());
                if(mm == 1){
                    return getPL();
                }else if(mm == 2){
                    return getPM();
                }
                break;
            case Calendar.WEDNESDAY:
                int mr = validaDiaAplicacion(isAplicamartes() ? 1 : 0, getMartesdiasalida(), getMI(), getMF(), isAplicamiercoles() ? 1 : 0, getMiercolesdiasalida(), getMierI(), getMierF());
                if(mr == 1){
                    return getPM();
                }else if(mr == 2){
                    return getPMier();
                }
                break;
            case Calendar.THURSDAY:
               int mk =  validaDiaAplicacion(isAplicamiercoles() ? 1 : 0, getMiercolesdiasalida(), getMierI(), getMierF(), isAplicajueves() ? 1 : 0, getJuevesdiasalida(), getJI(), getJF());
                if(mk == 1){
                    return getPMier();
                }else if(mk == 2){
                    return getPJ();
                }
                break;
            case Calendar.FRIDAY:
                int mv = validaDiaAplicacion(isAplicajueves() ? 1 : 0, getJuevesdiasalida(), getJI(), getJF(), isAplicaviernes() ? 1 : 0, getViernesdiasalida(), getVI(), getVF());
                if(mv == 1){
                    return getPJ();
                }else if(mv == 2){
                    return getPV();
                }
                break;
            case Calendar.SATURDAY:
                int mj = validaDiaAplicacion(isAplicaviernes() ? 1 : 0, getViernesdiasalida(), getVI(), getVF(), isAplicasabado() ? 1 : 0, getSabadodiasalida(), getSI(), getSF());
                if(mj == 1){
                    return getPV();
                }else if(mj == 2){
                    return getPS();
                }
                break;
            case Calendar.SUNDAY:
                // Sunday looks back to Saturday, which closes the week: a Saturday window with
                // sabadodiasalida 2 can still set Sunday's price.
                int md = validaDiaAplicacion(isAplicasabado() ? 1 : 0, getSabadodiasalida(), getSI(), getSF(), isAplicadomingo() ? 1 : 0, getDomingodiasalida(), getDI(), getDF());
                if(md == 1){
                    return getPS();
                }else if(md == 2){
                    return getPD();
                }
                break;
        }

        // Reached when the result is 0 for today's weekday.
        return precio;
    }

    // Returns 1 if the previous day's promotion applies, 2 if today's applies, 0 otherwise
    private int validaDiaAplicacion(int aplicaAnterior, int salidaAnterior, String inicio, String fin, int aplicaActual, int salidaActual, String inicio2, String fin2){
        // comparaDates receives a window's start and end plus a mode number: 2 for yesterday's
        // carried window, and 3 or 1 for today's window. FormatoFechas decides what each mode
        // means.
        FormatoFechas formatoFechas = new FormatoFechas();

        // Yesterday's window is tested first, and only when its apply flag is 1 and its diasalida
        // is exactly 2. A carried-over promotion that applies therefore takes precedence over
        // today's.
        if((aplicaAnterior == 1 && salidaAnterior==2) && formatoFechas.comparaDates(inicio,fin,2)){
            return 1;
        }else if(aplicaActual == 1 && formatoFechas.comparaDates(inicio2,fin2,salidaActual == 2 ? 3 : 1)){
            return 2;
        }
        return 0;
    }

    /**
     * Written to the parcel as 1 or 0 after the description.
     */
    public boolean mIsHistory = false;

    public boolean ismIsHistory() {
        return mIsHistory;
    }

    public void setmIsHistory(boolean isHistory) {
        mIsHistory = isHistory;
    }

    /**
     * The suggestion list shows the full description, not nombrecorto.
     */
    @Override
    public String getBody() {
        return descripcion;
    }

    /**
     * Leaves every field at its default value, including preciopromocion at 0. Gson uses a no-arg
     * constructor when one exists.
     */
    public ProductosLista() {

    }

    /**
     * Writes the description and then the history flag; anything that reads this parcel must read
     * a string and then an int, in that order.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(descripcion);
        parcel.writeInt(mIsHistory ? 1 : 0);
    }

    @Override
    public int describeContents() {
        // Nothing in the parcel is a file descriptor, so the method returns 0.
        return 0;
    }

    /**
     * ContentValues keeps the Java type of each value, and booleans are stored in SQLite as 1 or
     * 0. The promotional price is never stored, because it is computed when read.
     */
    public ContentValues getProductosContentValues(){
        ContentValues productos = new ContentValues();

        productos.put("Idproducto", idproducto);
        productos.put("Descripcion", descripcion);
        productos.put("Idgrupo", idgrupo);
        productos.put("Nombrecorto", nombrecorto);
        productos.put("Precio", precio);
        productos.put("Favorito", favorito);
        productos.put("Impuesto", impuesto);
        productos.put("bloqueado", bloqueado);
        productos.put("lunesinicio", LI);
        productos.put("lunesfin", LF);
        productos.put("preciolunes", PL);
        productos.put("martesinicio", MI);
        productos.put("martesfin", MF);
        productos.put("preciomartes", PM);
        productos.put("miercolesinicio", MierI);
        productos.put("miercolesfin",MierF);
        productos.put("preciomiercoles",PMier);
        productos.put("juevesinicio",JI);
        productos.put("juevesfin",JF);
        productos.put("preciojueves",PJ);
        productos.put("viernesinicio",VI);
        productos.put("viernesfin",VF);
        productos.put("precioviernes",PV);
        productos.put("sabadoinicio",SI);
        productos.put("sabadofin",SF);
        productos.put("preciosabado",PS);
        productos.put("domingoinicio",DI);
        productos.put("domingofin",DF);
        productos.put("preciodomingo",PD);
        productos.put("TipoImagen", tipoimagen);
        // Throws NullPointerException if tipoimagen is null. Above API 28 the directory is the
        // app's external files path written as a fixed string; on older versions it is the
        // external storage root. Example: idproducto 12 and tipoimagen jpg on API 30 give
        // .../files/ComanderoMovil/Productos/12.jpg.
        if (!tipoimagen.equals("no"))
            productos.put("Imagen", new StringBuilder(Build.VERSION.SDK_INT > Build.VERSION_CODES.P ? "/storage/emulated/0/Android/data/soft.restaurant.comandero/files" : Environment.getExternalStorageDirectory().toString()).append("/ComanderoMovil/Productos/").append(idproducto).append(".").append(tipoimagen).append("").toString());
        productos.put("permitirprodcompenmodif",permitirprodcompenmodif);
        productos.put("secuenciacompuesto",scompuesto);
        productos.put("finalizarsecuenciacompuesto",finalizar);
        productos.put("aplicalunes",aplicalunes);
        productos.put("aplicamartes",aplicamartes);
        productos.put("aplicamiercoles",aplicamiercoles);
        productos.put("aplicajueves",aplicajueves);
        productos.put("aplicaviernes",aplicaviernes);
        productos.put("aplicasabado",aplicasabado);
        productos.put("aplicadomingo",aplicadomingo);
        productos.put("lunesdiasalida",lunesdiasalida);
        productos.put("martesdiasalida",martesdiasalida);
        productos.put("miercolesdiasalida",miercolesdiasalida);
        productos.put("juevesdiasalida",juevesdiasalida);
        productos.put("viernesdiasalida",viernesdiasalida);
        productos.put("sabadodiasalida",sabadodiasalida);
        productos.put("domingodiasalida",domingodiasalida);
        productos.put("precioabierto",precioabierto);
        productos.put("idsubgrupo",idSubgrupo);
        productos.put("usarmultiplicadorprodcomp",usarmultiplicadorprodcomp);
        productos.put("ocultarmitades",ocultarmitades);

        return productos;

    }

    /**
     * Builds the body of an SQL IN list. sqlEscapeString wraps each id in single quotes and
     * doubles any quote inside it, so ids 5 and 7 give '5','7'. The counter keeps the comma off
     * the last item, and an empty list gives an empty string.
     */
    public static String getIdProductosDetalle(List<Detalles> detallesList){
        StringBuilder idproductos = new StringBuilder();
        int indicador = 0;
        for(Detalles d : detallesList){
            idproductos.append(DatabaseUtils.sqlEscapeString(String.valueOf(d.getIdproducto())));
            indicador++;
            if(indicador < detallesList.size()){
                idproductos.append(",");
            }
        }
        return idproductos.toString();
    }

    /**
     * Collects searchable products across grupos. idgrupo chooses whether to filter by group id or
     * by subgroup id, and restriccionproduc narrows the result to products already sent on the
     * account idcuenta.
     */
    public static List<ProductosLista> getProductosBuscador(Context context, String idcuenta, boolean idgrupo, boolean restriccionproduc, String ordenproductos, String listaprecio, List<Grupos> grupos){

        List<ProductosLista> productoslista = new ArrayList<>();
        List<Detalles> detalles;
        List<ProductosLista> productosListas = new ArrayList<>();
        String idproductos;
        // Has a single placeholder, which the loop below binds to one group id per query.
        String columna = idgrupo  ? "idgrupo=?" : "idsubgrupo=?";

        // The details query keeps the account's lines with modificador 0 and enviado 1. Because
        // the assignment sits inside the condition, detalles is only queried when
        // restriccionproduc is true.
        if (restriccionproduc && (detalles = ConsultaBD.selectDetalles(context, new String[]{"idcuenta=? AND modificador = 0 AND enviado = 1"}, new String[]{idcuenta}, null)) != null && detalles.size()>0 ) {
            detalles = Detalles.getDistinctDetalles(detalles);
            idproductos = getIdProductosDetalle(detalles);

            // The leading AND lets the clause follow the placeholder condition, giving for example
            // idgrupo=? AND idproducto IN('5','7').
            if(!TextUtils.isEmpty(idproductos))
                idproductos = "AND idproducto IN("+idproductos+")";

        } else
            idproductos = "";

        // Without a restriction this leaves only a trailing space after the placeholder, which SQL
        // ignores.
        columna = columna + " " + idproductos;

        // With the price-list preference on, MetodosBD loads the products for listaprecio with no
        // group filter, and the account restriction built above is not applied. If that returns
        // nothing, the fallback loads every product in ordenproductos order.
        if (ConsultaSharedPreferences.getListadePrecios(context)) {
            MetodosBD metodosBD = new MetodosBD(context);
           productoslista = metodosBD.consultaProductoConPL(metodosBD.obtenerFKPriceString(listaprecio), false, "", false);
           if (productoslista.size() == 0)
               productoslista = ConsultaBD.selectProductos(context, null, null, ordenproductos);

        } else {

            // Runs one query per group and appends the results in group order; a null result for a
            // group is skipped.
            for(Grupos grupos1 : grupos){
                productosListas = ConsultaBD.selectProductos(context, new String[] {columna}, new String[]{ grupos1.getIDGrupo()}, ordenproductos);
                if(productosListas != null)
                    productoslista.addAll(productosListas);
            }

        }
        return productoslista;
    }

    /**
     * Loads the products of one group or subgroup, idgrupomenu, with the same optional restriction
     * to products already sent on the account.
     */
    public static List<ProductosLista> getProductosLista(Context context, String idcuenta, boolean idgrupo, String idgrupomenu, boolean restriccionproduc, String ordenproductos, String listaprecio, boolean isActivo) {

        List<ProductosLista> productoslista = new ArrayList<>();
        List<Detalles> detalles;
        String columna = idgrupo  ? "idgrupo=?" : "idsubgrupo=?";
        String idproductos;
        if (restriccionproduc && (detalles = ConsultaBD.selectDetalles(context, new String[]{"idcuenta=? AND modificador = 0 AND enviado = 1"}, new String[]{idcuenta}, null)) != null && detalles.size()>0 ) {
            detalles = Detalles.getDistinctDetalles(detalles);
            idproductos = getIdProductosDetalle(detalles);

            if(!TextUtils.isEmpty(idproductos))
                idproductos = "AND idproducto IN("+idproductos+")";

        } else
            idproductos = "";

        columna = columna+" "+idproductos;

       if (ConsultaSharedPreferences.getListadePrecios(context)) {
            MetodosBD metodosBD = new MetodosBD(context);
           // The price-list query receives the group mode, the group id and isActivo. Only if it
           // returns nothing does the plain column filter run, including any IN restriction.
           productoslista = metodosBD.consultaProductoConPL(metodosBD.obtenerFKPriceString(listaprecio), idgrupo, idgrupomenu, isActivo);
           if (productoslista.size() == 0) productoslista = ConsultaBD.selectProductos(context, new String[]{columna}, new String[]{idgrupomenu}, ordenproductos);
        } else {

            // The placeholder in columna is bound to idgrupomenu; any IN list is already inlined.
            productoslista = ConsultaBD.selectProductos(context, new String[]{columna}, new String[]{idgrupomenu}, ordenproductos);
        }

        return productoslista;
    }


    /**
     * Returns the distinct products already sent on the account, regardless of group; an account
     * with no matching details gives an empty list.
     */
    public static List<ProductosLista> getProductosListaRepetir(Context context, String idcuenta, String ordenproductos) {

        List<ProductosLista> productosListas = new ArrayList<>();
        List<Detalles> detalles;
        String idproductos;

        if ((detalles = ConsultaBD.selectDetalles(context, new String[]{"idcuenta=? AND modificador = 0 AND enviado = 1"}, new String[]{idcuenta}, null)) != null && detalles.size()>0 ) {
            detalles = Detalles.getDistinctDetalles(detalles);
            idproductos = getIdProductosDetalle(detalles);

            if(!TextUtils.isEmpty(idproductos)) {
                // There is no AND prefix here because the IN clause is the whole selection. The
                // ids are escaped and inlined, so no selection arguments are passed.
                idproductos = "idproducto IN("+idproductos+")";

                productosListas = ConsultaBD.selectProductos(context, new String[]{idproductos}, null, ordenproductos);
            }

        } else {
            productosListas = new ArrayList<>();
        }
        return productosListas;
    }

}
