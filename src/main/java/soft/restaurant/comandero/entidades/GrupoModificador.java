/*
 * Describes a modifier group attached to a product: how many modifiers are included, its priority,
 * whether capture is forced, and the maximum number of modifiers. It also carries capture-time
 * counters: cantidad, capturados, idproductocompuesto and incluidosCapturados.
 * getGModProdContentValues writes only the eight catalog fields, so these counters are not stored
 * by it. clone copies every field; all of them are primitives or Strings, so changing counters on
 * a copy leaves the original unchanged.
 */
package soft.restaurant.comandero.entidades;

import android.content.ContentValues;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GrupoModificador implements Cloneable {
	@SerializedName("idproducto")
	public String idProducto;
	@SerializedName("idgruposmodificadores")
	public String idGruposmodificadores;
	@SerializedName("descripcion")
	public String descripcion;
	/**
	 * A double, so fractional counts are kept; it is compared against incluidosCapturados only by
	 * callers.
	 */
	@SerializedName("incluidos")
	public double incluidos;
	@SerializedName("prioridad")
	public double prioridad;
	@SerializedName("forzarcaptura")
	public boolean forzarcaptura;
	@SerializedName("maximomodificadores")
	public int maximomodificadores;
	@SerializedName("captura_incluido")
	public boolean captura_incluido;
	//Globales
	@SerializedName("cantidad")
	public double cantidad;
	/**
	 * Read by getCapturados, but it has no setter here; callers write the public field directly.
	 */
	@SerializedName("capturados")
	public double capturados;
	@SerializedName("idproductocompuesto")
	public String idproductocompuesto;
	/**
	 * Only a getter is declared; the field is public and starts at 0.
	 */
	@Expose(deserialize = false, serialize = false)
	public double incluidosCapturados;


	public double getCantidad() {
		return cantidad;
	}
	public double getCapturados() {
		return capturados;
	}

	public String getDescripcion() {
		return descripcion;
	}

	/**
	 * Exactly eight columns go in; cantidad, capturados, idproductocompuesto and
	 * incluidosCapturados are left out.
	 */
	public ContentValues getGModProdContentValues()
	{
		ContentValues values = new ContentValues();	
		values.put("idproducto", this.idProducto);
		values.put("idgruposmodificadores", this.idGruposmodificadores);
		values.put("descripcion", this.descripcion);
		values.put("incluidos", this.incluidos);
		values.put("prioridad", this.prioridad);
		values.put("forzarcaptura", this.forzarcaptura);
		values.put("maximomodificadores", this.maximomodificadores);
		values.put("captura_incluido", this.captura_incluido);
	
		return values;
	}

	public String getIdgruposmodificadores() {
		return idGruposmodificadores;
	}

	public String getIdproducto() {
		return idProducto;
	}

	public String getIdproductocompuesto() {
		return idproductocompuesto;
	}

	public double getIncluidos() {
		return incluidos;
	}
	public double getIncluidosCapturados() {
		return incluidosCapturados;
	}


	public int getMaximomodificadores() {
		return maximomodificadores;
	}

	public double getPrioridad() {
		return prioridad;
	}
	public boolean isCaptura_incluido() {
		return captura_incluido;
	}
	public boolean isForzarcaptura() {
		return forzarcaptura;
	}
	public void setCaptura_incluido(boolean captura_incluido) {
		this.captura_incluido = captura_incluido;
	}

	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}

	public void setIdproducto(String idproducto) {
		this.idProducto = idproducto;
	}

	public void setIncluidos(double incluidos) {
		this.incluidos = incluidos;
	}

	public void setPrioridad(double prioridad) {
		this.prioridad = prioridad;
	}
	
	/**
	 * Sets only the catalog fields. The counters start at 0 and idproductocompuesto stays null.
	 */
	public GrupoModificador(String idproducto, String idGruposmodificadores, String descripcion, double incluidos,
			double prioridad, boolean forzarcaptura, int maximomodificadores, boolean captura_incluido) {
		super();
		this.idProducto = idproducto;
		this.idGruposmodificadores = idGruposmodificadores;
		this.descripcion = descripcion;
		this.incluidos = incluidos;
		this.prioridad = prioridad;
		this.forzarcaptura = forzarcaptura;
		this.maximomodificadores = maximomodificadores;
		this.captura_incluido = captura_incluido;
	}
	
	public @Override GrupoModificador clone() {
		GrupoModificador gmclon = null;
		try {
			// Object.clone copies each field value into a new instance of the same class.
			gmclon = (GrupoModificador) super.clone();
		} catch (CloneNotSupportedException e) {

			// The class implements Cloneable, so this exception is not thrown here. If it were,
			// clone would return null.
			e.printStackTrace();
		}
		return gmclon;
	
    }
	
	/**
	 * Leaves every field at its default; Gson can then fill it by the serialized names.
	 */
	public GrupoModificador() {
		super();
	}
	
}
