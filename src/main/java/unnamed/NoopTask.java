/*
 * Exposes a static method that does no work and has no side effects.
 */
package unnamed;

public abstract class NoopTask {
    public static void doNothing() {
    }
}
