/*
 * Plain holder for five card-related strings, with no behavior.
 */
package soft.restaurant.comandero.entidades;

public class Card {
    public String cardLabel;

    public String holderName;
    public String number;

    public String brand;

    public String type;
}
