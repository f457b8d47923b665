/*
 * Runs the exit dialog as a self interstitial shown on the "exit" page of AdActivity. The dialog's
 * answers come back through an ExitReceiver, which is given the same unique id that show() passes
 * to the activity. loadExitAd must run before show(), because it stores the context that show()
 * starts the activity from.
 */
package com.ew.sdk.adboost.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ew.sdk.adboost.AdActivity;
import com.ew.sdk.adboost.receiver.ExitReceiver;

import java.util.UUID;

/** The exit dialog: the interstitial page on the "exit" page, answered through ExitReceiver. */
public class ExitAdapter implements AdAdapter {
    private Context context;
    private ExitAdapterListener listener;
    /**
     * Random per adapter; it pairs this adapter's receiver with the page it starts.
     */
    private final String uniqueId = UUID.randomUUID().toString();
    private ExitReceiver receiver;

    public void setAdAdapterListener(ExitAdapterListener listener) {
        this.listener = listener;
    }

    public void loadExitAd(Context context) {
        this.context = context;
        if (receiver == null) {
            // The receiver is built once and keeps the listener set at that moment, so a listener
            // set after the first load does not reach it.
            receiver = new ExitReceiver(context.getApplicationContext(), uniqueId, this, listener);
        }
        receiver.register();
        if (listener != null) {
            // Loaded is reported at once, because there is nothing to fetch.
            listener.onAdLoaded(this);
        }
    }

    public void show() {
        Intent intent = new Intent(context, AdActivity.class);
        intent.putExtra("unique_id", uniqueId);
        intent.putExtra("view_type", 1);
        intent.putExtra("page", "exit");
        if (!(context instanceof Activity)) {
            // Android needs a new task to start an activity from a context that is not an
            // Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onDestroy() {
        if (receiver != null) {
            // Nulling the receiver lets a later loadExitAd build and register a fresh one.
            receiver.unregister();
            receiver = null;
        }
    }
}
