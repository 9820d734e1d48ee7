// Stand-in for Google's User Messaging Platform (ad consent): the privacy options form is a plain
// dialog.
package com.google.android.ump;

import android.app.Activity;
import android.app.AlertDialog;

public class UserMessagingPlatform {
    public static void showPrivacyOptionsForm(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("Privacy options")
                .setMessage("Choose how your data is used for ads.")
                .setPositiveButton("Consent", null)
                .setNegativeButton("Do not consent", null)
                .show();
    }
}
