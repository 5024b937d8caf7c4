/*
 * Plain mutable holder for one payment entry: a form-of-payment id, the importe, tipodecambio and
 * propina amounts, a reference string, a folio number and a brand. It has no logic, and each
 * getter and setter reads or assigns its public field directly. Numbers start at 0 and strings at
 * null until set.
 */
package soft.restaurant.comandero.entidades;

public class Tempchequespagos {

    public String idformadepago;
    public double importe;
    public double tipodecambio;
    public double propina;
    public String referencia;
    /**
     * folio is an int, unlike the String identifiers, so it reads 0 rather than null when never
     * set.
     */
    public int folio;
    public String brand;

    public String getBrand() {
        return brand;
    }

    public int getFolio() {
        return folio;
    }

    public String getIdformadepago() {
        return idformadepago;
    }

    public double getImporte() {
        return importe;
    }

    public double getPropina() {
        return propina;
    }

    public String getReferencia() {
        return referencia;
    }

    public double getTipodecambio() {
        return tipodecambio;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setFolio(int folio) {
        this.folio = folio;
    }

    public void setIdformadepago(String idformadepago) {
        this.idformadepago = idformadepago;
    }

    public void setImporte(double importe) {
        this.importe = importe;
    }

    public void setPropina(double propina) {
        this.propina = propina;
    }

    public void setReferencia(String referencia) {
        this.referencia = referencia;
    }

    public void setTipodecambio(double tipodecambio) {
        this.tipodecambio = tipodecambio;
    }
}
