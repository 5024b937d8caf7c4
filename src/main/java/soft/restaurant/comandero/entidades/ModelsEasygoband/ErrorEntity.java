package soft.restaurant.comandero.entidades.ModelsEasygoband;

/**
 * Error answer of the EasyGoBand API; error_code is one of the ErrorDictionary codes.
 */
public class ErrorEntity {
    public String error_code;
    public String message;

    public String getError_code() {
        return error_code;
    }
}
