/*
 * Empty parent type; AppVersionModel extends it but inherits no members from it.
 */
package com.mibenor.fileconverter.common.modals;

public class BaseModel {
}
