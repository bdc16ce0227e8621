/* Stand-in for the Facebook sign-in SDK: no Facebook service is reached from here. */
package com.facebook;

public interface FacebookCallback<RESULT> {

    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
