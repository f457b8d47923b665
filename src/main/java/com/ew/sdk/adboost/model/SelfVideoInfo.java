package com.ew.sdk.adboost.model;

import java.io.Serializable;

/** A video of a campaign: the YouTube video id, shown when condition holds; higher priority wins. */
public class SelfVideoInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Passed to YoutubePlayerView.initialize as the video to play.
     */
    public String videoid;
    public String condition;
    public int priority;
}
