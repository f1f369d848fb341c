package com.mibenor.fileconverter.common.errors;

/**
 * Thrown when the convert operation of a file is not supported for its extension.
 */
public class ExtNotSupportedExc extends BaseException {
    /**
     * The no-arg form supplies a fixed English message.
     */
    public ExtNotSupportedExc() {
        this("File Extension not supported");
    }

    public ExtNotSupportedExc(String message) {
        super(message);
    }
}
