/*
 * Sends one request on a request queue created for that call, with the stored token in an
 * Authorization header added on top of the JSON headers.
 */
package com.bradetia.Utils;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.toolbox.Volley;

import org.json.JSONObject;

import java.util.Map;

/**
 * Calls the server with the stored token as Authorization.
 */
public class WebApis {

    public static void ApiCall(Context context, String url, JSONObject jsonObject, int method,
                               Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // Read once when the call is made; the header uses this value even if the token changes
        // before sending.
        final String token = new IOUtils(context).getToken();
        JsonObjectRequestWithHeader request = new JsonObjectRequestWithHeader(method, url, jsonObject, listener, errorListener) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = super.getHeaders();
                headers.put(Constants.AUTHORIZATION, token);
                return headers;
            }
        };
        // With zero retries, a timed-out request reaches the error listener without being sent
        // again.
        request.setRetryPolicy(new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        Volley.newRequestQueue(context).add(request);
    }
}
