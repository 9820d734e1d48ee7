package com.chartboost.heliumsdk.impl;

import android.app.Activity;
import android.app.AlertDialog;

import com.belvalix.game.R;

import java.util.UUID;

public class GameHelper {
    public static String randomUUID() {
        return UUID.randomUUID().toString();
    }

    /**
     * When the app's version code is below minVersion, shows a dialog that can't be dismissed and
     * whose button opens this app's store page.
     */
    public static void forceUpdate(String first, String minVersion, String third) {
        Activity activity = CurrentActivity.activity;
        if (PlatformUtils.getVersionCode(activity) >= Integer.parseInt(minVersion)) {
            return;
        }
        activity.runOnUiThread(() -> {
            AlertDialog dialog = new AlertDialog.Builder(activity)
                    .setTitle(R.string.force_update_title)
                    .setMessage(R.string.force_update_message)
                    .setCancelable(false)
                    .setPositiveButton(R.string.update_button, null)
                    .show();
            dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                    .setOnClickListener(v -> PlatformUtils.showStorePage(activity, activity.getPackageName()));
        });
    }
}
