package com.ixtafen.lib.ad.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.love.poly.puzzle.game.R;

/**
 * After a rewarded video could not show: tells the player when the device has no network.
 */
public class EwPolicyHelper {
    public static boolean checkNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager counts as offline.
        NetworkInfo network = cm == null ? null : cm.getActiveNetworkInfo();
        // True means only that a network is connected, not that an ad will load.
        boolean connected = network != null && network.isConnected();
        if (!connected) {
            Toast.makeText(context, R.string.ixtafen_ad_no_network, Toast.LENGTH_SHORT).show();
        }
        return connected;
    }
}
