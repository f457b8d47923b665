/*
 * Keeps a process-wide registry of MessageFactory receivers, keyed by the namespace each one
 * reports. A sent message is delivered synchronously to every receiver bound to its space, in bind
 * order. Messages for a space with no receivers are dropped, not stored. All three methods lock on
 * the class, so dispatch, binding and unbinding never interleave across threads.
 */
package com.ixtafen.lib.message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageQueue {

    /**
     * Maps each space to its receivers; a list stays in the map even after its last receiver is
     * unbound.
     */
    private static final Map<String, List<MessageFactory>> mMessageFactoryListMap = new HashMap<>();

    /**
     * The namespace is read once here. Binding the same factory twice adds it twice, and it then
     * receives each message twice.
     */
    public synchronized static void bindFactory(MessageFactory factory) {
        String space = factory.onGetNameSpace();
        Map<String, List<MessageFactory>> messageFactoryListMap = mMessageFactoryListMap;
        List<MessageFactory> messageFactoryList = null;
        if (messageFactoryListMap.containsKey(space)) {
            messageFactoryList = messageFactoryListMap.get(space);
        }

        if(messageFactoryList == null){
            messageFactoryList = new ArrayList<>();
        }
        messageFactoryList.add(factory);
        messageFactoryListMap.put(space, messageFactoryList);
    }

    /**
     * Removes a single occurrence, looked up by the namespace the factory reports now, so a
     * factory whose namespace changed since binding stays bound.
     */
    public synchronized static void unBindFactory(MessageFactory factory) {
        String space = factory.onGetNameSpace();
        Map<String, List<MessageFactory>> messageFactoryListMap = mMessageFactoryListMap;
        if (messageFactoryListMap.containsKey(space)) {
            List<MessageFactory> messageFactoryList = messageFactoryListMap.get(space);
            if(messageFactoryList != null) {
                messageFactoryList.remove(factory);
            }
        }



    }

    /**
     * Runs every onReceive on the caller's thread while holding the class lock, so a slow receiver
     * blocks sends and binds from other threads.
     */
    public synchronized static void send(Message message) {
        Map<String, List<MessageFactory>> messageFactoryListMap = mMessageFactoryListMap;
        if (messageFactoryListMap.containsKey(message.getSpace())) {
            List<MessageFactory> messageFactoryList = messageFactoryListMap.get(message.getSpace());
            if(messageFactoryList != null) {
                // iterate over a copy so receivers may bind or unbind while being notified
                for (MessageFactory factory : new ArrayList<>(messageFactoryList)) {
                    factory.onReceive(message);
                }
            }
        }
    }


}
