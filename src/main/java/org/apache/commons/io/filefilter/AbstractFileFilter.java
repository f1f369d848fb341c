package org.apache.commons.io.filefilter;

import java.io.File;
import java.io.IOException;
import java.nio.file.FileVisitResult;
import java.nio.file.FileVisitor;
import java.nio.file.Path;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.Objects;

import unnamed.FileVisitFilterAdapter;

/**
 * Base for {@link IOFileFilter} implementations. Subclasses override {@link #accept(File)} or
 * {@link #accept(File, String)}; each default delegates to the other.
 */
public abstract class AbstractFileFilter implements IOFileFilter, FileVisitor {

    /**
     * Static and bound to no instance: true gives CONTINUE and false gives TERMINATE, whatever
     * results the constructor was given.
     */
    public static FileVisitResult toDefaultFileVisitResult(final boolean accept) {
        return accept ? FileVisitResult.CONTINUE : FileVisitResult.TERMINATE;
    }

    /**
     * Returned by e(true); set from the constructor's first argument.
     */
    public final FileVisitResult onAccept;
    /**
     * Returned by e(false); set from the constructor's second argument.
     */
    public final FileVisitResult onReject;

    /**
     * Constructs an instance with the result "on match" set to {@link FileVisitResult#CONTINUE} and the result "on no
     * match" set to {@link FileVisitResult#TERMINATE}.
     */
    public AbstractFileFilter() {
        this(FileVisitResult.CONTINUE, FileVisitResult.TERMINATE);
    }

    /**
     * Constructs an instance.
     *
     * @param continueResult The result for a match.
     * @param terminateResult The result for no match.
     */
    public AbstractFileFilter(final FileVisitResult continueResult, final FileVisitResult terminateResult) {
        this.onAccept = continueResult;
        this.onReject = terminateResult;
    }

    @Override
    public FileVisitResult accept(final Path path, final BasicFileAttributes attrs) {
        // Goes through the static toDefaultFileVisitResult, so the result is CONTINUE or TERMINATE,
        // not the fields onAccept and onReject.
        return FileVisitFilterAdapter.filterVisitResult(this, path, attrs);
    }

    @Override
    public boolean accept(final File file) {
        // accept(File) and accept(File, String) call each other, so a subclass overriding neither
        // recurses until StackOverflowError.
        Objects.requireNonNull(file, "file");
        // A bare name has no parent; new File(null, name) then resolves to the name alone.
        return accept(file.getParentFile(), file.getName());
    }

    @Override
    public boolean accept(final File dir, final String name) {
        Objects.requireNonNull(name, "name");
        return accept(new File(dir, name));
    }

    @Override
    public FileVisitResult postVisitDirectory(final Object dir, final IOException exc) {
        // Casts to Path; any other argument type throws ClassCastException.
        return postVisitDirectory((Path) dir, exc);
    }

    /**
     * The post-visit behavior for visitDirectory.
     *
     * @param dir the path to the directory to visit.
     * @param exc Any exception that occurred.
     * @return The visit result.
     */
    public FileVisitResult postVisitDirectory(final Path dir, final IOException exc) {
        return FileVisitResult.CONTINUE;
    }

    @Override
    public FileVisitResult preVisitDirectory(final Object dir, final BasicFileAttributes attrs) {
        return preVisitDirectory((Path) dir, attrs);
    }

    /**
     * The pre-visit behavior for visitDirectory that depends on {@link IOFileFilter#accept(File)}.
     *
     * @param dir The directory to visit.
     * @param attrs The directory attributes.
     * @return The visit result.
     */
    public FileVisitResult preVisitDirectory(final Path dir, final BasicFileAttributes attrs) {
        // Directories go through the same accept check as files.
        return accept(dir, attrs);
    }

    /**
     * Converts a boolean to FileVisitResult.
     *
     * @param accept Determines the result.
     * @return the match result if {@code accept} is {@code true} or the no-match result if {@code accept}
     *         is {@code false}.
     */
    public FileVisitResult toFileVisitResult(final boolean accept) {
        // Unlike toDefaultFileVisitResult, this honours the results chosen at construction.
        return accept ? onAccept : onReject;
    }

    @Override
    public FileVisitResult visitFile(final Object file, final BasicFileAttributes attrs) {
        return visitFile((Path) file, attrs);
    }

    /**
     * The visit behavior for visitFile that depends on {@link IOFileFilter#accept(File)}.
     *
     * @param file The file to visit.
     * @param attrs The file attributes.
     * @return The visit result.
     */
    public FileVisitResult visitFile(final Path file, final BasicFileAttributes attrs) {
        return accept(file, attrs);
    }

    @Override
    public FileVisitResult visitFileFailed(final Object file, final IOException exc) {
        return visitFileFailed((Path) file, exc);
    }

    /**
     * The result of a file visit path failure.
     *
     * @param file The path to visit with possible failure.
     * @param exc Any failure which occurred, including an {@link IOException}, and
     *      {@link java.nio.file.AccessDeniedException}, for example.
     * @return The visit result.
     */
    public FileVisitResult visitFileFailed(final Path file, final IOException exc) {
        // Failures are ignored and the walk continues; exc is never inspected.
        return FileVisitResult.CONTINUE;
    }

    @Override
    public String toString() {
        return this.getClass().getSimpleName();
    }

}
