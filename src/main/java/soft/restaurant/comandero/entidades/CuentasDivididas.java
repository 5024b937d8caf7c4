/*
 * Holds one share of a split account: the account key it belongs to and its share as both an
 * amount and a percentage, each kept as a BigDecimal.
 */
package soft.restaurant.comandero.entidades;

import java.math.BigDecimal;

public class CuentasDivididas {
	
	public int id;
	public String idcuenta;
	public BigDecimal importe;
	public BigDecimal porcentaje;
	
	/**
	 * Leaves importe, porcentaje and idcuenta null and id at 0 until the setters are called.
	 */
	public CuentasDivididas(){}
	
	public int getId() {
		return id;
	}
	public String getIdcuenta() {
		return idcuenta;
	}
	public BigDecimal getImporte() {
		return importe;
	}
	public BigDecimal getPorcentaje() {
		return porcentaje;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setIdcuenta(String idcuenta) {
		this.idcuenta = idcuenta;
	}
	public void setImporte(BigDecimal importe) {
		this.importe = importe;
	}
	public void setPorcentaje(BigDecimal porcentaje) {
		this.porcentaje = porcentaje;
	}

	public CuentasDivididas(int id, String idcuenta, BigDecimal importe,
			BigDecimal porcentaje) {
		this.id = id;
		this.idcuenta = idcuenta;
		this.importe = importe;
		this.porcentaje = porcentaje;
	}
}
