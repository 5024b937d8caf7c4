/*
 * ErrorResponseBody wraps a list of ErrorContent entries under the field name text.
 */
package soft.restaurant.comandero.entidades.ModelsEasygoband;

import java.util.List;

public class ErrorResponseBody {
    public List<ErrorContent> text;

    public List<ErrorContent> getText() {
        return text;
    }

    public void setText(List<ErrorContent> text) {
        this.text = text;
    }
}
