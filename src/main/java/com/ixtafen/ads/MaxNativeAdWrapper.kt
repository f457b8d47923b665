/*
 * Loads one AppLovin MAX native ad at a time, places it in a full-screen overlay FrameLayout added
 * over the activity's content, and removes it again. prepareAd creates the hidden container once
 * and starts a load unless one is already running. The loader callbacks store the loaded MaxAd and
 * clear the loading flag. showAd renders that ad on the UI thread and reuses one MaxNativeAdView
 * until destroyAd drops it. closeAd reports the close, empties and hides the container, and starts
 * preloading the next ad.
 */
package com.ixtafen.ads

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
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
import com.ixtafen.sdkx.getSdkX

class MaxNativeAdWrapper(
    private val activity: Activity,
    adUnitId: String,
    private val listener: AdListener
): AdWrapperBase(activity, adUnitId, listener) {

    /**
     * Used only for the load-failure callback, because no MaxAd exists at that point.
     */
    private val ad = Ad(AdType.NATIVE, getSdkX().channel, adUnitId)
    private val loader: MaxNativeAdLoader
    private var adView: MaxNativeAdView? = null
    private var maxAd: MaxAd? = null
    private var container: ViewGroup? = null
    /**
     * Stops overlapping loadAd calls; prepareAd sets it, and a load success or failure clears it.
     */
    private var loading = false

    init {
        val b = MaxNativeAdLoader(adUnitId, activity)
        loader = b

        b.setRevenueListener {
            onRevenuePaid(it)
        }

        b.setNativeAdListener(object : MaxNativeAdListener() {
            // Reports the load first, then destroys any ad still held before replacing it, so only
            // one MaxAd is kept; the adView argument is ignored because renderAd builds its own
            // view.
            override fun onNativeAdLoaded(adView: MaxNativeAdView?, nativeAd: MaxAd) {
                //广告加载成功
                listener.onAdLoaded(nativeAd.toAd())
                // 销毁之前的广告
                maxAd?.let {
                    b.destroy(it)
                }
                maxAd = nativeAd
                loading = false
            }

            override fun onNativeAdLoadFailed(adUnitId: String, error: MaxError) {
                //广告加载失败
                loading = false
                listener.onAdFailedToLoad(ad, Exception("errCode:${error.code} msg:${error.message}"))
            }

            override fun onNativeAdClicked(nativeAd: MaxAd) {
                //埋点，广告创意被点击
                listener.onAdClicked(nativeAd.toAd())
            }

            // The expired ad is destroyed only while its view is not attached, so an ad on screen
            // stays until closeAd.
            override fun onNativeAdExpired(nativeAd: MaxAd) {
                //广告过期，未在展示时销毁
                if (maxAd != null && adView?.parent == null) {
                    b.destroy(maxAd)
                    maxAd = null
                }
            }
        })
    }

    /**
     * The binder links the views with these ids inside the layoutId layout to the ad's title,
     * body, icon, rating, media, options and call-to-action.
     */
    private fun createAdView(layoutId: Int): MaxNativeAdView {
        val binder = MaxNativeAdViewBinder.Builder(layoutId)
            .setTitleTextViewId(R.id.primary)
            .setBodyTextViewId(R.id.secondary)
            .setIconImageViewId(R.id.icon)
            .setStarRatingContentViewGroupId(R.id.rating_bar)
            .setMediaContentViewGroupId(R.id.media_view)
            .setOptionsContentViewGroupId(R.id.options)
            .setCallToActionButtonId(R.id.cta)
            .build()
        return MaxNativeAdView(binder, activity)
    }

    /**
     * adView is cleared only when an ad was held; the container stays in the activity, emptied and
     * hidden, so the next render must create and add a new view.
     */
    private fun destroyAd() {
        maxAd?.let {
            loader.destroy(it)
            maxAd = null
            adView = null
        }
        container?.removeAllViews()
        container?.visibility = View.GONE
    }

    private fun addContainerToActivity() {
        activity.addContentView(container, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
    }

    /**
     * Forwards the ad's revenue as a copy of its descriptor, tagged with the currency USD.
     */
    private fun onRevenuePaid(nativeAd: MaxAd) {
        val revenue = nativeAd.revenue
        listener.onAdRevenue(nativeAd.toAd().copy(revenue = AdRevenue(revenue, "USD")))
    }

    private fun renderAd(nativeAdParams: NativeAdParams, maxAd: MaxAd) {
        container?.let {
            it.visibility = View.VISIBLE
            it.bringToFront()
            val layoutParams: FrameLayout.LayoutParams
            val alignBottom = nativeAdParams.alignBottom

            var adView = adView
            if (adView == null) {
                adView = createAdView(nativeAdParams.layoutId)
                // Makes rating_bar visible when the ad has a star rating and the secondary text
                // otherwise; the other view keeps the visibility set by its layout.
                val nativeAdViewStar = adView.findViewById<View>(if (maxAd.nativeAd?.starRating == null) R.id.secondary else R.id.rating_bar)
                if (nativeAdViewStar != null) {
                    nativeAdViewStar.visibility = View.VISIBLE
                }

                this.adView = adView
                // Rendering happens only when the view is first created; later calls only move or
                // resize it.
                loader.render(adView, maxAd)
            }

            if (adView.parent == null) {
                // 将 adView 添加到 FrameLayout 中
                layoutParams = FrameLayout.LayoutParams(nativeAdParams.width, nativeAdParams.height)

                // Example: marginStart 0 with alignBottom true gives BOTTOM|CENTER_HORIZONTAL;
                // marginStart 16 gives TOP|LEFT whatever alignBottom is, and the vertical margin
                // is still applied.
                layoutParams.gravity = if (nativeAdParams.marginStart == 0) {
                    if (alignBottom) Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL else Gravity.TOP or Gravity.CENTER_HORIZONTAL
                } else Gravity.TOP or Gravity.LEFT

                if (alignBottom) layoutParams.bottomMargin = nativeAdParams.marginVertical else layoutParams.topMargin = nativeAdParams.marginVertical
                layoutParams.leftMargin = nativeAdParams.marginStart
                it.addView(this.adView, layoutParams)

                // Fires only when the view is first attached, not when it is repositioned.
                listener.onAdShown(maxAd.toAd())
            } else {
                // 更新已添加的 adView 的布局参数
                layoutParams = adView.layoutParams as FrameLayout.LayoutParams

                layoutParams.gravity = if (nativeAdParams.marginStart == 0) {
                    if (alignBottom) Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL else Gravity.TOP or Gravity.CENTER_HORIZONTAL
                } else Gravity.TOP or Gravity.LEFT

                // Resets the opposite margin because the reused params may still hold a value from
                // a placement with the other alignment.
                if (alignBottom) {
                    layoutParams.topMargin = 0
                    layoutParams.bottomMargin = nativeAdParams.marginVertical
                } else {
                    layoutParams.topMargin = nativeAdParams.marginVertical
                    layoutParams.bottomMargin = 0
                }
                layoutParams.leftMargin = nativeAdParams.marginStart
                layoutParams.width = nativeAdParams.width
                layoutParams.height = nativeAdParams.height
            }
            this.adView!!.layoutParams = layoutParams
        }
    }

    /**
     * The callback is ignored; the ad is shown through showAd with the fixed NativeAdParams(true,
     * 0).
     */
    override fun show(callback: ((AdResult) -> Unit)?) {
        showAd(NativeAdParams(true, 0))
    }

    fun closeAd() {
        // onAdClosed fires before the ad is destroyed, because destroyAd runs later on the UI
        // thread.
        maxAd?.let { listener.onAdClosed(it.toAd()) }
        activity.runOnUiThread {
            destroyAd()
        }
        prepareAd()
    }

    fun hasLoadedAd(): Boolean {
        // Returning false also starts a load, so polling this method also preloads.
        maxAd?.let { return true }
        prepareAd()
        return false
    }

    fun prepareAd() {
        // The container is created once; it is attached to the activity later, through
        // handler.post.
        if (container == null) {
            container = FrameLayout(activity)
            container!!.visibility = View.GONE
            handler.post { addContainerToActivity() }
        }
        if (!loading) {
            loading = true
            loader.loadAd()
        }
    }

    fun showAd(nativeAdParams: NativeAdParams) {
        if (hasLoadedAd()) {
            // Captures the current ad, so the UI-thread render uses this ad even if maxAd changes
            // before the runnable runs.
            val maxAd = maxAd!!
            activity.runOnUiThread { renderAd(nativeAdParams, maxAd) }
        }
    }
}
