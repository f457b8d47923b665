package com.ew.sdk.adboost.view;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

/**
 * A campaign's YouTube video in a WebView through the YouTube iframe player API; the page reports
 * the player's ready and state events back to the listener.
 */
public class YoutubePlayerView extends WebView {

    /** The iframe API's player states, in the order of its codes -1..5. */
    public enum STATE {
        /**
         * state() maps code to values()[code + 1], so this order must stay: -1 UNSTARTED, 0 ENDED,
         * 1 PLAYING, 2 PAUSED, 3 BUFFERING, 4 NONE, 5 CUED.
         */
        UNSTARTED, ENDED, PLAYING, PAUSED, BUFFERING, NONE, CUED
    }

    public interface YouTubeListener {
        void onReady();

        void onStateChange(STATE state);
    }

    private YouTubeListener listener;

    public YoutubePlayerView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        // The page's script reaches ready() and state() under the name YTPlayer.
        addJavascriptInterface(this, "YTPlayer");
    }

    public void initialize(String videoId, YouTubeListener listener) {
        this.listener = listener;
        String html = "<html><body style='margin:0'><div id='p'></div>"
                + "<script src='https://www.youtube.com/iframe_api'></script><script>var player;"
                + "function onYouTubeIframeAPIReady(){player=new YT.Player('p',{width:'100%',height:'100%',"
                + "videoId:'" + videoId + "',playerVars:{controls:0,playsinline:1},events:{"
                + "onReady:function(){YTPlayer.ready();},onStateChange:function(e){YTPlayer.state(e.data);}}});}"
                + "</script></body></html>";
        // The youtube.com base URL gives the page that origin while it loads the iframe API.
        loadDataWithBaseURL("https://www.youtube.com", html, "text/html", "utf-8", null);
    }

    public void play() {
        // This has effect only after onReady. Before that, player is still undefined in the page.
        loadUrl("javascript:player.playVideo()");
    }

    /**
     * Calls from JavaScript arrive on a WebView thread, not the UI thread. Listeners must post any
     * view work.
     */
    @JavascriptInterface
    public void ready() {
        if (listener != null) {
            listener.onReady();
        }
    }

    @JavascriptInterface
    public void state(int code) {
        // Codes outside -1..5 are ignored rather than indexing past the enum.
        if (listener != null && code >= -1 && code <= 5) {
            listener.onStateChange(STATE.values()[code + 1]);
        }
    }
}
