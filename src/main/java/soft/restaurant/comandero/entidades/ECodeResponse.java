package soft.restaurant.comandero.entidades;

/**
 * Status codes of Message.Status in the payment apps' ModelResult answers.
 */
public enum ECodeResponse {
    OK(200);

    private final int value;

    ECodeResponse(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
