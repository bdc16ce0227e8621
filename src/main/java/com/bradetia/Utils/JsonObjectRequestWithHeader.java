/*
 * A Volley JSON request whose headers mark both the body and the reply as JSON. The raw Listener
 * type lets callers pass typed or untyped listeners.
 */
package com.bradetia.Utils;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * A JSON request that tells the server it sends and accepts JSON.
 */
public class JsonObjectRequestWithHeader extends JsonObjectRequest {

    @SuppressWarnings("unchecked")
    public JsonObjectRequestWithHeader(int method, String url, JSONObject jsonRequest,
                                       Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Builds a fresh mutable map on every call, so a subclass such as the one in WebApis can
        // add entries to it.
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Accept", "application/json");
        headers.put("Content-Type", "application/json");
        return headers;
    }
}
