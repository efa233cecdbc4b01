/*
 * Throws IllegalArgumentException with a message built by String.format from the arguments.
 */
package unnamed;

public class ArgChecks {
    public static void illegalArgument(String message, Object... args) {
        throw new IllegalArgumentException(String.format(message, args));
    }
}
