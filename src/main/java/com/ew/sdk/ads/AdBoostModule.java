/*
 * Keeps one lazily created instance, built on the first getInstance call through the holder class,
 * and forwards offer checks, the exit-ad shown flag and action paths to SelfAgent, ExitAd and
 * ActionUtils without state of its own.
 */
package com.ew.sdk.ads;

import com.ew.sdk.adboost.ExitAd;
import com.ew.sdk.adboost.SelfAgent;
import com.ew.sdk.adboost.utils.ActionUtils;

public class AdBoostModule
{
    private static class SingletonHolder
    {
        private static final AdBoostModule INSTANCE = new AdBoostModule();
    }

    public static AdBoostModule getInstance()
    {
        return SingletonHolder.INSTANCE;
    }

    private AdBoostModule() {
    }

    public boolean hasOffer()
    {
        return SelfAgent.hasOffer();
    }

    public boolean hasShowExit()
    {
        return ExitAd.getInstance().hasShowExit;
    }

    public void gotoAction(String path)
    {
        ActionUtils.gotoAction(path);
    }
}
