/* Stand-in for Firebase instance ids: no push server is reached from here. */
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId instance = new FirebaseInstanceId();
    /**
     * This token is never null, unlike Firebase's getToken, which can return null before a token
     * exists.
     */
    private final String token = UUID.randomUUID().toString();

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    /**
     * This install's token, the same on every call.
     */
    public String getToken() {
        return token;
    }
}
