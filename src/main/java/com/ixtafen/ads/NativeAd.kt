/*
 * Wraps an AppLovin MAX native ad loader so that one loaded native ad is kept at a time and drawn
 * into a full-screen FrameLayout overlay added to the activity. loadAd creates the overlay once
 * and starts a load unless one is already in flight. The loader callbacks keep loadedNativeAd and
 * the loading flag current. show renders the ad into a bound view once, then only moves or resizes
 * it on later calls. hide destroys the ad, empties the overlay and starts the next load.
 */
package com.ixtafen.ads

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder
import com.ixtafen.sdkx.Ad
import com.ixtafen.sdkx.AdListener
import com.ixtafen.sdkx.AdResult
import com.ixtafen.sdkx.AdRevenue
import com.ixtafen.sdkx.AdType
import com.ixtafen.sdkx.NativeAdParams
import com.ixtafen.sdkx.sdkX

class NativeAd(
    private val activity: Activity,
    adUnitId: String,
    private val listener: AdListener
): BaseAd(activity, adUnitId, listener) {
    /**
     * Used only for load failures, where no MaxAd exists yet to convert.
     */
    private val ad = Ad(AdType.NATIVE, sdkX.channel, adUnitId)
    private val nativeAdLoader = MaxNativeAdLoader(adUnitId, activity).apply {
        setRevenueListener {
            // Reports the converted ad with its revenue set from the MaxAd value, always tagged as
            // USD.
            listener.onAdRevenue(it.toAd().copy(revenue = AdRevenue(it.revenue, "USD")))
        }
        setNativeAdListener(object : MaxNativeAdListener() {
            override fun onNativeAdClicked(ad: MaxAd) {
                listener.onAdClicked(ad.toAd())
            }

            override fun onNativeAdExpired(ad: MaxAd) {
                // An expired ad is dropped only while its view is not attached, so an ad on screen
                // is never destroyed under the user.
                if (loadedNativeAd != null) {
                    if (adView?.parent == null) {
                        // Resolves to the loader's destroy inside this apply block.
                        destroy(loadedNativeAd!!)
                        loadedNativeAd = null
                    }
                }
            }

            override fun onNativeAdLoadFailed(adUnitId: String, error: MaxError) {
                // Clearing the flag lets the next loadAd or isLoaded call request again.
                loading = false
                val errMsg = "errCode:${error.code} msg:${error.message}"
                // Here ad is the class field, not a MaxAd, since the failure callback supplies
                // none.
                listener.onAdFailedToLoad(ad, Exception(errMsg))
            }

            override fun onNativeAdLoaded(nativeAdView: MaxNativeAdView?, ad: MaxAd) {
                listener.onAdLoaded(ad.toAd())
                if (loadedNativeAd != null) {
                    // A newer ad replaces the held one, and the old one is destroyed first so only
                    // one is ever held.
                    destroy(loadedNativeAd!!)
                }
                loadedNativeAd = ad
                loading = false
            }
        })
    }
    /**
     * Set by loadAd and cleared only by the loaded and failed callbacks, so duplicate loadAd calls
     * during a request are ignored.
     */
    private var loading: Boolean = false
    /**
     * Created and rendered once per loaded ad and reused across show calls until hide clears it.
     */
    private var adView: MaxNativeAdView? = null
    private var container: ViewGroup? = null
    private var loadedNativeAd: MaxAd? = null

    /**
     * Binds the layout's fixed view ids to the ad's title, body, icon, rating, media, options and
     * call-to-action slots; the layout must contain these ids.
     */
    private fun createView(layoutId: Int): MaxNativeAdView {
        return MaxNativeAdView(
            MaxNativeAdViewBinder.Builder(layoutId)
                .setTitleTextViewId(R.id.primary)
                .setBodyTextViewId(R.id.secondary)
                .setIconImageViewId(R.id.icon)
                .setStarRatingContentViewGroupId(R.id.rating_bar)
                .setMediaContentViewGroupId(R.id.media_view)
                .setOptionsContentViewGroupId(R.id.options)
                .setCallToActionButtonId(R.id.cta)
                .build(),
            activity
        )
    }

    fun hide() {
        // The close event is sent on the calling thread before the UI work runs.
        loadedNativeAd?.let { listener.onAdClosed(it.toAd()) }
        activity.runOnUiThread {
            loadedNativeAd?.let {
                nativeAdLoader.destroy(it)
                loadedNativeAd = null
                adView = null
            }
            container?.apply {
                removeAllViews()
                visibility = View.GONE
            }
        }
        // The next load starts right away, before the posted cleanup may have run.
        loadAd()
    }

    override fun isLoaded(): Boolean {
        // Has a side effect: a false answer also starts a load, so a show with nothing ready just
        // requests an ad.
        val loaded = loadedNativeAd != null
        if (!loaded) loadAd()
        return loaded
    }

    override fun loadAd() {
        // The container is assigned at once, so later calls skip this block even before the posted
        // addContentView has run.
        if (container == null) {
            container = FrameLayout(activity).apply {
                visibility = View.GONE
            }
            handler.post {
                container?.apply {
                    activity.addContentView(this, FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT)
                    )
                }
            }
        }
        if (!loading) {
            loading = true
            nativeAdLoader.loadAd()
        }
    }

    /**
     * The callback is ignored; this path shows with default params: bottom-aligned, no margin.
     */
    override fun show(callback: ((AdResult) -> Unit)?) {
        show(NativeAdParams(true, 0))
    }

    fun show(params: NativeAdParams) {
        if (isLoaded()) {
            // Captured outside the UI block so the posted code renders this ad even if the field
            // changes before it runs.
            val al = loadedNativeAd!!
            activity.runOnUiThread {
                container?.apply {
                    visibility = View.VISIBLE
                    // Keeps the overlay above content views added after it.
                    bringToFront()
                    val bottom = params.alignBottom
                    // The view is built and rendered only on the first show after a load; later
                    // shows reuse it.
                    if (adView == null) {
                        val view = createView(params.layoutId)
                        // Show the rating bar when a star rating exists, otherwise the body text
                        (view.findViewById<View>(
                            if (al.nativeAd?.starRating != null) {
                                R.id.rating_bar
                            } else {
                                R.id.secondary
                            }
                        ))?.apply {
                            visibility = View.VISIBLE
                        }
                        adView = view
                        nativeAdLoader.render(view, al)
                    }
                    // A detached view gets fresh layout params and is added, and only this path
                    // reports onAdShown, so repositioning a visible ad does not report a second
                    // show.
                    val layoutParams = if (adView!!.parent == null) {
                        FrameLayout.LayoutParams(
                            params.width,
                            params.height
                        ).apply {
                            // Centred horizontally when there is no start margin, otherwise pinned
                            // top-left; e.g. alignBottom true, marginStart 0, marginVertical 20
                            // gives CENTER_HORIZONTAL|BOTTOM with bottomMargin 20.
                            gravity = if (params.marginStart == 0) {
                                if (bottom) Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
                                else Gravity.CENTER_HORIZONTAL or Gravity.TOP
                            } else Gravity.LEFT or Gravity.TOP
                            if (bottom) bottomMargin = params.marginVertical
                            else topMargin = params.marginVertical
                            leftMargin = params.marginStart
                        }.also {
                            addView(adView!!, it)
                            this@NativeAd.listener.onAdShown(al.toAd())
                        }
                    } else {
                        (adView!!.layoutParams as FrameLayout.LayoutParams).apply {
                            gravity = if (params.marginStart == 0) {
                                if (bottom) Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
                                else Gravity.CENTER_HORIZONTAL or Gravity.TOP
                            } else Gravity.LEFT or Gravity.TOP
                            if (bottom) {
                                topMargin = 0
                                bottomMargin = params.marginVertical
                            } else {
                                topMargin = params.marginVertical
                                bottomMargin = 0
                            }
                            leftMargin = params.marginStart
                            width = params.width
                            height = params.height
                        }
                    }
                    adView!!.layoutParams = layoutParams
                }
            }
        }
    }
}
