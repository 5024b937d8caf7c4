/*
 * Describes a promotion by its id, description and tipopromocion, and for each weekday by an
 * inicio and fin string, an aplica flag and a diasalida number, plus Relacionuno, Relaciondos and
 * two flags. Gson fills it from JSON through the @SerializedName keys, or callers use the
 * positional constructor. aplicaPromocionHoy reads the device calendar's weekday and passes the
 * previous day's and the current day's settings to FormatoFechas.validaDiaAplicacion.
 * getPromocionesContentValues writes the annotated fields under the same keys the JSON uses.
 */
package soft.restaurant.comandero.entidades;

import android.content.ContentValues;

import com.google.gson.annotations.SerializedName;

import java.util.Calendar;

import soft.restaurant.comandero.herramientas.FormatoFechas;

public class Promociones {
	
	
    @SerializedName("idpromocion")
	public String idpromocion;
	@SerializedName("descripcion")
	public String descripcion;
	@SerializedName("tipopromocion")
	public double tipopromocion;
	@SerializedName("lunesinicio")
	public String lunesinicio;
	@SerializedName("lunesfin")
	public String lunesfin; 
	@SerializedName("aplicalunes")
	public boolean aplicalunes;
	/**
	 * Every diasalida value is a double, but aplicaHoy casts it to int, which drops the fraction
	 * toward zero, so 1.9 is passed as 1.
	 */
	@SerializedName("lunesdiasalida")
	public double lunesdiasalida;
	@SerializedName("martesinicio")
	public String martesinicio; 
	@SerializedName("martesfin")
	public String martesfin;
	@SerializedName("aplicamartes")
	public boolean aplicamartes; 
	@SerializedName("martesdiasalida")
	public double martesdiasalida;
	@SerializedName("miercolesinicio")
	public String miercolesinicio; 
	@SerializedName("miercolesfin")
	public String miercolesfin;
	@SerializedName("aplicamiercoles")
	public boolean aplicamiercoles; 
	@SerializedName("miercolesdiasalida")
	public double miercolesdiasalida;
	@SerializedName("juevesinicio")
	public String juevesinicio;
	@SerializedName("juevesfin")
	public String juevesfin; 
	@SerializedName("aplicajueves")
	public boolean aplicajueves; 
	@SerializedName("juevesdiasalida")
	public double juevesdiasalida;
	@SerializedName("viernesinicio")
	public String viernesinicio; 
	@SerializedName("viernesfin")
	public String viernesfin;
	@SerializedName("aplicaviernes")
	public boolean aplicaviernes; 
	@SerializedName("viernesdiasalida")
	public double viernesdiasalida;
	@SerializedName("sabadoinicio")
	public String sabadoinicio; 
	@SerializedName("sabadofin")
	public String sabadofin;
	@SerializedName("aplicasabado")
	public boolean aplicasabado;
	@SerializedName("sabadodiasalida") 
	public double sabadodiasalida;
	@SerializedName("domingoinicio")
	public String domingoinicio; 
	@SerializedName("domingofin")
	public String domingofin;
	@SerializedName("aplicadomingo")
	public boolean aplicadomingo ; 
	@SerializedName("domingodiasalida")
	public double domingodiasalida;
	/**
	 * Relacionuno and Relaciondos are loaded and exported, but no method in this class reads them.
	 */
	@SerializedName("Relacionuno")
	public double Relacionuno;
	@SerializedName("Relaciondos")
	public double Relaciondos;
	@SerializedName("forzarporproducto")
	public boolean forzarporproducto;
	
	@SerializedName("aplicamodificadores")
	public boolean aplicamodificadores;
	
