/*
 * Holds one document's path, URI, display name and extension as public fields, and is
 * Serializable. The display name falls back to the last segment of the path. Equality and hashing
 * use the path, URI and name, but not the extension.
 */
package com.mibenor.fileconverter.storagechanges;

import java.io.File;
import java.io.Serializable;
import java.util.Objects;

public class AppDocument implements Serializable {

    public String uri;

    public String file;

    public String fileExt;

    public String name;

    /**
     * All four parameters are Strings and come in the order file, uri, name, fileExt, which is not
     * the order the fields are declared in, so callers must pass them in this order.
     */
    public AppDocument(String file, String uri, String name, String fileExt) {
        this.file = file;
        this.fileExt = fileExt;
        this.uri = uri;
        this.name = name;
    }

    public String getFile() {
        return file;
    }

    public String getFileExt() {
        return fileExt;
    }

    /**
     * A non-empty name wins; otherwise the last segment of file is used, e.g. file
     * "/sdcard/Docs/report.pdf" with an empty name gives "report.pdf". Returns null when both are
     * missing.
     */
    public String getName() {
        if (name != null && !name.isEmpty())
            return name;
        else if (file != null) {
            File docFile = new File(file);
            return docFile.getName();
        } else
            return null;
    }

    public String getUri() {
        return uri;
    }

    public String getUriOrNull() {
        if (uri != null)
            return uri;
        else
            return null;
    }

    /**
     * fileExt is left out, so two documents that differ only in extension are equal; hashCode
     * below hashes the same three fields so both stay consistent.
     */
    @Override
    public boolean equals(Object o) {

        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AppDocument that = (AppDocument) o;
        return Objects.equals(file, that.file) &&
                Objects.equals(uri, that.uri) &&
                Objects.equals(name, that.name);
    }

    @Override
    public int hashCode() {

        return Objects.hash(file, uri, name);
    }

    @Override
    public String toString() {
        return "AppDocument{" +
                "file=" + file +
                ", uri=" + uri +
                ", name='" + name +
                ", file ext:" + fileExt +
                '}';
    }
}
