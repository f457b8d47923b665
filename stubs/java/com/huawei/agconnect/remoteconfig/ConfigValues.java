package com.huawei.agconnect.remoteconfig;

import java.util.Map;

/** Stand-in for fetched Huawei remote config values (see {@link AGConnectConfig}). */
public class ConfigValues {
    final Map<String, String> values;

    ConfigValues(Map<String, String> values) {
        this.values = values;
    }
}
