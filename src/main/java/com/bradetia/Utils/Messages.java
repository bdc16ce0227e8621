/*
 * Treats the server's message code as a label key, so an unknown code is shown as the code itself.
 */
package com.bradetia.Utils;

import android.content.Context;

/**
 * Shows the label of a message code sent by the server.
 */
public class Messages {

    public void show(Context context, String messageCode) {
        IOUtils.alertMessegeDialog(context, IOUtils.setLabels(context, messageCode, IOUtils.getShrSelectLanguage()));
    }
}
