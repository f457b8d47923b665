package com.ixtafen.sdkx

/**
 * One ad as the listeners see it: its type, the channel that serves it, the unit it was requested
 * for, the id of the request or ad where one is known, and the revenue of a paid impression.
 */
data class Ad(
    val type: AdType,
    val channel: String,
    val adUnitId: String,
    val adId: String? = null,
    val revenue: AdRevenue? = null
)

/**
 * value is in the currency named by currencyCode, and nothing here converts it. Equality compares
 * both fields, so 1.0 in two currencies differs.
 */
data class AdRevenue(val value: Double, val currencyCode: String)

enum class AdType { INTERSTITIAL, VIDEO, BANNER, NATIVE, SPLASH }

enum class AdResult { COMPLETE, FAIL, REWARD }

/**
 * Placement of a native ad in its full-screen overlay. The layout must hold the views whose ids
 * NativeAd binds (primary, secondary, icon, rating_bar, media_view, options, cta).
 */
data class NativeAdParams(
    val alignBottom: Boolean,
    val marginVertical: Int = 0,
    val layoutId: Int = com.ixtafen.ads.R.layout.sdkx_native_ad_layout,
    val width: Int = android.view.ViewGroup.LayoutParams.MATCH_PARENT,
    val height: Int = android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
    val marginStart: Int = 0
)

enum class EventEndPoint { YF }

/** Marks classes that only the SDK itself uses. */
@Retention(AnnotationRetention.BINARY)
annotation class InternalApi
