/*
 * Serializable, named group of metadata items, ordered by name without regard to case;
 * parseMetadata adds to the list it holds through getItems.
 */
package com.mibenor.fileconverter.common.transform;

import java.io.Serializable;
import java.util.List;

public class FileInfoGroup implements Serializable, Comparable<FileInfoGroup> {
    public String name;
    public List items;

    public FileInfoGroup(String name, List items) {
        this.name = name;
        this.items = items;
    }

    @Override
    public int compareTo(FileInfoGroup that) {
        // A null other sorts before this group; a null name on either side throws
        // NullPointerException.
        if (that == null) return 1;
        return this.name.compareToIgnoreCase(that.getName());
    }

    public List getItems() {
        return items;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
