/*
 * Holds one group's visibility settings for one station, filled by Gson through the
 * @SerializedName keys and written back as ContentValues under the same keys. esVisibleHoy calls
 * aplicaHoy. That method returns true at once when visible and visibleSiempre are both set.
 * Otherwise it reads today's weekday from Calendar and hands the previous day's and today's flag,
 * end-day value and start and end strings to FormatoFechas.validaDiaAplicacion. equals and
 * hashCode look only at idGrupo and idEstacion, so two instances with different schedules count as
 * the same entry in sets and maps.
 */
package soft.restaurant.comandero.entidades;

import android.content.ContentValues;

import com.google.gson.annotations.SerializedName;

import java.util.Calendar;

import soft.restaurant.comandero.herramientas.FormatoFechas;

/**
 * Cloneable lets clone() make a field-by-field copy; every field is a primitive or a String, so
 * changing the copy's fields never touches the source.
 */
public class GrupoVisible implements Cloneable {
    /**
     * Together with idGrupo this is the identity used by equals and hashCode; equals calls methods
     * on both, so neither may be null on an instance that is compared.
     */
    @SerializedName("idestacion")
    public String idEstacion;
    @SerializedName("idgrupo")
    public String idGrupo;
    /**
     * Master switch: when false, aplicaHoy returns false without looking at visibleSiempre or any
     * day's schedule.
     */
    @SerializedName("visible")
    public boolean visible;
    /**
     * Skips the weekday schedule only when visible is also true; on its own it makes nothing
     * visible.
     */
    @SerializedName("visiblesiempre")
    public boolean visibleSiempre;
    /**
     * Each day flag is read on two days: as today's flag on its own weekday, and as the
     * previous-day flag on the following weekday (apLunes is read on Monday and on Tuesday).
     */
    @SerializedName("apLunes")
    public boolean apLunes;
    @SerializedName("apMartes")
    public boolean apMartes;
    @SerializedName("apMiercoles")
    public boolean apMiercoles;
    @SerializedName("apJueves")
    public boolean apJueves;
    @SerializedName("apViernes")
    public boolean apViernes;
    @SerializedName("apSabado")
    public boolean apSabado;
    @SerializedName("apDomingo")
    public boolean apDomingo;
    /**
     * The start and end strings and the end-day ints are never parsed in this class; they go
     * unchanged to validaDiaAplicacion, which decides how they are read.
     */
    @SerializedName("lunesinicio")
    public String lunesInicio;
    @SerializedName("lunesfin")
    public String lunesFin;
    @SerializedName("lunesdiafin")
    public int lunesDiaFin;
    @SerializedName("martesinicio")
    public String martesInicio;
    @SerializedName("martesfin")
    public String martesFin;
    @SerializedName("martesdiafin")
    public int martesDiaFin;
    @SerializedName("miercolesinicio")
    public String miercolesInicio;
    @SerializedName("miercolesfin")
    public String miercolesFin;
    @SerializedName("miercolesdiafin")
    public int miercolesDiaFin;
    @SerializedName("juevesinicio")
    public String juevesInicio;
    @SerializedName("juevesfin")
    public String juevesFin;
    @SerializedName("juevesdiafin")
    public int juevesDiaFin;
    @SerializedName("viernesinicio")
    public String viernesInicio;
    @SerializedName("viernesfin")
    public String viernesFin;
    @SerializedName("viernesdiafin")
    public int viernesDiaFin;
    @SerializedName("sabadoinicio")
    public String sabadoInicio;
    @SerializedName("sabadofin")
    public String sabadoFin;
    @SerializedName("sabadodiafin")
    public int sabadoDiaFin;
    @SerializedName("domingoinicio")
    public String domingoInicio;
    @SerializedName("domingofin")
    public String domingoFin;
    @SerializedName("domingodiafin")
    public int domingoDiaFin;

    public GrupoVisible() {
    }

