package com.chartboost.heliumsdk.impl;

import android.content.Intent;
import android.net.Uri;

/**
 * Kind 2: lets the player send an e-mail to address with subject, choosing the mail app under the
 * title sendSubject.
 */
public class MailSender implements Runnable {
    private final String address;
    private final String subject;
    private final String sendSubject;

    public MailSender(int kind, String address, String subject, String sendSubject) {
        this.address = address;
        this.subject = subject;
        this.sendSubject = sendSubject;
    }

    @Override
    public void run() {
        Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + address));
        mail.putExtra(Intent.EXTRA_SUBJECT, subject);
        CurrentActivity.activity.startActivity(Intent.createChooser(mail, sendSubject));
    }
}
