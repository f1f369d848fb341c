/*
 * Unchecked error that either has no message or wraps an underlying cause.
 */
package com.mibenor.fileconverter.common.errors;

public class FileException extends BaseException {

    public FileException() {
    }

    public FileException(Throwable cause) {
        super(cause);
    }
}
