/*
 * Subclassing Gson's TypeToken fixes ErrorEntity as the captured type, so getType on an instance
 * yields ErrorEntity.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import soft.restaurant.comandero.entidades.ModelsEasygoband.ErrorEntity;

public class ErrorEntityTypeToken extends TypeToken<ErrorEntity> {
    public ErrorEntityTypeToken(ErrorEntityHolder  errorEntityHolder) {
    }
}
