package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import soft.restaurant.comandero.dialogos.DialogoNuevaCuenta;
import soft.restaurant.comandero.entidades.HotelesMoonPalace;

/**
 * Gson type token for the hotel list that DialogoNuevaCuenta decodes from its "hoteles" argument.
 */
public class TypeHotelesList extends TypeToken<List<HotelesMoonPalace>> {
    public final DialogoNuevaCuenta dialog;

    public TypeHotelesList(DialogoNuevaCuenta dialog) {
        this.dialog = dialog;
    }
}
