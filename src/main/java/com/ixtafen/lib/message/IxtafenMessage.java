/*
 * Static entry point that builds Message objects and hands them to MessageQueue for immediate
 * dispatch. It also binds and unbinds receivers there. The send*Msg helpers fix the namespace to
 * one of the MessageName space constants and pass the name and optional payload through unchanged.
 */
package com.ixtafen.lib.message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class IxtafenMessage {

    public static void registerMessage(@NonNull MessageFactory factory) {
        MessageQueue.bindFactory(factory);
    }

    public static void unregisterMessage(@NonNull MessageFactory factory) {
        MessageQueue.unBindFactory(factory);
    }

    public static void sendMessage(String space, String name, @Nullable MessageData data) {
        IxtafenMessage.sendMessage(new Message(space, name).setData(data));
    }

    /**
     * Sends with no payload, so all of the receiver's typed getters return their defaults.
     */
    public static void sendMessage(String space, String name) {
        IxtafenMessage.sendMessage(new Message(space, name));
    }


    public static void sendMessage(Message message) {
        MessageQueue.send(message);
    }


    public static void sendAdMsg(String name, @Nullable MessageData data) {
        sendMessage(MessageName.SPACE_AD, name, data);
    }

    public static void sendBillingMsg(String name, @Nullable MessageData data) {
        sendMessage(MessageName.SPACE_BILLING, name, data);
    }

    public static void sendButtonMsg(String name, @Nullable MessageData data) {
        sendMessage(MessageName.SPACE_BUTTON, name, data);
    }

    public static void sendDialogMsg(String name, @Nullable MessageData data) {
        sendMessage(MessageName.SPACE_DIALOG, name, data);
    }

}
