/*
 * Shows a banner or rectangle ad inside a host container, using an ad view that reports a Google
 * Mobile Ads AdSize. renderAd points the content back at this renderer, reports any impression
 * that arrived before rendering, and then attaches the ad view. trackImpression marks and reports
 * the impression and logs a session event whose type depends on the display type. unbindView only
 * detaches the view, while destroy also destroys the ad view and releases the content. pause,
 * resume, visibility changes and refresh do nothing.
 */
package com.fyber.inneractive.sdk.dv.banner;

import android.view.View;
import android.view.ViewGroup;

import com.fyber.inneractive.sdk.cache.session.enums.SessionAdType;
import com.fyber.inneractive.sdk.cache.session.enums.SessionEventType;
import com.fyber.inneractive.sdk.config.UnitConfig;
import com.fyber.inneractive.sdk.config.UnitConfigImpl;
import com.fyber.inneractive.sdk.config.enums.UnitDisplayType;
import com.fyber.inneractive.sdk.dv.DvAdContent;
import com.fyber.inneractive.sdk.dv.DvAdResponse;
import com.fyber.inneractive.sdk.external.InneractiveAdViewEventsListener;
import com.fyber.inneractive.sdk.flow.AdContent;
import com.fyber.inneractive.sdk.flow.AdRenderer;
import com.fyber.inneractive.sdk.interfaces.AdViewRenderer;
import com.fyber.inneractive.sdk.response.AdResponse;
import com.fyber.inneractive.sdk.util.IAlog;
import com.fyber.inneractive.sdk.util.ScreenUtils;
import com.google.android.gms.ads.AdSize;

public class BannerAd extends AdRenderer<DvBannerContent, InneractiveAdViewEventsListener> implements AdViewRenderer {

    /**
     * The host view that renderAd added the ad view to. It is set only there and cleared by
     * unbindView and destroy, so getView returns null before rendering and after unbinding.
     */
    public ViewGroup container;

    @Override
    public void destroy() {
        if (this.adContent != null) {
            // The ad view is destroyed before the content is released, while the content still
            // holds it.
            if (((DvBannerContent) this.adContent).adView != null) {
                ((DvBannerContent) this.adContent).adView.destroy();
            }
            this.adContent.release();
        }

        if (container != null) {
            container.removeAllViews();
            container = null;
        }
        super.destroy();
    }

    @Override
    public void unbindView() {
        if (container != null) {
            container.removeAllViews();
            container = null;
        }
    }

    @Override
    public boolean supportsContent(AdContent session) {
        return session instanceof DvAdContent;
    }

    /**
     * markImpressionShown runs even without content. Reporting needs the response, and the session
     * event also needs a display config.
     */
    public void trackImpression() {
        this.markImpressionShown();
        if (this.adContent != null) {
            AdResponse adLoadModel = ((DvBannerContent) this.adContent).response;
            if (adLoadModel != null) {
                this.reportImpression((DvAdResponse) adLoadModel);
                UnitConfig adConfig = ((DvBannerContent) this.adContent).unitConfig;
                if (adConfig != null && ((UnitConfigImpl) adConfig).displayConfig != null) {
                    SessionAdType impressionType;
                    UnitDisplayType unitDisplayType = ((UnitConfigImpl) adConfig).displayConfig.unitDisplayType;

                    // MRECT maps to RECTANGLE_DISPLAY. Every other display type, including a null
                    // one, counts as BANNER_DISPLAY.
                    if (unitDisplayType == UnitDisplayType.MRECT) {
                        impressionType = SessionAdType.RECTANGLE_DISPLAY;
                    } else {
                        impressionType = SessionAdType.BANNER_DISPLAY;
                    }

                    logSessionEvent(SessionEventType.IMPRESSION, impressionType);
                }
            }
        }
    }

    @Override
    public View getView() {
        return container;
    }

    @Override
    public int getWidth() {
        // Returns 0 until the content has an ad view with a size. The dp width is converted to
        // pixels by ScreenUtils.dpToPx.
        int width = 0;

        if ((this.adContent != null) && (((DvBannerContent) this.adContent).adView != null)) {
            AdSize adSize = ((DvBannerContent) this.adContent).adView.getAdSize();
            if (adSize != null) {
                width = ScreenUtils.dpToPx(adSize.getWidth());
            }
        }
        return width;
    }

    @Override
    public int getHeight() {
        // Follows the same rule as getWidth, applied to the height.
        int height = 0;

        if ((this.adContent != null) && (((DvBannerContent) this.adContent).adView != null)) {
            AdSize adSize = ((DvBannerContent) this.adContent).adView.getAdSize();
            if (adSize != null) {
                height = ScreenUtils.dpToPx(adSize.getHeight());
            }
        }
        return height;
    }

    @Override
    public void renderAd(ViewGroup container) {
        // Because of this guard order, only a missing spot is logged. A null container or missing
        // content or ad view returns silently and changes no state.
        if (this.spot == null) {
            IAlog.e("%sYou must set the spot to render before calling renderAd", IAlog.logPrefix(this));
            return;
        }

        if (container == null) {
            return;
        }

        if (this.adContent == null || ((DvBannerContent) this.adContent).adView == null) {
            return;
        }

        ((DvBannerContent) this.adContent).renderer = this;

        // an impression that arrived before rendering is tracked now
        if (((DvBannerContent) this.adContent).impressionPending) {
            // This runs after the content points at this renderer and before the view is attached.
            // The pending flag is cleared next, so the early impression is reported once.
            trackImpression();
            ((DvBannerContent) this.adContent).impressionPending = false;
        }

        // Stored before the view is added, so getView and isContainer see the new container.
        this.container = container;
        this.container.addView(((DvBannerContent) this.adContent).adView);
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void onVisibilityChanged(int screenVisibility) {

    }

    @Override
    public void refresh() {
    }

    @Override
    public boolean isContainer(View view) {
        // Compares against the stored container with equals, so it returns false once the view is
        // unbound or destroyed.
        return container != null && container.equals(view);
    }
}
