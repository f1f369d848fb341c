/*
 * Read-only holder for an original file name and a list of token strings.
 */
package com.mibenor.fileconverter.common.modals.getlua;

import java.util.List;

public class GetLuaUploadFile {
    String ogFileName;

    List<String> tokens;

    public String getOgFileName() {
        return ogFileName;
    }

    public List<String> getTokens() {
        return tokens;
    }
}
