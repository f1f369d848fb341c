/*
 * Unchecked BaseException with no message or cause, so getMessage() returns null.
 */
package com.mibenor.fileconverter.common.errors;

public class ArgsRequiredException extends BaseException {

    public ArgsRequiredException() {
    }
}
