/* Stand-in for the Facebook sign-in SDK: no Facebook service is reached from here. */
package com.facebook;

import android.os.Bundle;

/**
 * The signed-in account: id, first_name, last_name and email, as the login screen returned them.
 */
public final class AccessToken {

    /**
     * Holds the account's fields as a Bundle, whereas the SDK's AccessToken carries a token string
     * and a user id.
     */
    final Bundle account;

    public AccessToken(Bundle account) {
        this.account = account;
    }
}
