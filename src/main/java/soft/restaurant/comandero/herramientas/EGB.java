/*
 * Holds shared string constants; SERVICESEGB ends in a slash so it can be joined straight to a
 * following path segment.
 */
package soft.restaurant.comandero.herramientas;

public class EGB {

    public static final String SR = "SOFTRESTAURANT";
    public static final String EGOB = "EGOB";
    public static final String SERVICESEGB = "services/";
    public static final String KEY = "x-api-key";
}
