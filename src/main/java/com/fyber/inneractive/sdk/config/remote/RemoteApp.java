/*
 * Holds the app-level part of the remote config response, which RemoteConfigResponse.parse fills
 * field by field. VideoConfigHolder exposes its video settings and ActiveStateHolder its raw
 * active string.
 */
package com.fyber.inneractive.sdk.config.remote;

public class RemoteApp implements VideoConfigHolder, ActiveStateHolder {

    /**
     * Decimal string of the numeric app id; parse creates this object only when that id is
     * present.
     */
    public String appId;

    public String publisherId;

    /**
     * The raw isActive string, or null when the key is absent.
     */
    public String active;

    public MonitorConfig monitor;

    public ReviewHelper video;

    public DisplayConfig display;

    public ClickGuard viewability;

    // --------------------------------------------------------------------------------------------
    // implementing VideoConfigHolder interface
    @Override
    public ReviewHelper getVideo() {
        return video;
    }

    // --------------------------------------------------------------------------------------------
    // implementing ActiveStateHolder interface
    @Override
    public String getActive() {
        return active;
    }
}
