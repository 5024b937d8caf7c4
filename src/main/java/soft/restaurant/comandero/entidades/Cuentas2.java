/*
 * Carries the header of one account as a flat set of public fields with getters and setters,
 * filled either by Gson through the @SerializedName keys or by the constructor that takes every
 * value. getCuentasContentValues reads the fields back through the getters and builds the
 * ContentValues for one SQLite row, renaming some of them to the table's column names.
 */
package soft.restaurant.comandero.entidades;

import android.content.ContentValues;

import com.google.gson.annotations.SerializedName;

public class Cuentas2 {
	
	@SerializedName("idmesa")
	public String idmesa;
	
	@SerializedName("clavemesa")
	public String clavemesa;
	
	@SerializedName("numeropersonas")
	public int numeropersonas;
	
	@SerializedName("impreso")
	public boolean impreso;
	
	@SerializedName("clavearea")
	public String clavearea;
	
	/**
	 * All amounts are doubles, and nothing here recomputes total from subtotal, tax, discounts,
	 * tip or charge; each value is stored exactly as given.
	 */
	@SerializedName("total")
	public double total;
	
	@SerializedName("descuento")
	public double descuento;
	
	@SerializedName("subtotal")
	public double subtotal;
	
	@SerializedName("totalimpuesto1")
	public double totalimpuesto1;
	
	@SerializedName("descuentoimporte")
	public double descuentoimporte;
	
	@SerializedName("idtipodescuento")
	public String idtipodescuento;
	
	@SerializedName("propinaincluida")
	public double propinaincluida;
	
	@SerializedName("cargo")
	public double cargo;
	
	@SerializedName("orden")
	public int orden;
	
	@SerializedName("fecha")
	public String fecha;
	
	@SerializedName("cierre")
	public String cierre;
	
	@SerializedName("numcheque")
	public int numcheque;
	
	@SerializedName("clavemesero")
	public String clavemesero;
	
	@SerializedName("estacion")
	public String estacion;
	
	/**
	 * enviado has a getter but no setter, so outside the constructor it changes only through the
	 * public field.
	 */
	@SerializedName("enviado")
	public int enviado;
	
	@SerializedName("salerestaurantid")
	public String salerestaurantid;

	/**
	 * Copies every argument to its field in parameter order with no checks, so nulls and negative
	 * amounts are kept as given.
	 */
	public Cuentas2(String idmesa, String clavemesa, int numeropersonas,
			boolean impreso, String clavearea, double total, double descuento,
			double subtotal, double totalimpuesto1, double descuentoimporte,
			String idtipodescuento, double propinaincluida, double cargo,
			int orden, String fecha, String cierre, int numcheque,
			String clavemesero, String estacion, int enviado,
			String salerestaurantid) {
		this.idmesa = idmesa;
		this.clavemesa = clavemesa;
		this.numeropersonas = numeropersonas;
		this.impreso = impreso;
		this.clavearea = clavearea;
		this.total = total;
		this.descuento = descuento;
		this.subtotal = subtotal;
		this.totalimpuesto1 = totalimpuesto1;
		this.descuentoimporte = descuentoimporte;
		this.idtipodescuento = idtipodescuento;
		this.propinaincluida = propinaincluida;
		this.cargo = cargo;
		this.orden = orden;
		this.fecha = fecha;
		this.cierre = cierre;
		this.numcheque = numcheque;
		this.clavemesero = clavemesero;
		this.estacion = estacion;
		this.enviado = enviado;
		this.salerestaurantid = salerestaurantid;
	}

	public String getIdmesa() {
		return idmesa;
	}

	public void setIdmesa(String idmesa) {
		this.idmesa = idmesa;
	}

	public String getClavemesa() {
		return clavemesa;
	}

	public void setClavemesa(String clavemesa) {
		this.clavemesa = clavemesa;
	}

	public int getNumeropersonas() {
		return numeropersonas;
	}

	public void setNumeropersonas(int numeropersonas) {
		this.numeropersonas = numeropersonas;
	}

	public boolean isImpreso() {
		return impreso;
	}

	public void setImpreso(boolean impreso) {
		this.impreso = impreso;
	}

