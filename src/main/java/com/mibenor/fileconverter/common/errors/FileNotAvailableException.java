/*
 * Unchecked error with a fixed default message, unless a message is passed in.
 */
package com.mibenor.fileconverter.common.errors;

public class FileNotAvailableException extends BaseException {
    public FileNotAvailableException() {
        this("File not available");
    }

    public FileNotAvailableException(String msg) {
        super(msg);
    }
}
