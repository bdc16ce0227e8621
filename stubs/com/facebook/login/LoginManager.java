/* Stand-in for the Facebook sign-in SDK: no Facebook service is reached from here. */
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.Profile;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Starts the login screen for a result. Its result data carries the account as the extras id,
 * first_name, last_name and email; no data means the login was cancelled.
 */
public class LoginManager {

    public static final String LOGIN_ACTION = "com.facebook.LOGIN";
    public static final int LOGIN_REQUEST_CODE = 64206;

    private static final LoginManager instance = new LoginManager();
    private final Map<CallbackManager, FacebookCallback<LoginResult>> callbacks = new HashMap<>();

    public static LoginManager getInstance() {
        return instance;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        if (!FacebookSdk.isInitialized()) {
            throw new FacebookException("The SDK has not been initialized");
        }
        // The SDK opens its own FacebookActivity, while this stub sends an implicit intent with
        // this action.
        Intent intent = new Intent(LOGIN_ACTION);
        intent.putStringArrayListExtra("permissions", new ArrayList<>(permissions));
        activity.startActivityForResult(intent, LOGIN_REQUEST_CODE);
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbacks.put(callbackManager, callback);
    }

    public void logOut() {
        // The SDK's logOut also clears the current access token, which this stub does not keep.
        Profile.setCurrentProfile(null);
    }

    /**
     * Called by CallbackManager with the login screen's result.
     */
    public boolean onActivityResult(CallbackManager callbackManager, int requestCode, Intent data) {
        FacebookCallback<LoginResult> callback = callbacks.get(callbackManager);
        if (requestCode != LOGIN_REQUEST_CODE || callback == null) {
            return false;
        }
        Bundle account = data == null ? null : data.getExtras();
        if (account == null || account.getString("id") == null) {
            callback.onCancel();
        } else {
            callback.onSuccess(new LoginResult(new AccessToken(account)));
            // The profile is set at once after onSuccess, whereas the SDK fetches it later.
            Profile.setCurrentProfile(new Profile(account.getString("id"), account.getString("first_name"), account.getString("last_name")));
        }
        return true;
    }
}
