package com.chartboost.heliumsdk.impl;

import android.app.AlertDialog;
import android.content.DialogInterface;

import org.cocos2dx.lib.Cocos2dxHelper;

import common.platform;

/**
 * Kind 29: a dialog with a title, a message and a button per event (three at most: positive,
 * negative, neutral); button i sends nativeDialogCallBack(i) on the GL thread.
 * Kind 9: the consume call of Google Play Billing timed out.
 */
public class qs implements Runnable {
    private final Object a;
    private final Object b;
    private final Object c;
    private final int kind;

    public qs(Object a, Object b, Object c, int kind, int unused) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 9:
                cn client = (cn) a;
                jn timeout = new jn(-3, "Timeout");
                client.f.t(fg3.i0(24, 4, timeout));
                ((i90) b).a(((zm0) c).b, timeout);
                break;
            case 29:
                String[] events = (String[]) c;
                DialogInterface.OnClickListener click = (dialog, which) -> {
                    int button = -1 - which;
                    Cocos2dxHelper.runOnGLThread(() -> platform.nativeDialogCallBack(button));
                };
                AlertDialog.Builder builder = new AlertDialog.Builder(CurrentActivity.activity)
                        .setTitle((String) a)
                        .setMessage((String) b)
                        .setCancelable(false);
                if (events.length > 0) builder.setPositiveButton(events[0], click);
                if (events.length > 1) builder.setNegativeButton(events[1], click);
                if (events.length > 2) builder.setNeutralButton(events[2], click);
                builder.show();
                break;
        }
    }
}
