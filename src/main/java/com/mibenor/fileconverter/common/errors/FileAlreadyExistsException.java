/*
 * Unchecked error whose no-argument form uses a fixed default message; callers may pass their own
 * instead.
 */
package com.mibenor.fileconverter.common.errors;

public class FileAlreadyExistsException extends BaseException {
    public FileAlreadyExistsException() {
        this("File already exists!");
    }

    public FileAlreadyExistsException(String message) {
        super(message);
    }
}
