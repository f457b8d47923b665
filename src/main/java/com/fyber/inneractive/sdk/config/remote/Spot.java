/*
 * Holds one spot from the remote config response, with its monitor, video, display and viewability
 * settings and its ad units. VideoConfigHolder and ActiveStateHolder expose the video settings and
 * the raw active string.
 */
package com.fyber.inneractive.sdk.config.remote;

import java.util.List;

public class Spot implements VideoConfigHolder, ActiveStateHolder {

    public String id;

    public String active;

    public MonitorConfig monitor;

    public ReviewHelper video;

    public DisplayConfig display;

    public ClickGuard viewability;

    /**
     * After parse this is always a list, empty when the spot had no usable units.
     */
    public List<AdUnit> units = null;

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
