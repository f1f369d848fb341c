/*
 * Callback for a request's outcome: a response string with an object, an error, a status code, and
 * completion.
 */
package com.mibenor.fileconverter.common.interfaces;

public interface IApiStatusListener {

    void onResponse(String res, Object obj);

    void onError(Throwable t);

    void onFinished();

    void onStatusCode(int statusCode);
}
