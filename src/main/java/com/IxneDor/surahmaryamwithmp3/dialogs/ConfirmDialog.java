/*
 * Builds a new dialog each time show() is called from the three values fixed at construction, so
 * one instance can be shown again. Nothing keeps a reference to the built dialog, so it cannot be
 * dismissed from here; its buttons close it.
 */
package com.IxneDor.surahmaryamwithmp3.dialogs;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.IxneDor.surahmaryamwithmp3.CrossPromoHelper;

/**
 * Exit confirmation that also shows a promoted app's icon. Tapping the icon opens the cross
 * promotion dialog for packageName; Exit finishes the activity and Cancel only closes the dialog.
 */
public class ConfirmDialog {

    private final Activity activity;
    private final int iconResId;
    private final String packageName;

    public ConfirmDialog(Activity activity, int iconResId, String packageName) {
        this.activity = activity;
        this.iconResId = iconResId;
        this.packageName = packageName;
    }

    public void show() {
        // A new icon view is made on every call because a view can have only one parent, and a
        // dialog shown earlier may still hold the previous one.
        ImageView ivAppIcon = new ImageView(activity);
        ivAppIcon.setImageResource(iconResId);
        ivAppIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing here dismisses the confirm dialog, so it stays open behind the promotion
                // dialog.
                CrossPromoHelper.showCrossPromoDialog(packageName, activity);
            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage("Do you want to exit?");
        builder.setView(ivAppIcon);
        builder.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The button closes the dialog before the activity finishes.
                activity.finish();
            }
        });
        // A null listener still closes the dialog, so Cancel leaves the activity running.
        builder.setNegativeButton("Cancel", null);
        builder.create().show();
    }
}
