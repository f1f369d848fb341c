/*
 * Result holder for parseFileParams: the page id stored as url, the page count, the max page
 * width, the PDF URI, and any JSONException from parsing. Fields absent from the JSON keep their
 * defaults of null or 0, and a non-null error marks a partial parse.
 */
package com.mibenor.fileconverter.eps;

import android.net.Uri;

import org.json.JSONException;

public class FileParamJSONObject {


    public String url;
    public int pageCount;
    public int maxPageWidth;
    public Uri pdfUri;
    public JSONException error;

    public FileParamJSONObject() {
    }

    public String getUrl() {
        return url;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setError(JSONException error) {
        this.error = error;
    }

    public void setMaxPageWidth(int maxPageWidth) {
        this.maxPageWidth = maxPageWidth;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public void setPdfUri(Uri pdfUri) {
        this.pdfUri = pdfUri;
    }
}
