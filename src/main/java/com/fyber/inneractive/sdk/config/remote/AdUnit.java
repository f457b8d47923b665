/*
 * Holds one ad unit from the remote config response: its ids and its own monitor, display, video,
 * viewability and native settings, with the video settings also exposed through VideoConfigHolder.
 */
package com.fyber.inneractive.sdk.config.remote;

public class AdUnit implements VideoConfigHolder {

    public String id;

    public String spotId;

    public MonitorConfig monitor;

    public ReviewHelper video;

    public DisplayConfig display;

    public ClickGuard viewability;

    public NativeConfig nativeConfig;

    // --------------------------------------------------------------------------------------------
    // implementing VideoConfigHolder interface
    @Override
    public ReviewHelper getVideo() {
        return video;
    }
}
