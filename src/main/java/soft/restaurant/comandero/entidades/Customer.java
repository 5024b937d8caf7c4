/*
 * Plain holder of a customer's name parts, email and provider string.
 */
package soft.restaurant.comandero.entidades;

public class Customer {
    public String firstName;
    public String lastName;
    public String middleName;
    public String email;
    public String provider;
}
