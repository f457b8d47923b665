/*
 * Receiver base class: once bound under the namespace it reports, it gets each message sent to
 * that space.
 */
package com.ixtafen.lib.message;

import androidx.annotation.NonNull;

public abstract class MessageFactory {
    @NonNull
    public abstract String onGetNameSpace();
    public abstract void onReceive(@NonNull Message message);



}
