/*
 * Input checks. For example, +12345678 passes isValidMobile with eight digits, while 1234567 fails
 * with seven, and any letter fails.
 */
package com.bradetia.Utils;

import android.text.TextUtils;
import android.util.Patterns;

public class ValidationUtils {

    public static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * 8 to 12 digits, with an optional leading +.
     */
    public static boolean isValidMobile(String mobile) {
        return mobile != null && mobile.matches("\\+?\\d{8,12}");
    }
}
