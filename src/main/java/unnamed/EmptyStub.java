/*
 * Provides a static method that has no effect and returns nothing.
 */
package unnamed;

public abstract class EmptyStub {
    public static void doNothing() {
    }
}
