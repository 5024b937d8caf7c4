/*
 * Holds a single mutable static flag, enabled, which starts out true.
 */
package unnamed;

public class Flags {
    public static boolean enabled = true;
}
