/*
 * Gson TypeToken subclass that keeps the generic type List<ErrorContent> available at runtime for
 * deserialization.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import soft.restaurant.comandero.entidades.ModelsEasygoband.ErrorContent;

public class ErrorListTypeToken extends TypeToken<List<ErrorContent>> {
    public ErrorListTypeToken(ErrorContentHandler owner) {}
}
