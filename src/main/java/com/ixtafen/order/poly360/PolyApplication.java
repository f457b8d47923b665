package com.ixtafen.order.poly360;

import com.ew.sdk.BaseApplication;

import com.cyvanix.framework.utils.Tools;
import com.ixtafen.pool.StatePool;

/** The game's Application, named in the manifest. */
public class PolyApplication extends BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        Tools.init(this);
        StatePool.bindApplication(this);
    }
}
