/*
 * Describes how a station prints its ticket: number of copies, header and footer flags, and the
 * logo and footer names. It is built either by this constructor or by Gson under the serialized
 * names. getFormatosTicketContentValues writes the same six keys for SQLite. Only getters are
 * declared, but the fields are public.
 */
package soft.restaurant.comandero.entidades;

import android.content.ContentValues;

import com.google.gson.annotations.SerializedName;

public class FormatosTicket {
	@SerializedName("copias")
	public int copias;
	@SerializedName("encabezado")
	public boolean encabezado;
	@SerializedName("idestacion")
	public String idestacion;
	@SerializedName("nombrelogo")
	public String nombrelogo;
	@SerializedName("nombrepie")
	public String nombrepie;
	@SerializedName("pie")
	public boolean pie;
	
	/**
	 * The parameter order differs from the field order: the strings come first, then copias,
	 * encabezado and pie.
	 */
	public FormatosTicket(String idestacion, String nombrelogo, String nombrepie, int copias, boolean encabezado, boolean pie) {
		super();
		this.idestacion = idestacion;
		this.nombrelogo = nombrelogo;
		this.nombrepie = nombrepie;
		this.copias = copias;
		this.encabezado = encabezado;
		this.pie = pie;
	}
	
	public int getCopias() {
		return copias;
	}

	/**
	 * The booleans are put as Boolean, and the keys equal the serialized names.
	 */
	public ContentValues getFormatosTicketContentValues()
	{
		ContentValues values = new ContentValues();	
		
		values.put("idestacion", this.idestacion);
		values.put("nombrelogo", this.nombrelogo);
		values.put("nombrepie", this.nombrepie);
		values.put("copias", this.copias);
		values.put("encabezado", this.encabezado);
		values.put("pie", this.pie);
		
		
		return values;
	}



	public String getIdestacion() {
		return idestacion;
	}

	public String getNombrelogo() {
		return nombrelogo;
	}

	public String getNombrepie() {
		return nombrepie;
	}

	public boolean isEncabezado() {
		return encabezado;
	}

	public boolean isPie() {
		return pie;
	}
}
