/* Stand-in for the Facebook sign-in SDK: no Facebook service is reached from here. */
package com.facebook;

import android.content.Intent;

import com.facebook.login.LoginManager;

public interface CallbackManager {

    /**
     * Hands the login screen's result to the registered callback.
     */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManager() {
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    // resultCode is dropped, so unlike in the SDK, RESULT_CANCELED alone does not
                    // mean a cancel.
                    return LoginManager.getInstance().onActivityResult(this, requestCode, data);
                }
            };
        }
    }
}
