/* Stand-in for the Facebook sign-in SDK: no Facebook service is reached from here. */
package com.facebook;

public class FacebookException extends RuntimeException {

    public FacebookException(String message) {
        super(message);
    }
}
