/*
 * Adds a diagnostic code and a string-resource button label to AlertContent's title and message.
 */
package com.symerex.client.connect.core.alert;

import androidx.annotation.StringRes;

import app.diagnostics.AlertContent;

/**
 * Works out an error alert: its title and message, the diagnostic code it shows and the text of
 * its button.
 */
public interface AlertGenerator extends AlertContent {
    String getCode();

    @StringRes
    int getButton();
}
