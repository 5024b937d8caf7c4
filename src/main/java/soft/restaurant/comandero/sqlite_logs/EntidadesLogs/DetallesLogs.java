/*
 * Holds one log entry for a product line of an account. It stores identifiers and time as text,
 * the order number and event code as integers, and quantity, price and discount as doubles. Values
 * arrive through the constructor, the public fields or the setters, all sharing the same state.
 * getDetallesLogsContentValues packs them into Android ContentValues keyed by column name for
 * writing one SQLite row.
 */
package soft.restaurant.comandero.sqlite_logs.EntidadesLogs;

import android.content.ContentValues;

public class DetallesLogs {

    /*
    i Atributos
     */
    public  String idUnico;
    public  String idCuenta;
    public  String hora;
    public  int evento;
    public String idUsuario;
    public String idProducto;
    /**
     * The order number is a primitive int, so it cannot be null and defaults to 0 if never set.
     */
    public int idComanda;
    /**
     * Amounts are doubles, so fractions such as a quantity of 0.5 are kept, with binary
     * floating-point rounding.
     */
    public  double cantidad;
    public  double precio;
    public  double descuento;


    /*
    i Constructor
     */
    public DetallesLogs(String idUnico, String idCuenta, String hora, int evento, String idUsuario, String idProducto, int idComanda, double cantidad, double precio, double descuento) {
        this.idUnico = idUnico;
        this.idCuenta = idCuenta;
        this.hora = hora;
        this.evento = evento;
        this.idUsuario = idUsuario;
        this.idProducto = idProducto;
        this.idComanda = idComanda;
        this.cantidad = cantidad;
        this.precio = precio;
        this.descuento = descuento;
    }


    /*
    i Métodos
     */
    public String getId_unico() {
        return idUnico;
    }

    public void setId_unico(String id_unico) {
        this.idUnico = id_unico;
    }

    public String getId_cuenta() {
        return idCuenta;
    }

    public void setId_cuenta(String id_cuenta) {
        this.idCuenta = id_cuenta;
    }

    public String getHora() {
        return hora;
    }

    public void setHora(String hora) {
        this.hora = hora;
    }

    public int getEvento() {
        return evento;
    }

    public void setEvento(int evento) {
        this.evento = evento;
    }

    public String getId_usuario() {
        return idUsuario;
    }

    public void setId_usuario(String id_usuario) {
        this.idUsuario = id_usuario;
    }

    public String getId_producto() {
        return idProducto;
    }

    public void setId_producto(String id_producto) {
        this.idProducto = id_producto;
    }

    public int getId_comanda() {
        return idComanda;
    }

    public void setId_comanda(int id_comanda) {
        this.idComanda = id_comanda;
    }

    public double getCantidad() {
        return cantidad;
    }

    public void setCantidad(double cantidad) {
        this.cantidad = cantidad;
    }

    public double getPrecio() {
        return precio;
    }

    public void setPrecio(double precio) {
        this.precio = precio;
    }

    public double getDescuento() {
        return descuento;
    }

    public void setDescuento(double descuento) {
        this.descuento = descuento;
    }



    /**
     * Each field is put under its snake_case column name, for example idComanda under
     * "id_comanda". The int and double fields keep their numeric types in ContentValues, while
     * null String fields are put as null values.
     */
    public ContentValues getDetallesLogsContentValues() {
        ContentValues valores = new ContentValues();
        valores.put("id_unico", idUnico);
        valores.put("id_cuenta", idCuenta);
        valores.put("hora", hora);
        valores.put("evento", evento);
        valores.put("id_usuario", idUsuario);
        valores.put("id_producto", idProducto);
        valores.put("id_comanda", idComanda);
        valores.put("cantidad", cantidad);
        valores.put("precio", precio);
        valores.put("descuento", descuento);
        return valores;
    }

}
