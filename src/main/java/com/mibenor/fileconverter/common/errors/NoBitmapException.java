/*
 * Unchecked error with only the implicit no-argument constructor, so it carries no message.
 */
package com.mibenor.fileconverter.common.errors;

public class NoBitmapException extends BaseException {
}
