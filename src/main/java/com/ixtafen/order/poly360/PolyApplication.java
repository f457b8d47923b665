package com.ixtafen.order.poly360;

import com.ew.sdk.BaseApplication;

import com.cyvanix.framework.utils.Tools;
import com.ixtafen.config.EwConfigSDK;
import com.ixtafen.event.EwEventSDK;
import com.ixtafen.lib.core.IxtafenCore;
import com.ixtafen.lib.sdk.IxtafenSdk;
import com.ixtafen.pool.StatePool;

/** The game's Application, named in the manifest: starts the ew SDK (super), the game's tools and the SDKs. */
public class PolyApplication extends BaseApplication {

    @Override
    public void onCreate() {
        // super runs first, so the ew SDK starts before the game's tools and the SDKs below.
        super.onCreate();
        Tools.init(this);
        StatePool.bindApplication(this);
        // the policy dialogs log through the event SDK and read holidays from the remote config
        EwEventSDK.init(this);
        EwConfigSDK.init(this);
        // the SDK's settings ship in assets/ixtafen_sdk_init_config.json
        IxtafenCore.enableJsonConfig();
        // This comes after enableJsonConfig, so init sees the JSON setting.
        IxtafenSdk.init(this);
    }
}
