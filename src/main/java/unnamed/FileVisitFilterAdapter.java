package unnamed;

import java.nio.file.FileVisitResult;
import java.nio.file.Path;
import java.nio.file.attribute.BasicFileAttributes;

import org.apache.commons.io.filefilter.AbstractFileFilter;
import org.apache.commons.io.filefilter.IOFileFilter;

public abstract class FileVisitFilterAdapter {
    public static FileVisitResult filterVisitResult(IOFileFilter filter, Path path, BasicFileAttributes attrs) {
        // Uses the static toDefaultFileVisitResult, so results are only CONTINUE or TERMINATE, never a filter's
        // configured ones.
        return AbstractFileFilter.toDefaultFileVisitResult(filter.accept(path.toFile()));
    }
}