	/**
	 * These two fields have no annotation, so Gson maps them by their field names.
	 * getPromocionesContentValues leaves them out, so a row built from it does not carry these two
	 * values.
	 */
	public String idtipodescuento;
	public double descuento;
	
	
	/**
	 * Leaves every field at its Java default (null, 0 or false) until Gson or direct assignment
	 * fills it.
	 */
	public Promociones(){
		
	}
	
	
	/**
	 * Calendar.getInstance uses the device's default time zone and locale, and DAY_OF_WEEK runs
	 * from 1 for Sunday to 7 for Saturday. Each case passes the previous day's four values first,
	 * then the current day's. For example, on Wednesday dia is 4, so Tuesday's fields go first and
	 * Wednesday's second.
	 */
	private boolean aplicaHoy(){
		Calendar calendario = Calendar.getInstance(); 
		int dia = calendario.get(Calendar.DAY_OF_WEEK);
        // The result stays false only when no case matches, but DAY_OF_WEEK is always 1 to 7.
        boolean result=false;
		FormatoFechas formato = new FormatoFechas();
		
		switch(dia){
		// On Sunday the previous day wraps back to Saturday's fields.
		case 1:
			result=formato.validaDiaAplicacion(aplicasabado, (int)sabadodiasalida, sabadoinicio, sabadofin, aplicadomingo, (int)domingodiasalida, domingoinicio, domingofin);
			break;
		case 2:
			result=formato.validaDiaAplicacion(aplicadomingo, (int)domingodiasalida,domingoinicio,domingofin,aplicalunes, (int)lunesdiasalida, lunesinicio,lunesfin);
			break;
		case 3:
			result=formato.validaDiaAplicacion(aplicalunes, (int)lunesdiasalida,lunesinicio,lunesfin,aplicamartes, (int)martesdiasalida, martesinicio,martesfin);
			break;
		case 4:
			result=formato.validaDiaAplicacion(aplicamartes, (int)martesdiasalida,martesinicio,martesfin,aplicamiercoles, (int)miercolesdiasalida, miercolesinicio,miercolesfin);
			break;
		case 5:
			result=formato.validaDiaAplicacion(aplicamiercoles, (int)miercolesdiasalida,miercolesinicio,miercolesfin,aplicajueves, (int)juevesdiasalida, juevesinicio,juevesfin);
			break;
		case 6:
			result=formato.validaDiaAplicacion(aplicajueves, (int)juevesdiasalida,juevesinicio,juevesfin,aplicaviernes, (int)viernesdiasalida, viernesinicio,viernesfin);
			break;
		case 7:
			result=formato.validaDiaAplicacion(aplicaviernes, (int)viernesdiasalida,viernesinicio,viernesfin,aplicasabado, (int)sabadodiasalida, sabadoinicio,sabadofin);
			break;
		}

        return result;

    }


    /**
     * Reads the clock again on every call, so two calls made around midnight can give different
     * answers.
     */
    public boolean aplicaPromocionHoy(){

       return aplicaHoy();

    }


	public String getDescripcion() {
		return descripcion;
	}


	public double getDescuento() {
		return descuento;
	}


	public String getIdpromocion() {
		return idpromocion;
	}


	public String getIdtipodescuento() {
		return idtipodescuento;
	}


	/**
	 * Builds a new ContentValues with 35 entries, one for each annotated field; booleans and
	 * doubles are stored as boxed values under the JSON key names.
	 */
	public ContentValues getPromocionesContentValues(){

		ContentValues valores=new ContentValues();

		valores.put("idpromocion",idpromocion);
		valores.put("descripcion",descripcion);
		valores.put("tipopromocion",tipopromocion);
		valores.put("lunesinicio",lunesinicio);
		valores.put("lunesfin",lunesfin);
		valores.put("aplicalunes",aplicalunes);
		valores.put("lunesdiasalida",lunesdiasalida);
		valores.put("martesinicio",martesinicio);
		valores.put("martesfin",martesfin);
		valores.put("aplicamartes",aplicamartes);
		valores.put("martesdiasalida",martesdiasalida);
		valores.put("miercolesinicio",miercolesinicio);
		valores.put("miercolesfin",miercolesfin);
		valores.put("aplicamiercoles",aplicamiercoles);
		valores.put("miercolesdiasalida",miercolesdiasalida);
		valores.put("juevesinicio",juevesinicio);
		valores.put("juevesfin",juevesfin);
		valores.put("aplicajueves",aplicajueves);
		valores.put("juevesdiasalida",juevesdiasalida);
		valores.put("viernesinicio",viernesinicio);
		valores.put("viernesfin",viernesfin);
		valores.put("aplicaviernes",aplicaviernes);
		valores.put("viernesdiasalida",viernesdiasalida);
		valores.put("sabadoinicio",sabadoinicio);
		valores.put("sabadofin",sabadofin);
		valores.put("aplicasabado",aplicasabado);
		valores.put("sabadodiasalida",sabadodiasalida);
		valores.put("domingoinicio",domingoinicio);
		valores.put("domingofin",domingofin);
		valores.put("aplicadomingo",aplicadomingo);
		valores.put("domingodiasalida",domingodiasalida);
		valores.put("Relacionuno",Relacionuno);
		valores.put("Relaciondos",Relaciondos);
		valores.put("forzarporproducto",forzarporproducto);
		valores.put("aplicamodificadores",aplicamodificadores);


		return valores;

	}


