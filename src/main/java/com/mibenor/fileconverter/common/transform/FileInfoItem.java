/*
 * Serializable name and value pair for one metadata entry, ordered by name without regard to case.
 */
package com.mibenor.fileconverter.common.transform;

import java.io.Serializable;

public class FileInfoItem implements Serializable, Comparable<FileInfoItem> {
    public String name;
    public String value;

    public FileInfoItem(String name, String value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public int compareTo(FileInfoItem that) {
        // An item whose name starts with Unknown always reports itself as greater, even against a
        // name like Zoom.
        if (that == null || name.startsWith("Unknown"))
            return 1;
        return this.name.compareToIgnoreCase(that.getName());
    }

    public String getName() {
        return name;
    }
}
