package soft.restaurant.comandero.herramientas;

import android.content.Context;

/**
 * Currency symbol of the restaurant (ConfiguracionGeneral/simbolomoneda, "$" by default).
 * Callers share one instance through either field.
 */
public class SimboloMoneda {
    public static SimboloMoneda instance = new SimboloMoneda();
    public static SimboloMoneda instancia = instance;

    public static SimboloMoneda getInstance() {
        if (instance == null) {
            instance = new SimboloMoneda();
        }
        return instance;
    }

    public String CargaSimbolo(Context context) {
        return context.getSharedPreferences("ConfiguracionGeneral", Context.MODE_PRIVATE).getString("simbolomoneda", "$");
    }
}
