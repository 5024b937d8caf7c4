/*
 * Holds one account record with its identifiers, waiter key, area, open and close timestamps kept
 * as strings, printed flag, totals, tip and promissory flag. The constructor takes the promissory
 * flag as an int, as a database integer column would supply it, and turns it into a boolean. All
 * other members are plain getters and setters over public fields.
 */
package soft.restaurant.comandero.entidades;

public class Cuentas
{

    public String Idcuenta;
    public String Clavemesero;
    public String descripcionarea;
    public String FechaApertura;
    public String FechaCierre;
    public boolean Impreso;
    public double Total;
    public int Orden;
    public int Numcheque;
    public int Idarea;
    public double Propina;

    /**
     * Set by the constructor from an int, where only 1 gives true. Afterwards it can be changed
     * only through setTienePagare or the public field.
     */
    public boolean TienePagare;

    /**
     * Dates arrive as Strings and are stored unparsed, so their format is whatever the caller
     * supplies. The tip goes through setPropina, while every other argument is assigned directly.
     */
    public Cuentas(String idcuenta, String clavemesero, String fechaApertura, String fechaCierre, boolean impreso,
                   double total, int orden, int numcheque, int idarea,double propina, String descripcionarea, int tienePagare) {
        Idcuenta = idcuenta;
        Clavemesero = clavemesero;
        FechaApertura = fechaApertura;
        FechaCierre = fechaCierre;
        Impreso = impreso;
        Total = total;
        Orden = orden;
        Numcheque = numcheque;
        Idarea = idarea;
        // setPropina is public and not final, so a subclass override would run here during
        // construction, before descripcionarea and TienePagare are assigned.
        setPropina(propina);
        this.descripcionarea = descripcionarea;
        // Only the exact value 1 maps to true. For example, 1 gives true, while 0, 2 and -1 all
        // give false.
        TienePagare = tienePagare==1? true : false;
    }

    public String getClavemesero() {
        return Clavemesero;
    }

    public String getDescripcionarea() {
        return descripcionarea;
    }

    public String getFechaApertura() {
        return FechaApertura;
    }

    public String getFechaCierre() {
        return FechaCierre;
    }

    public int getIdarea() {
        return Idarea;
    }

    public String getIdcuenta() {
        return Idcuenta;
    }

    public int getNumcheque() {
        return Numcheque;
    }

    public int getOrden() {
        return Orden;
    }

    public double getPropina() {
        return Propina;
    }

    public double getTotal() {
        return Total;
    }

    public boolean isImpreso() {
        return Impreso;
    }

    public boolean isTienePagare() {
        return TienePagare;
    }

    public void setClavemesero(String clavemesero) {
        Clavemesero = clavemesero;
    }

    public void setDescripcionarea(String descripcionarea) {
        this.descripcionarea = descripcionarea;
    }

    public void setFechaApertura(String fechaApertura) {
        FechaApertura = fechaApertura;
    }

    public void setFechaCierre(String fechaCierre) {
        FechaCierre = fechaCierre;
    }

    public void setIdarea(int idarea) {
        Idarea = idarea;
    }

    public void setIdcuenta(String idcuenta) {
        Idcuenta = idcuenta;
    }

    public void setImpreso(boolean impreso) {
        Impreso = impreso;
    }

    public void setNumcheque(int numcheque) {
        Numcheque = numcheque;
    }

    public void setOrden(int orden) {
        Orden = orden;
    }

    public void setPropina(double propina) {
        Propina = propina;
    }

    public void setTienePagare(boolean tienePagare) {
        TienePagare = tienePagare;
    }

    public void setTotal(double total) {
        Total = total;
    }
}
