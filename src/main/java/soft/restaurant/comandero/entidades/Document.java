/*
 * Plain holder of a type code, description, image string and process value.
 */
package soft.restaurant.comandero.entidades;

public class Document {

    public int type;
    public String description;
    public String image;
    public int process;

}
