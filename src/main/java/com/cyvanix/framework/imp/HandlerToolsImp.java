package com.cyvanix.framework.imp;

import android.os.Message;

/** Message helpers of a framework screen over its BaseHandler. */
public interface HandlerToolsImp {
    void onHandleMessage(Message msg, int what, Object obj);

    /**
     * arg1 travels in Message.arg1; these overloads match BaseHandler's.
     */
    void sendMessage(int what, Object obj, int arg1);

    void sendMessage(int what, Object obj);

    void sendMessage(int what);
}
