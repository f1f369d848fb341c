/*
 * Unchecked error; the no-argument constructor fills in a default message, and the other
 * constructor takes one.
 */
package com.mibenor.fileconverter.common.errors;

public class FileNotCreatedException extends BaseException {
    public FileNotCreatedException() {
        this("File couldn't be created");
    }

    public FileNotCreatedException(String msg) {
        super(msg);
    }
}
