/*
 * Single void callback that passes two int ids, idturno then idusuario.
 */
package soft.restaurant.comandero.interfaces;

public interface Turnoxusuarioseleccionado {
    void turnoseleccionado(int idturno,int idusuario);
}
