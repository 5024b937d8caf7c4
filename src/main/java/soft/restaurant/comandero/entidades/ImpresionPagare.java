/*
 * Carries two text fields, Pagare and PagareCopia, with no behavior.
 */
package soft.restaurant.comandero.entidades;

public class ImpresionPagare {
    public String Pagare;
    public String PagareCopia;
}
