/*
 * FormasdepagoHuesped holds one payment option with a description, a key, a balance and a
 * selection flag. It carries a single External_ids rather than the list that Account and Guest
 * carry.
 */
package soft.restaurant.comandero.entidades.ModelsEasygoband;

public class FormasdepagoHuesped {
    public String descripcion;
    public String clave;
    public double saldo;
    /**
     * False by default; the class never toggles it, so the selection state is whatever callers
     * set.
     */
    public boolean seleccionado;
    public External_ids external_ids;

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public String getClave() {
        return clave;
    }

    public void setClave(String clave) {
        this.clave = clave;
    }

    public boolean isSeleccionado() {
        return seleccionado;
    }

    public void setSeleccionado(boolean seleccionado) {
        this.seleccionado = seleccionado;
    }

    public double getSaldo() {
        return saldo;
    }

    public void setSaldo(double saldo) {
        this.saldo = saldo;
    }

    public External_ids getExternal_ids() {
        return external_ids;
    }

    public void setExternal_ids(External_ids external_ids) {
        this.external_ids = external_ids;
    }

}
