/*
 * Holds a status report (application, status code, error text and type) with plain getters and
 * setters.
 */
package soft.restaurant.comandero.entidades;

public class Message {
    public String Application;
    public int Status;
    public String ErrorMessage;
    public String Type;

    public Message() {
    }

    public String getApplication() {
        return Application;
    }

    public int getStatus() {
        return Status;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public String getType() {
        return Type;
    }

    public void setApplication(String application) {
        Application = application;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public void setErrorMessage(String errorMessage) {
        ErrorMessage = errorMessage;
    }

    public void setType(String type) {
        Type = type;
    }

    /**
     * errorMessage comes before status in this parameter list, unlike the field order.
     */
    public Message(String application, String errorMessage, int status, String type) {
        Application = application;
        Status = status;
        ErrorMessage = errorMessage;
        Type = type;
    }
}
