/*
 * Builds a random string of the requested length from the alphabet chosen by the mode.
 */
package soft.restaurant.comandero.herramientas;

public class GeneradorStrings {
    public enum Mode {
        ALPHA, ALPHANUMERIC, NUMERIC
    }

    /**
     * Math.random() lies in [0,1), so the truncated index runs from 0 to n-1. For example, NUMERIC
     * has n=10, and a draw of 0.37 gives 3.7, index 3, character '4'. ALPHANUMERIC uses only
     * uppercase letters and digits (36 characters), and a length of zero or less returns an empty
     * string.
     */
    public static String generateRandomString(int length, Mode mode) {
        StringBuffer buffer = new StringBuffer();
        String characters = "";
        switch(mode) {
            case ALPHA:
                characters = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
                break;
            case ALPHANUMERIC:
                characters = "ABCDEFGHIJKLMNOPQRSTUVWXYZ"+"1234567890";
                break;
            case NUMERIC:
                characters = "1234567890";
                break;
        }
        int charactersLength = characters.length();
        for (int i = 0; i < length; i++) {
            double index = Math.random() * charactersLength;
            buffer.append(characters.charAt((int) index));
        }
        return buffer.toString();
    }

}
