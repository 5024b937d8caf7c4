/*
 * Pairs a text payload with a Message that holds its status; both have plain accessors.
 */
package soft.restaurant.comandero.entidades;

public class ModelResult {
    /**
     * The payload is kept as raw text; nothing in this class interprets it.
     */
    public String Object;
    public Message Message;

    public ModelResult() {
    }

    public Message getMessage() {
        return Message;
    }

    public String getObject() {
        return Object;
    }

    public void setMessage(Message message) {
        Message = message;
    }

    public void setObject(String object) {
        Object = object;
    }

    public ModelResult(String object, Message message) {
        Object = object;
        Message = message;
    }
}
