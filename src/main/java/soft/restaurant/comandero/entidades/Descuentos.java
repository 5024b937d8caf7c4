/*
 * Holds one discount type, filled by Gson from the @SerializedName keys or by the constructors.
 * getDescuentosContentValues turns it into ContentValues for local storage.
 */
package soft.restaurant.comandero.entidades;

import android.content.ContentValues;

import com.google.gson.annotations.SerializedName;

public class Descuentos {
	@SerializedName("idtipodescuento")
	public String idtipodescuento;
	@SerializedName("desc_tipodescuento")
	public String desc_tipodescuento;
	@SerializedName("descuento")
	public double descuento;
	
	/**
	 * No-arg constructor, leaving both strings null and descuento at 0 until the setters or Gson
	 * fill them.
	 */
	public Descuentos(){}
	
	public String getDesc_tipodescuento() {
		return desc_tipodescuento;
	}
	public double getDescuento() {
		return descuento;
	}
	
	public String getIdtipodescuento() {
		return idtipodescuento;
	}
	
	public void setDesc_tipodescuento(String desc_tipodescuento) {
		this.desc_tipodescuento = desc_tipodescuento;
	}
	
	public void setDescuento(double descuento) {
		this.descuento = descuento;
	}

	public void setIdtipodescuento(String idtipodescuento) {
		this.idtipodescuento = idtipodescuento;
	}
	
	public Descuentos(String idtipodescuento, String desc_tipodescuento,
			double descuento) {
		this.idtipodescuento = idtipodescuento;
		this.desc_tipodescuento = desc_tipodescuento;
		this.descuento = descuento;
	}
	
	/**
	 * Writes desc_tipodescuento under the column desctipodescuento, without the underscore. The
	 * other two keys equal their field names.
	 */
	public ContentValues getDescuentosContentValues(){
		ContentValues values = new ContentValues();
		values.put("idtipodescuento", idtipodescuento);
		values.put("desctipodescuento", desc_tipodescuento);
		values.put("descuento", descuento);
		
		return values;
	}
}
