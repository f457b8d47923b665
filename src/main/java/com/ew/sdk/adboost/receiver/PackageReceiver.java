/*
 * Listens for app install and removal broadcasts and, for each one, starts a thread running
 * PackageUpdateTask to refresh the installed-package data. register and unregister use the context
 * given to the constructor.
 */
package com.ew.sdk.adboost.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.common.utils.DLog;

public class PackageReceiver extends BroadcastReceiver {
    private final Context context;

    public PackageReceiver(Context context) {
        this.context = context;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        DLog.d("update package list");

        // A new thread for each broadcast keeps the package scan off the main thread that runs
        // onReceive, so several quick installs start several threads.
        new Thread(new PackageUpdateTask(this)).start();
    }

    public void register() {
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
            intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
            // Package added and removed broadcasts carry a package: data URI, so without this
            // scheme the filter would not match them.
            intentFilter.addDataScheme("package");
            if (context != null) {
                context.registerReceiver(this, intentFilter);
            }
        } catch (Exception e) {
            DLog.e("register error ", e);
        }
    }

    public void unregister() {
        try {
            if (context != null) {
                context.unregisterReceiver(this);
            }
        } catch (Exception e) {
            DLog.e("unregister error ", e);
        }
    }
}
