/*
 * Unchecked error whose default message ends with a trailing space, which shows when other text is
 * appended to it.
 */
package com.mibenor.fileconverter.common.errors;

public class NoDataException extends BaseException {
    public NoDataException() {
        this("No data ");
    }

    public NoDataException(String message) {
        super(message);
    }
}
