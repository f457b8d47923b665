/*
 * Callback with one method receiving a YFDataAgent, an event name and an extras map.
 */
package com.ixtafen.ad.card.listener;

import androidx.annotation.NonNull;

import com.fineboost.sdk.dataacqu.YFDataAgent;

import java.util.Map;

public interface OnEventListener {
    void onEvent(@NonNull YFDataAgent agent, @NonNull String eventName, @NonNull Map<String, Object> ext);
}
