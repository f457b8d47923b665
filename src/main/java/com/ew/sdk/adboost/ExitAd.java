/*
 * Keeps one exit-dialog helper that builds a fresh ExitAdapter on each show and passes the exit
 * and stay choices on to the ExitListener. The adapter's show and close callbacks set hasShowExit,
 * which other code can read.
 */
package com.ew.sdk.adboost;

import android.app.Activity;

import com.ew.sdk.ExitListener;
import com.ew.sdk.adboost.adapter.AdAdapter;
import com.ew.sdk.adboost.adapter.ExitAdapter;
import com.ew.sdk.adboost.adapter.ExitAdapterListener;

/** The exit dialog with a self ad; hasShowExit is true while it shows. */
public class ExitAd {
    private static final ExitAd instance = new ExitAd();

    public boolean hasShowExit;
    private ExitAdapter adapter;

    public static ExitAd getInstance() {
        return instance;
    }

    public void show(Activity activity, final ExitListener listener) {
        // Any earlier adapter is destroyed before it is replaced, so only the latest dialog's
        // adapter is kept.
        if (adapter != null) {
            adapter.onDestroy();
        }
        adapter = new ExitAdapter();
        adapter.setAdAdapterListener(new ExitAdapterListener() {
            @Override
            public void onAdShow(AdAdapter a) {
                hasShowExit = true;
            }

            @Override
            public void onAdClose(AdAdapter a) {
                hasShowExit = false;
            }

            @Override
            public void onExitClicked(AdAdapter a) {
                if (listener != null) {
                    listener.onExit();
                }
            }

            @Override
            public void onNoClicked(AdAdapter a) {
                if (listener != null) {
                    listener.onNo();
                }
            }
        });
        // show() follows loadExitAd() at once, without waiting for a loaded callback.
        adapter.loadExitAd(activity);
        adapter.show();
    }
}
