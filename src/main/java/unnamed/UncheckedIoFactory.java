/*
 * Wraps an IOException in an UncheckedIOException and returns it without throwing.
 */
package unnamed;

import java.io.IOException;
import java.io.UncheckedIOException;

public abstract class UncheckedIoFactory {
    public static UncheckedIOException wrapUnchecked(IOException ioException) {
        return new UncheckedIOException(ioException);
    }
}
