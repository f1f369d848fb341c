/*
 * Keeps the file extensions used for online conversion and fills in a default list the first time
 * a lookup finds it empty.
 */
package com.mibenor.fileconverter.common.app;

import java.util.ArrayList;
import java.util.List;

/* This class is used for adding extension which are going to convert online*/
public class OnlineConExtensions {
    public List extensions = new ArrayList<String>();

    public final void loadDefaultExtensions() {

        // Each call appends the defaults, so calling this on a list that already has entries adds
        // duplicates.
        if (extensions == null) {
            extensions = new ArrayList<String>();
        }
        extensions.add("doc");
        extensions.add("docx");
        extensions.add("xlsx");
        extensions.add("xls");
        extensions.add("pptx");
        extensions.add("ppt");
        extensions.add("dwg");
        extensions.add("epub");
        extensions.add("csv");
        extensions.add("cdr");
    }

    public boolean isSupportedExtension(String extension) {
        // Defaults load only when the list is empty. List.contains is exact and case-sensitive, so
        // "docx" matches but "DOCX" or ".docx" does not.
        if (extensions.size() == 0) loadDefaultExtensions();
        return extensions.contains(extension);
    }
}
