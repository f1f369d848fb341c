/*
 * Serializable holder for parsed image metadata: the page count and the list of FileInfoGroup
 * entries, kept as passed in.
 */
package com.mibenor.fileconverter.common.transform;

import java.io.Serializable;
import java.util.ArrayList;

public class FreeImageMetadata implements Serializable {
    public int pageCount;
    public ArrayList groups;

    public FreeImageMetadata(int pageCount, ArrayList groups) {
        this.pageCount = pageCount;
        this.groups = groups;
    }
}
