package com.ixtafen.order.poly360;

import com.ew.sdk.BaseApplication;

/** The game's Application, named in the manifest. */
public class PolyApplication extends BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
