package com.IxneDor.surahmaryamwithmp3.dialogs;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * Shows why a permission is needed after the user denied it. OK only closes the dialog.
 */
public class PermissionDenyDialog {

    private final Context context;
    private final String message;

    public PermissionDenyDialog(Context context, String message) {
        this.context = context;
        this.message = message;
    }

    public void show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        builder.setPositiveButton("OK", null);
        builder.create().show();
    }
}