    /**
     * Parameters come in the same order as the fields: station, group, the two visibility flags,
     * the seven day flags from Monday to Sunday, then start, end and end-day for each day from
     * Monday to Sunday.
     */
    public GrupoVisible(String idEstacion, String idGrupo, boolean visible, boolean visibleSiempre, boolean apLunes, boolean apMartes, boolean apMiercoles, boolean apJueves, boolean apViernes, boolean apSabado, boolean apDomingo, String lunesInicio, String lunesFin, int lunesDiaFin, String martesInicio, String martesFin, int martesDiaFin, String miercolesInicio, String miercolesFin, int miercolesDiaFin, String juevesInicio, String juevesFin, int juevesDiaFin, String viernesInicio, String viernesFin, int viernesDiaFin, String sabadoInicio, String sabadoFin, int sabadoDiaFin, String domingoInicio, String domingoFin, int domingoDiaFin) {
        this.idEstacion = idEstacion;
        this.idGrupo = idGrupo;
        this.visible = visible;
        this.visibleSiempre = visibleSiempre;
        this.apLunes = apLunes;
        this.apMartes = apMartes;
        this.apMiercoles = apMiercoles;
        this.apJueves = apJueves;
        this.apViernes = apViernes;
        this.apSabado = apSabado;
        this.apDomingo = apDomingo;
        this.lunesInicio = lunesInicio;
        this.lunesFin = lunesFin;
        this.lunesDiaFin = lunesDiaFin;
        this.martesInicio = martesInicio;
        this.martesFin = martesFin;
        this.martesDiaFin = martesDiaFin;
        this.miercolesInicio = miercolesInicio;
        this.miercolesFin = miercolesFin;
        this.miercolesDiaFin = miercolesDiaFin;
        this.juevesInicio = juevesInicio;
        this.juevesFin = juevesFin;
        this.juevesDiaFin = juevesDiaFin;
        this.viernesInicio = viernesInicio;
        this.viernesFin = viernesFin;
        this.viernesDiaFin = viernesDiaFin;
        this.sabadoInicio = sabadoInicio;
        this.sabadoFin = sabadoFin;
        this.sabadoDiaFin = sabadoDiaFin;
        this.domingoInicio = domingoInicio;
        this.domingoFin = domingoFin;
        this.domingoDiaFin = domingoDiaFin;
    }

    public boolean isVisibleSiempre() {
        return visibleSiempre;
    }

    public boolean isVisible() {
        return visible;
    }

    public String getIdEstacion() {
        return idEstacion;
    }

    public String getIdGrupo() {
        return idGrupo;
    }

    public int getDomingoDiaFin() {
        return domingoDiaFin;
    }

    public String getDomingoFin() {
        return domingoFin;
    }

    public String getDomingoInicio() {
        return domingoInicio;
    }

    public int getJuevesDiaFin() {
        return juevesDiaFin;
    }

    public String getJuevesFin() {
        return juevesFin;
    }

    public String getJuevesInicio() {
        return juevesInicio;
    }

    public int getLunesDiaFin() {
        return lunesDiaFin;
    }

    public String getLunesFin() {
        return lunesFin;
    }

    public String getLunesInicio() {
        return lunesInicio;
    }

    public int getMartesDiaFin() {
        return martesDiaFin;
    }

    public String getMartesFin() {
        return martesFin;
    }

    public String getMartesInicio() {
        return martesInicio;
    }

    public int getMiercolesDiaFin() {
        return miercolesDiaFin;
    }

    public String getMiercolesFin() {
        return miercolesFin;
    }

    public String getMiercolesInicio() {
        return miercolesInicio;
    }

    public int getSabadoDiaFin() {
        return sabadoDiaFin;
    }

    public String getSabadoFin() {
        return sabadoFin;
    }

    public String getSabadoInicio() {
        return sabadoInicio;
    }

    public int getViernesDiaFin() {
        return viernesDiaFin;
    }

    public String getViernesFin() {
        return viernesFin;
    }

    public String getViernesInicio() {
        return viernesInicio;
    }

