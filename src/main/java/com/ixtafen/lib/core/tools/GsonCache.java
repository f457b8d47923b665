package com.ixtafen.lib.core.tools;

import com.google.gson.Gson;

/** One shared Gson for the SDK. */
public class GsonCache {
    /**
     * Gson instances are thread-safe, so one shared instance serves every caller.
     */
    private static final Gson gson = new Gson();

    public static Gson get() {
        return gson;
    }
}
