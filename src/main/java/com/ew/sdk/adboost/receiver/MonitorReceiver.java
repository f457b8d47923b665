package com.ew.sdk.adboost.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** The manifest's receiver for a tapped self-ad push (com.android.app.START_REFERRER) and network changes. */
public class MonitorReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // All handling lives in ReceiverHandler. This class only gives the manifest an entry
        // point.
        ReceiverHandler.onReceive(context, intent);
    }
}
