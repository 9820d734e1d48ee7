/*
 * Runnable that shows an update notice on the current activity, with one button that starts a view
 * intent for the url.
 */
package com.chartboost.heliumsdk.impl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

import com.belvalix.game.R;

/**
 * Kind 24: a dialog saying an update is out, whose button opens the url.
 */
public class UpdateDialog implements Runnable {
    private final String url;

    public UpdateDialog(String url, int kind) {
        this.url = url;
    }

    @Override
    public void run() {
        Activity activity = CurrentActivity.activity;
        // Builds and shows a dialog, so it has to run on the UI thread; unlike the force-update
        // dialog it can be dismissed.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.update_title)
                .setMessage(R.string.update_message)
                .setPositiveButton(R.string.update_button, (dialog, which) ->
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))))
                .show();
    }
}
