/*
 * A plain holder for one payment line: the payment type id and description, the amount, tip,
 * change and exchange rate as BigDecimal, and the selection and abono flags. It has no persistence
 * or Gson annotations. The no-arg constructor sets the strings to "" and the amounts to zero, so
 * those getters don't return null on a fresh object; brand alone stays null.
 */
package soft.restaurant.comandero.entidades;

import java.math.BigDecimal;

public class FormasPago {
	
	public boolean seleccionado;
	public String brand;
	public String idcuenta;
	public String idtipopago; 
	public String descripcionpago;
	public BigDecimal tipocambio; 
	public BigDecimal importe;
	public BigDecimal propina;
	public BigDecimal cambio;
	

	public String referencia;
	public boolean isAbono =false;
	/**
	 * Kept separately from the string idtipopago; the two are never kept in sync here.
	 */
	public double tipopago =0.0;
	
	public String getBrand() {
		return brand;
	}

	public BigDecimal getCambio() {
		return cambio;
	}

	public String getDescripcionpago() {
		return descripcionpago;
	}
	public String getIdcuenta() {
		return idcuenta;
	}
	public String getIdtipopago() {
		return idtipopago;
	}
	public BigDecimal getImporte() {
		return importe;
	}
	public BigDecimal getPropina() {
		return propina;
	}
	public String getReferencia() {
		return referencia;
	}
	public BigDecimal getTipocambio() {
		return tipocambio;
	}
	public double getTipopago() {
		return tipopago;
	}
	public boolean isAbono() {
		return isAbono;
	}
	public boolean isSeleccionado() {
		return seleccionado;
	}
	public void setAbono(boolean isAbono) {
		this.isAbono = isAbono;
	}
	public void setBrand(String brand) {
		this.brand = brand;
	}
	public void setCambio(BigDecimal cambio) {
		this.cambio = cambio;
	}
	public void setDescripcionpago(String descripcionpago) {
		this.descripcionpago = descripcionpago;
	}
	public void setIdcuenta(String idcuenta) {
		this.idcuenta = idcuenta;
	}
	public void setIdtipopago(String idtipopago) {
		this.idtipopago = idtipopago;
	}
	public void setImporte(BigDecimal importe) {
		this.importe = importe;
	}
	public void setPropina(BigDecimal propina) {
		this.propina = propina;
	}
	public void setReferencia(String referencia) {
		this.referencia = referencia;
	}
	public void setSeleccionado(boolean seleccionado) {
		this.seleccionado = seleccionado;
	}
	public void setTipocambio(BigDecimal tipocambio) {
		this.tipocambio = tipocambio;
	}
	public void setTipopago(double tipopago) {
		this.tipopago = tipopago;
	}
	
	/**
	 * seleccionado is not set here and stays false; brand stays null.
	 */
	public FormasPago()
	{
		this.isAbono = false;
		this.idtipopago ="";
		this.descripcionpago ="";
		
		// new BigDecimal(0) has scale 0. BigDecimal.equals also compares scale, so it returns
		// false against 0.00, while compareTo returns 0 for both.
		this.importe = new BigDecimal(0);
		this.propina  = new BigDecimal(0);
		this.tipopago = 0.0;
		this.setReferencia("");
		this.tipocambio = new BigDecimal(0);
		this.setIdcuenta("");
		this.cambio = new BigDecimal(0);
	}
}
