package com.ixtafen.lib.sdk.helper;

import android.app.Application;

import com.ixtafen.lib.console.IxtafenConsole;

/**
 * Starts the debug console's registry when the console library is present.
 */
public class IxtafenConsoleHelper {
    public static void init(Application application) {
        // This references the console library directly, so call it only when that library is
        // present.
        IxtafenConsole.init(application);
    }
}
