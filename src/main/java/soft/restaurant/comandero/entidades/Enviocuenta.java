/*
 * Holds clavemesero, idmesa, clavemesa, clavearea, estacion, total and the imprimir and editado
 * flags for one account. Fields start with their initializer defaults, and the full constructor
 * overwrites all of them.
 */
package soft.restaurant.comandero.entidades;

public class Enviocuenta {
	public String clavemesero=null;
	public String idmesa;
	public String clavemesa=null;
	public String clavearea=null;
	public String estacion=null;
	public double total=0;
	public boolean imprimir=false;
	public boolean editado=false;
	
	public Enviocuenta(String clavemesero, String clavemesa,
			int numeropersonas, String clavearea, String estacion, double total,
			boolean imprimir, boolean editado, String idmesa) {
		super();
		this.clavemesero = clavemesero;
		this.clavemesa = clavemesa;
		this.clavearea = clavearea;
		this.estacion = estacion;
		this.total = total;
		this.imprimir = imprimir;
		this.editado = editado;
		this.idmesa=idmesa;
	}

	/**
	 * Resets every field to its initializer value except idmesa, which becomes "" instead of null,
	 * so code reading idmesa after this constructor sees an empty string.
	 */
	public Enviocuenta() {
		super();
		clavemesero=null;
		clavemesa=null;
		clavearea=null;
		estacion=null;
		total=0;
		imprimir=false;
		editado=false;
		idmesa="";
	}

	public String getClavearea() {
		return clavearea;
	}
	public String getClavemesa() {
		return clavemesa;
	}
	public String getClavemesero() {
		return clavemesero;
	}
	public boolean getEditado() {
		return editado;
	}
	public String getEstacion() {
		return estacion;
	}
	
	public String getIdmesa() {
		return idmesa;
	}
	public boolean getImprimir() {
		return imprimir;
	}
	public double getTotal() {
		return total;
	}
	public void setClavearea(String clavearea) {
		this.clavearea = clavearea;
	}
	public void setClavemesa(String clavemesa) {
		this.clavemesa = clavemesa;
	}
	public void setClavemesero(String clavemesero) {
		this.clavemesero = clavemesero;
	}
	public void setEditado(boolean editado) {
		this.editado = editado;
	}
	public void setEstacion(String estacion) {
		this.estacion = estacion;
	}
	public void setIdmesa(String idmesa) {
		this.idmesa = idmesa;
	}
	/**
	 * setImpresora is the setter for imprimir, the value read by getImprimir.
	 */
	public void setImpresora(boolean imprimir) {
		this.imprimir = imprimir;
	}
	public void setTotal(double total) {
		this.total = total;
	}
}
