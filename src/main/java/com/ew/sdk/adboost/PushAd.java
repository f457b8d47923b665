package com.ew.sdk.adboost;

import android.content.Context;

import com.ew.sdk.adboost.model.OptionPush;
import com.ew.sdk.adboost.model.Push;

/**
 * Posts the notification that is due: a self-ad push (OptionPush) and the app's own push (Push);
 * with the option push's mutex set, a shown self-ad push stands alone.
 */
public class PushAd {
    private static final PushAd instance = new PushAd();

    public static PushAd getInstance() {
        return instance;
    }

    public void showPush(Context context) {
        if (OptionPush.getInstance().hasOptPush()) {
            OptionPush.getInstance().show(context);
            // With the mutex set, the app's own push is skipped after a self-ad push; without it,
            // both may post.
            if (OptionPush.getInstance().hasMutex()) {
                return;
            }
        }
        if (Push.getInstance().hasPush()) {
            Push.showPush(context);
        }
    }
}
