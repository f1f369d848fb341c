/*
 * Unchecked parent of the error types shown here; its constructors pass straight through to
 * RuntimeException.
 */
package com.mibenor.fileconverter.common.errors;

public class BaseException extends RuntimeException {

    public BaseException() {
    }

    public BaseException(String message) {
        super(message);
    }

    public BaseException(Throwable cause) {
        super(cause);
    }
}
