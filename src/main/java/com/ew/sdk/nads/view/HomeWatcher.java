/*
 * Registers a receiver for ACTION_CLOSE_SYSTEM_DIALOGS while watching, and calls the listener when
 * the broadcast's reason is "homekey". startWatch and stopWatch must be paired on the same
 * instance so that the receiver registered on context gets unregistered.
 */
package com.ew.sdk.nads.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/** Tells its listener when the user leaves the app with the Home key. */
public class HomeWatcher {
    public interface OnHomePressedListener {
        void onHomePressed();
    }

    private final Context context;
    private OnHomePressedListener listener;
    private BroadcastReceiver receiver;

    public HomeWatcher(Context context) {
        this.context = context;
    }

    public void setOnHomePressedListener(OnHomePressedListener listener) {
        this.listener = listener;
    }

    public void startWatch() {
        // A second start is ignored, so one instance registers at most one receiver.
        if (receiver != null) {
            return;
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // The system closes dialogs with reason "homekey" when Home is pressed.
                if ("homekey".equals(intent.getStringExtra("reason")) && listener != null) {
                    listener.onHomePressed();
                }
            }
        };
        context.registerReceiver(receiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS), Context.RECEIVER_EXPORTED);
    }

    public void stopWatch() {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            // Clearing the field lets a later startWatch register again and makes a repeated stop
            // do nothing.
            receiver = null;
        }
    }
}
