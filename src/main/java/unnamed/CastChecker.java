/*
 * Accepts only null; any non-null argument throws ClassCastException, whatever its type.
 */
package unnamed;

public abstract class CastChecker {
    public static void checkIsNull(Object obj) {
        if (obj != null) {
            throw new ClassCastException();
        }
    }
}
