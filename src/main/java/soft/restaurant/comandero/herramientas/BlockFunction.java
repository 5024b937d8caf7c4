/*
 * Hides a menu item or button when its identifier appears in the comma-separated list of blocked
 * elements kept in ConsultaSharedPreferences. The list is read once in the constructor, so an
 * existing instance never sees later preference changes.
 */
package soft.restaurant.comandero.herramientas;

import android.app.Activity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import org.apache.commons.lang3.StringUtils;

public class BlockFunction {

    public String[] funcionesBloqueadas;
    /**
     * StringUtils.split drops empty tokens, so "12,,34" yields two entries and an empty stored
     * value yields an empty array.
     */
    public String[] elementosBloqueados() {
        String elementos = ConsultaSharedPreferences.getElementosBloqueados(activity.getApplicationContext());
        String separador = ",";
        String[] postListCodes = new String[0];

        if (!elementos.equals(""))
            postListCodes = StringUtils.split(elementos, separador);

        return postListCodes;
    }

    public MenuItem menuItem;
    public Button button;
    public Activity activity;

    public BlockFunction(MenuItem menuItem, Activity activity){
        this.menuItem = menuItem;
        this.activity = activity;
        funcionesBloqueadas = elementosBloqueados();
    }

    public BlockFunction(Button button, Activity activity){
        this.button = button;
        this.activity = activity;
        funcionesBloqueadas = elementosBloqueados();
    }

    /**
     * Valid only on an instance built with a MenuItem, because the button constructor leaves
     * menuItem null.
     */
    public void bloquearfuncionesmenuitem(String idBuscar){
        if(funcionesBloqueadas != null && funcionesBloqueadas.length > 0){
            for (String s : funcionesBloqueadas) {
                // Entries are trimmed before the exact, case-sensitive comparison, so a stored "
                // 34" matches idBuscar "34".
                if (s.trim().equals(idBuscar)) {
                    menuItem.setVisible(false);
                }
            }
        }
    }

    public void bloquearfuncionesbutton(String idBuscar){
        if(funcionesBloqueadas != null && funcionesBloqueadas.length > 0){
            for (String s : funcionesBloqueadas) {
                if (s.trim().equals(idBuscar)) {
                    button.setVisibility(View.GONE);
                }
            }
        }
    }

}
