/*
 * Stand-in for the Umeng push SDK's vendor-channel click activity (com.umeng.message), which no
 * registry serves. Only the members the app uses: the activity a notification click starts hands
 * the intent it was started with (the message JSON under AgooConstants.MESSAGE_BODY) to onMessage,
 * as the vendor channel does.
 */
package com.umeng.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/** The activity a push notification click opens; subclasses read the message in onMessage. */
public class UmengNotifyClickActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onMessage(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        onMessage(intent);
    }

    /** The clicked message: its JSON text is the intent's AgooConstants.MESSAGE_BODY extra. */
    public void onMessage(Intent intent) {
    }
}