	public String getClavearea() {
		return clavearea;
	}

	public void setClavearea(String clavearea) {
		this.clavearea = clavearea;
	}

	public double getTotal() {
		return total;
	}

	public void setTotal(double total) {
		this.total = total;
	}

	public double getDescuento() {
		return descuento;
	}

	public void setDescuento(double descuento) {
		this.descuento = descuento;
	}

	public double getSubtotal() {
		return subtotal;
	}

	public void setSubtotal(double subtotal) {
		this.subtotal = subtotal;
	}

	public double getTotalimpuesto1() {
		return totalimpuesto1;
	}

	public void setTotalimpuesto1(double totalimpuesto1) {
		this.totalimpuesto1 = totalimpuesto1;
	}

	public double getDescuentoimporte() {
		return descuentoimporte;
	}

	public void setDescuentoimporte(double descuentoimporte) {
		this.descuentoimporte = descuentoimporte;
	}

	public String getIdtipodescuento() {
		return idtipodescuento;
	}

	public void setIdtipodescuento(String idtipodescuento) {
		this.idtipodescuento = idtipodescuento;
	}

	public double getPropinaincluida() {
		return propinaincluida;
	}

	public void setPropinaincluida(double propinaincluida) {
		this.propinaincluida = propinaincluida;
	}

	public double getCargo() {
		return cargo;
	}

	public void setCargo(double cargo) {
		this.cargo = cargo;
	}

	public int getOrden() {
		return orden;
	}

	public void setOrden(int orden) {
		this.orden = orden;
	}

	public String getFecha() {
		return fecha;
	}

	public void setFecha(String fecha) {
		this.fecha = fecha;
	}

	public String getCierre() {
		return cierre;
	}

	public void setCierre(String cierre) {
		this.cierre = cierre;
	}

	public int getNumcheque() {
		return numcheque;
	}

	public void setNumcheque(int numcheque) {
		this.numcheque = numcheque;
	}

	public String getClavemesero() {
		return clavemesero;
	}

	public void setClavemesero(String clavemesero) {
		this.clavemesero = clavemesero;
	}

	public String getEstacion() {
		return estacion;
	}

	public void setEstacion(String estacion) {
		this.estacion = estacion;
	}

	public int getEnviado() {
		return enviado;
	}

	public String getSalerestaurantid() {
		return salerestaurantid;
	}

	public void setSalerestaurantid(String salerestaurantid) {
		this.salerestaurantid = salerestaurantid;
	}
	
	/**
	 * Builds the column map for one account row. The keys do not all match the field names:
	 * clavemesa goes to idcuenta, clavearea to idarea and total to Totaldecuenta, so a row looked
	 * up by idcuenta matches this object's clavemesa. The other fields keep their own names as
	 * keys.
	 */
	public ContentValues getCuentasContentValues(){
		ContentValues values = new ContentValues();
		values.put("idcuenta", getClavemesa());
		values.put("idmesa", getIdmesa());
		// clavearea must be non-null because trim is called on it. Leading and trailing spaces are
		// removed, so " 2 " is stored as "2".
		values.put("idarea", getClavearea().trim());
		values.put("numeropersonas", getNumeropersonas());
		values.put("Totaldecuenta", getTotal());
		// impreso goes in as a Boolean; when SQLiteDatabase inserts it, true becomes 1 and false
		// becomes 0.
		values.put("impreso", isImpreso());
		values.put("subtotal", getSubtotal());
		values.put("totalimpuesto1", getTotalimpuesto1());
		values.put("descuentoimporte", getDescuentoimporte());
		values.put("propinaincluida", getPropinaincluida());
		values.put("cargo", getCargo());
		values.put("enviado", getEnviado());
		values.put("descuento", getDescuento());
		values.put("idtipodescuento", getIdtipodescuento());
		values.put("fecha", getFecha());
		values.put("cierre", getCierre());
		values.put("numcheque", getNumcheque());
		values.put("orden", getOrden());
		values.put("clavemesero", getClavemesero());
		values.put("estacion", getEstacion());
		values.put("salerestaurantid", getSalerestaurantid());
		return values;
	}
}
