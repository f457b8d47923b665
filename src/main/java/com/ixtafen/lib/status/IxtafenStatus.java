package com.ixtafen.lib.status;

import android.app.Application;

import com.ixtafen.lib.core.IxtafenCore;
import com.ixtafen.pool.StatePoolJava;

/**
 * Binds the process-wide state pool to the Application that IxtafenCore was started with, so it
 * tracks versions, foreground, use time and day counts.
 */
public class IxtafenStatus {
    public static void init() {
        // IxtafenCore must be initialised first. Its context is converted to the Application
        // before binding.
        StatePoolJava.bindApplication((Application) IxtafenCore.getContext().getApplicationContext());
    }
}
