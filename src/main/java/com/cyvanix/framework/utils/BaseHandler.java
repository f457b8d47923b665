/*
 * Builds a Handler on the main looper whatever thread creates it, so the callback handles its
 * messages on the main thread; the sendMessage overloads fill a Message through obtainMessage.
 */
package com.cyvanix.framework.utils;

import android.os.Handler;
import android.os.Looper;

/** Main-thread handler whose messages go to the given callback. */
public class BaseHandler extends Handler {

    public BaseHandler(Handler.Callback callback) {
        super(Looper.getMainLooper(), callback);
    }

    public void sendMessage(int what) {
        sendEmptyMessage(what);
    }

    public void sendMessage(int what, Object obj) {
        sendMessage(obtainMessage(what, obj));
    }

    public void sendMessage(int what, Object obj, int arg1) {
        // arg2 is always 0.
        sendMessage(obtainMessage(what, arg1, 0, obj));
    }
}
