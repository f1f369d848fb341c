/*
 * Read-only result holding a status flag, a message and a URL, each exposed by a getter.
 */
package com.mibenor.fileconverter.common.modals.getlua;

public class GetDownUrl {

    boolean status;

    String msg;

    String url;

    public String getMsg() {
        return msg;
    }

    public String getUrl() {
        return url;
    }

    public boolean isStatus() {
        return status;
    }
}