    /**
     * The only setter; changing visible changes what esVisibleHoy returns on its next call.
     */
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * Object.clone throws CloneNotSupportedException only for classes that don't implement
     * Cloneable, so the catch is not reached and the result is not null.
     */
    @Override
    public GrupoVisible clone() {
        GrupoVisible grupoVisible = null;
        try {
            grupoVisible = (GrupoVisible) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        return grupoVisible;
    }

    /**
     * Keys match the JSON names one for one, so a row built here uses the same column names as the
     * server data; null strings are stored as null values.
     */
    public ContentValues getGrupoVisibleContentValues() {
        ContentValues contentValues = new ContentValues();

        contentValues.put("idestacion", idEstacion);
        contentValues.put("idgrupo", idGrupo);
        contentValues.put("visible", visible);
        contentValues.put("visiblesiempre", visibleSiempre);
        contentValues.put("apLunes", apLunes);
        contentValues.put("apMartes", apMartes);
        contentValues.put("apMiercoles", apMiercoles);
        contentValues.put("apJueves", apJueves);
        contentValues.put("apViernes", apViernes);
        contentValues.put("apSabado", apSabado);
        contentValues.put("apDomingo", apDomingo);
        contentValues.put("lunesinicio", lunesInicio);
        contentValues.put("lunesfin", lunesFin);
        contentValues.put("lunesdiafin", lunesDiaFin);
        contentValues.put("martesinicio", martesInicio);
        contentValues.put("martesfin", martesFin);
        contentValues.put("martesdiafin", martesDiaFin);
        contentValues.put("miercolesinicio", miercolesInicio);
        contentValues.put("miercolesfin", miercolesFin);
        contentValues.put("miercolesdiafin", miercolesDiaFin);
        contentValues.put("juevesinicio", juevesInicio);
        contentValues.put("juevesfin", juevesFin);
        contentValues.put("juevesdiafin", juevesDiaFin);
        contentValues.put("viernesinicio", viernesInicio);
        contentValues.put("viernesfin", viernesFin);
        contentValues.put("viernesdiafin", viernesDiaFin);
        contentValues.put("sabadoinicio", sabadoInicio);
        contentValues.put("sabadofin", sabadoFin);
        contentValues.put("sabadodiafin", sabadoDiaFin);
        contentValues.put("domingoinicio", domingoInicio);
        contentValues.put("domingofin", domingoFin);
        contentValues.put("domingodiafin", domingoDiaFin);

        return contentValues;
    }

    /**
     * Example: with visible true, visibleSiempre false and today a Tuesday, the result is
     * validaDiaAplicacion applied to the Monday data followed by the Tuesday data.
     */
    private boolean aplicaHoy() {
        if (isVisible()) {
            if (isVisibleSiempre()) return true;
            else {
                // Uses the device's default time zone and locale, so the weekday follows the
                // phone's clock and not the server's.
                Calendar calendar = Calendar.getInstance();
                // Calendar numbers the days SUNDAY=1 to SATURDAY=7, and the cases below follow
                // that numbering.
                int diaSemana = calendar.get(Calendar.DAY_OF_WEEK);
                FormatoFechas formatoFechas = new FormatoFechas();

                // Each case passes the previous day first and today second, with Saturday coming
                // before Sunday, so a schedule can run past midnight into the next day. The switch
                // has no default branch.
                switch (diaSemana) {
                    case 1: //Domingo: toma del sábado al domingo
                        return formatoFechas.validaDiaAplicacion(apSabado, getSabadoDiaFin(), getSabadoInicio(), getSabadoFin(), apDomingo, getDomingoDiaFin(), getDomingoInicio(), getDomingoFin());
                    case 2: //Lunes: toma del domingo al lunes
                        return formatoFechas.validaDiaAplicacion(apDomingo, getDomingoDiaFin(), getDomingoInicio(), getDomingoFin(), apLunes, getLunesDiaFin(), getLunesInicio(), getLunesFin());
                    case 3: //Martes: toma del lunes al martes
                        return formatoFechas.validaDiaAplicacion(apLunes, getLunesDiaFin(), getLunesInicio(), getLunesFin(), apMartes, getMartesDiaFin(), getMartesInicio(), getMartesFin());
                    case 4: //Miercoles: toma del martes al miercoles
                        return formatoFechas.validaDiaAplicacion(apMartes, getMartesDiaFin(), getMartesInicio(), getMartesFin(), apMiercoles, getMiercolesDiaFin(), getMiercolesInicio(), getMiercolesFin());
                    case 5: //Jueves: toma del miercoles al jueves
                        return formatoFechas.validaDiaAplicacion(apMiercoles, getMiercolesDiaFin(), getMiercolesInicio(), getMiercolesFin(), apJueves, getJuevesDiaFin(), getJuevesInicio(), getJuevesFin());
                    case 6: //Viernes: toma del jueves al viernes
                        return formatoFechas.validaDiaAplicacion(apJueves, getJuevesDiaFin(), getJuevesInicio(), getJuevesFin(), apViernes, getViernesDiaFin(), getViernesInicio(), getViernesFin());
                    case 7: //Sabado: toma del viernes al sabado
                        return formatoFechas.validaDiaAplicacion(apViernes, getViernesDiaFin(), getViernesInicio(), getViernesFin(), apSabado, getSabadoDiaFin(), getSabadoInicio(), getSabadoFin());
                }
            }
        }

        // Reached when visible is false.
        return false;
    }

    /**
     * Evaluated against the current clock on each call, so the same instance can give different
     * answers at different times.
     */
    public boolean esVisibleHoy() {
        return aplicaHoy();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof GrupoVisible) {
            GrupoVisible grupoVisible = (GrupoVisible) obj;
            // Only the two ids are compared; the schedule and visibility fields play no part.
            return idGrupo.equals(grupoVisible.getIdGrupo()) && idEstacion.equals(grupoVisible.getIdEstacion());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Gives 31 * hash(idGrupo) + hash(idEstacion), with 0 for a null id, so instances that are
        // equal under equals get the same hash; with both ids null the result is 0.
        int result = idGrupo != null ? idGrupo.hashCode() : 0;
        return 31 * result + (idEstacion != null ? idEstacion.hashCode() : 0);
    }
}
