/*
 * Collects key/value config entries in insertion order. Adding an existing key replaces its value
 * instead of adding a second entry. Both methods lock the instance, so adds and snapshots from
 * different threads do not interleave.
 */
package com.ixtafen.lib.config.info;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class CollectConfigInfo {

    private final List<ConfigInfo> configInfoList = new ArrayList<>();

    public synchronized void addInfo(String key, @Nullable String val) {
        // A linear scan, so each add costs time in proportion to the list size.
        for (ConfigInfo info : configInfoList) {
            if (info.key.equals(key)) {
                info.value = val;
                return;
            }
        }
        ConfigInfo info = new ConfigInfo();
        info.key = key;
        info.value = val;
        configInfoList.add(info);
    }

    public synchronized List<ConfigInfo> getList() {
        // The list is a copy, but its ConfigInfo objects are shared, so a later addInfo on the
        // same key changes the value seen through it.
        return new ArrayList<>(configInfoList);
    }

    public static class ConfigInfo {
        public String key;
        @Nullable
        public String value;
    }
}
