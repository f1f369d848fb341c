/*
 * Reads file attributes of the requested type through Files.readAttributes, passing the link
 * options through and letting any IOException propagate.
 */
package unnamed;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.nio.file.attribute.BasicFileAttributes;

public abstract class FileAttributesReader {
    public static BasicFileAttributes readAttributes(Path path, Class type, LinkOption[] options) throws IOException {
        return Files.readAttributes(path, type, options);
    }
}
