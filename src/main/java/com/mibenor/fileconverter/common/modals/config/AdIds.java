/*
 * Declares no fields, so it holds no data and only names a type.
 */
package com.mibenor.fileconverter.common.modals.config;

public class AdIds {

}