	public double getTipopromocion() {
		return tipopromocion;
	}


	public boolean isAplicamodificadores() {
		return aplicamodificadores;
	}

	public void setAplicamodificadores(boolean aplicamodificadores) {
		this.aplicamodificadores = aplicamodificadores;
	}

	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}

	public void setDescuento(double descuento) {
		this.descuento = descuento;
	}


	public void setIdtipodescuento(String idtipodescuento) {
		this.idtipodescuento = idtipodescuento;
	}



	/**
	 * Arguments are positional, and many neighbouring parameters share a type, so swapping two of
	 * them still compiles. idtipodescuento and descuento come between forzarporproducto and
	 * aplicamodificadores.
	 */
	public Promociones(String idpromocion, String descripcion,
					   double tipopromocion, String lunesinicio, String lunesfin,
					   boolean aplicalunes, double lunesdiasalida,
					   String martesinicio, String martesfin, boolean aplicamartes,
					   double martesdiasalida, String miercolesinicio,
					   String miercolesfin, boolean aplicamiercoles,
					   double miercolesdiasalida, String juevesinicio,
					   String juevesfin, boolean aplicajueves, double juevesdiasalida,
					   String viernesinicio, String viernesfin,boolean aplicaviernes,
					   double viernesdiasalida, String sabadoinicio, String sabadofin,
					   boolean aplicasabado, double sabadodiasalida,
					   String domingoinicio, String domingofin,
					   boolean aplicadomingo ,double domingodiasalida, double Relacionuno ,
					   double Relaciondos, boolean forzarporproducto,String idtipodescuento, double descuento, boolean aplicamodificadores) {
		this.idpromocion = idpromocion;
		this.descripcion = descripcion;
		this. tipopromocion = tipopromocion;
		this.lunesinicio = lunesinicio;
		this.lunesfin = lunesfin;
		this.aplicalunes = aplicalunes;
		this.lunesdiasalida = lunesdiasalida;
		this.martesinicio = martesinicio;
		this.martesfin = martesfin;
		this.aplicamartes = aplicamartes;
		this.martesdiasalida = martesdiasalida;
		this.miercolesinicio = miercolesinicio;
		this.miercolesfin = miercolesfin;
		this.aplicamiercoles = aplicamiercoles;
		this.miercolesdiasalida = miercolesdiasalida;
		this.juevesinicio = juevesinicio;
		this.juevesfin = juevesfin;
		this.aplicajueves = aplicajueves;
		this.juevesdiasalida = juevesdiasalida;
		this.viernesinicio = viernesinicio;
		this.viernesfin = viernesfin;
		this.aplicaviernes = aplicaviernes;
		this.viernesdiasalida = viernesdiasalida;
		this.sabadoinicio = sabadoinicio;
		this.sabadofin = sabadofin;
		this.aplicasabado = aplicasabado;
		this.sabadodiasalida = sabadodiasalida;
		this.domingoinicio = domingoinicio;
		this.domingofin = domingofin;
		this.aplicadomingo = aplicadomingo;
		this.domingodiasalida = domingodiasalida;
		this.Relacionuno=Relacionuno;
		this.Relaciondos=Relaciondos;
		this.forzarporproducto=forzarporproducto;
		this.idtipodescuento=idtipodescuento;
		this.descuento=descuento;
		this.aplicamodificadores=aplicamodificadores;

	}

}
