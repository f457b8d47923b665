package com.ixtafen.order.poly360;

import android.app.Application;

/** The game's Application, named in the manifest. */
public class PolyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
