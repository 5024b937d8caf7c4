/*
 * Holds the Spanish labels for point-of-sale operations on accounts and products as public static
 * strings, such as quick invoice, discount, splitting or merging accounts and transferring
 * products. The fields are not final, so any code can reassign a label, and every later reader
 * then sees the new text.
 */
package soft.restaurant.comandero.entidades;

public class VALUES {

    /**
     * Some labels include accented letters, so code that compares against them must match that
     * exact text.
     */
    public static  String FACTURARAPIDA = "FACTURA RÁPIDA";
    public static  String DESCUENTO = "DESCUENTO";
    public static  String RESERVACION = "RESERVACION";
    public static  String RENOMBRARCUENTA = "RENOMBRAR CUENTA";
    public static  String CLIENTE = "CLIENTE";
    public static  String BORRARCUENTA = "BORRAR CUENTA";
    public static  String CANCELARPRODUCTO = "CANCELAR PRODUCTOS";
    public static  String JUNTARCUENTAS = "JUNTAR CUENTAS";
    public static  String TRASPASAR = "TRASPASAR PRODUCTOS";
    public static  String COMISIONISTA = "COMISIONISTA";
    public static  String PROPINAINCLUIDA = "PROPINA INCLUIDA";
    public static  String CAMBIARAREA = "CAMBIAR ÁREA";
    public static  String DIVIDIRCUENTA = "DIVIDIR CUENTA";
    public static  String OTROS = "OTROS";
    public static  String TARJETADESCUENTO = "TARJETA DESCUENTO";
    public static  String CAPTURA = "CAPTURA";
}
