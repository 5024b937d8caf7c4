/*
 * ErrorContent pairs an error code string with a balance figure, exposed both as public fields and
 * through getters and setters.
 */
package soft.restaurant.comandero.entidades.ModelsEasygoband;

public class ErrorContent {
    public String error_code;
    public double current_balance;

    public String getError_code() {
        return error_code;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }

    public double getCurrent_balance() {
        return current_balance;
    }

    public void setCurrent_balance(double current_balance) {
        this.current_balance = current_balance;
    }

}
