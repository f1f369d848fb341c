/*
 * Volley GET request for a viewer JSON document. The path is resolved against the viewer base URL,
 * and the body is decoded with the charset from the headers. Parsing starts after the first line
 * break when there is one, and the resulting JSONObject goes to the listener, cached for 10
 * seconds when the headers give no policy. A bare JSON string in the body is delivered as an error
 * that carries that text.
 */
package com.mibenor.fileconverter.eps;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public final class JsonRequest extends Request<JSONObject> {

    public final Response.Listener listener;

    public JsonRequest(String path, Response.Listener listener, Response.ErrorListener errorListener) {
        super(Method.GET, ViewerUrl.resolveViewerUrl(path), errorListener);

        // A 5000 ms timeout, one retry and a multiplier of 1, so the retry waits up to 10000 ms.
        setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1f));
        this.listener = listener;
    }

    @Override
    public Priority getPriority() {
        // IMMEDIATE puts these ahead of lower-priority requests, such as NORMAL ImageRequests,
        // when both wait in one queue.
        return Priority.IMMEDIATE;
    }

    @Override
    public Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {

            // An empty body fails early as a ParseError without any parsing.
            if (response.data.length == 0) {
                return Response.error(new ParseError());
            }
            String json = new String(
                    response.data,
                    HttpHeaderParser.parseCharset(response.headers));
            JSONTokener tokener = new JSONTokener(json);
            // skip up to the first line break, if there is one
            tokener.skipTo('\n');
            Object jsonData = tokener.nextValue();
            // A top-level string value becomes the message of the VolleyError passed to the error
            // listener.
            if(jsonData instanceof String){
                return Response.error(new VolleyError((String) jsonData));
            } else {
                JSONObject jsonResponse = (JSONObject) jsonData;
                return Response.success(
                        jsonResponse,
                        ImageRequest.parseCacheEntry(response, 1000 * 10));
            }

        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JSONException je) {
            return Response.error(new ParseError(je));
        }
    }

    @Override
    public void deliverResponse(JSONObject response) {
        listener.onResponse(response);
    }
}
