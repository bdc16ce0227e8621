/* Stand-in for the Facebook sign-in SDK: no Facebook service is reached from here. */
package com.facebook;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A "me" request: answers the asked fields of the signed-in account on the main thread; without a
 * network it fails, and the callback gets no object.
 */
public class GraphRequest {

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ConnectivityManager manager = (ConnectivityManager) FacebookSdk.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo network = manager.getActiveNetworkInfo();
                // Offline, this response carries no error, unlike the SDK's, which reports one.
                if (network == null || !network.isConnected()) {
                    callback.onCompleted(null, new GraphResponse(null));
                    return;
                }
                JSONObject me = new JSONObject();
                try {
                    // Without fields only id is answered, where the Graph API's me request also
                    // gives name. Answers come from the login's account, not from a server.
                    for (String field : parameters.getString("fields", "id").split(",")) {
                        String value = accessToken.account.getString(field.trim());
                        if (value != null) {
                            me.put(field.trim(), value);
                        }
                    }
                } catch (JSONException e) {
                    throw new FacebookException(e.getMessage());
                }
                callback.onCompleted(me, new GraphResponse(me));
            }
        });
    }
}
