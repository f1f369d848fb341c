/*
 * Resolves a relative path against the viewer base URL from the app prefs using java.net.URI rules
 * and returns its ASCII form. A null or empty target, or a malformed base or target, gives null,
 * and the exceptions are only printed.
 */
package com.mibenor.fileconverter.eps;

import com.mibenor.fileconverter.common.app.ConverterApplication;

import java.net.URI;
import java.net.URISyntaxException;

public class ViewerUrl {

    public static String resolveViewerUrl(String target) {

        String resolveViewerUrl = null;
        if (target != null && !target.isEmpty()) {
            try {
                resolveViewerUrl = new URI(
                        ConverterApplication.getInstance().
                                getPrefs().getViewerUrl())
                        .resolve(target)
                        .toASCIIString();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        }

        return resolveViewerUrl;
    }
}
