/*
 * Shows a modal star-rating prompt that animates a hand across the rating bar until the user
 * touches it, then sends the chosen rating to a listener and either to Feedback.show or to a store
 * review flow. Builder gathers the threshold and jump flag, then configures a new dialog through
 * chained internal setters. The hint animation starts once, the first time the window gains focus.
 * Touching the bar stops the animation and reveals the rate button. Tapping that button compares
 * the star count with customProgress to pick a route.
 */
package com.ixtafen.dialog.rate

import android.animation.ValueAnimator
import android.app.Dialog
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.ixtafen.feedback.Feedback
import java.util.Locale

/**
 * The constructor is private, so dialogs are created only by Builder.build.
 */
class IxtafenRateDialog private constructor(private val activity: FragmentActivity) :
    Dialog(activity, R.style.IxtafenRateDialog) {
    private val ratingBar by lazy { findViewById<RatingBar>(R.id.ratingBar) }
    private val ivHand by lazy { findViewById<ImageView>(R.id.ivHand) }
    private val tvTip by lazy { findViewById<TextView>(R.id.tvTip) }
    private val btRate by lazy { findViewById<TextView>(R.id.btRate) }
    /**
     * Threshold between the two routes: with the default 3, a rating of 3 goes to Feedback and a
     * rating of 4 goes to the store.
     */
    private var customProgress: Float = 3f
    private var isReleaseVersion = false
    private var ixtafenAppId = ""
    private var ixtafenAppSecret = ""
    private var enableJump = true
    private var onRateDialogListener: OnRateDialogListener? = null
    private var isTouchRatingBar = false
    private var handler: Handler = Handler(Looper.getMainLooper())
    /**
     * Ensures the animator gets only one update listener and one start, however often focus
     * returns.
     */
    private var isFirstStart = true

    /**
     * Animated values are truncated to whole stars: 3.6 shows 3 stars.
     */
    private val valueAnimator = ValueAnimator.ofFloat(1f, 7f)

    init {
        setContentView(R.layout.ixtafen_lib_rate_layout)
        // A no-op listener makes the content layout clickable, so taps on it are consumed there.
        findViewById<View>(R.id.conLayout).setOnClickListener {}
        findViewById<View>(R.id.ivClose).setOnClickListener {
            // When RateStoreHelper.isFastClick() returns true, the tap is ignored.
            if (RateStoreHelper.isFastClick()) {
                return@setOnClickListener
            }
            // The animator is cancelled before dismissing so its updates stop writing to the
            // views.
            valueAnimator.cancel()
            dismiss()
        }
        // Together with the empty onBackPressed, this leaves the close button and the rate flow as
        // the only ways to dismiss.
        setCancelable(false)
        ratingBar.stepSize = 1f
        ratingBar.setIsIndicator(false)
        btRate.visibility = View.INVISIBLE
        ivHand.visibility = View.INVISIBLE
        // Runs on the first touch only. Returning false lets the RatingBar still handle the touch
        // and change its rating.
        ratingBar.setOnTouchListener { _, _ ->
            if (!isTouchRatingBar) {
                isTouchRatingBar = true
                tvTip.visibility = View.INVISIBLE
                btRate.visibility = View.VISIBLE
                ivHand.visibility = View.INVISIBLE
                valueAnimator.cancel()
            }
            false
        }
        btRate.setOnClickListener {
            if (RateStoreHelper.isFastClick()) {
                return@setOnClickListener
            }
            // Progress is an Int compared with a Float threshold. At 5 stars with a threshold of
            // 3, the store branch runs.
            if (ratingBar.progress <= customProgress) {
                onRateDialogListener?.onRate(ratingBar.progress)
                // With jumping disabled, only the listener is told and the dialog stays open.
                if (enableJump) {
                    // The four-argument call is used only when both the id and the secret are
                    // non-empty.
                    if (ixtafenAppId.isNotEmpty() && ixtafenAppSecret.isNotEmpty()) {
                        Feedback.show(activity, verName, ixtafenAppId, ixtafenAppSecret)
                    } else {
                        Feedback.show(activity, verName)
                    }
                    dismiss()
                }

            } else { // 大于 customProgress 的情况
                onRateDialogListener?.onRate(ratingBar.progress)
                // 如果是来自于Google Play商店的版本调用谷歌内购评分
                if (isReleaseVersion) {
                    // Checks at runtime for the review library class before using the in-app
                    // review flow.
                    if (RateStoreHelper.hasClass("com.google.android.play.core.review.ReviewManager")) {
                        // 调用谷歌评分
                        if (enableJump) {
                            // The dialog is dismissed 2000 ms later on the main looper, because
                            // the review request gives no sign of whether a review page appeared.
                            RateReviewFlow.requestReview(activity)
                            // 谷歌评分属于API调用.没有实际确定是否有跳转评分页面
                            handler.postDelayed({ dismiss() }, 2000)
                        }
                    } else {
                        // 跳转应用市场评分
                        if (enableJump) {
                            RateStoreHelper.openMarket(activity)
                            dismiss()
                        }
                    }
                } else { // 其他渠道直接跳转对应的应用市场
                    if (enableJump) {
                        RateStoreHelper.openMarket(activity)
                        dismiss()
                    }
                }
            }
        }
        isFirstStart = true
    }

    internal fun setCustomProgress(progress: Float): IxtafenRateDialog {
        this.customProgress = progress
        return this
    }

    internal fun setReleaseVersion(bool: Boolean): IxtafenRateDialog {
        this.isReleaseVersion = bool
        return this
    }

    internal fun setAppId(ixtafenAppId: String): IxtafenRateDialog {
        this.ixtafenAppId = ixtafenAppId
        return this
    }

    internal fun setAppSecret(ixtafenAppSecret: String): IxtafenRateDialog {
        this.ixtafenAppSecret = ixtafenAppSecret
        return this
    }

    internal fun enableJump(enable: Boolean): IxtafenRateDialog {
        this.enableJump = enable
        return this
    }

    fun setListener(listener: OnRateDialogListener?): IxtafenRateDialog {
        this.onRateDialogListener = listener
        return this
    }

    /**
     * Read at each access. The !! throws if the package has no versionName.
     */
    private val verName: String
        get() {
            return context.packageManager.getPackageInfo(
                context.packageName,
                0
            ).versionName!!
        }

    /** The view with this id, which the rate layout holds. */
    override fun <T : View> findViewById(id: Int): T = super.findViewById<T>(id)!!

    override fun onBackPressed() {}

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Text direction comes from the default locale. In RTL the hand moves left, with zero
        // offset at value 2 instead of 1.
        if (isFirstStart && hasFocus) {
            isFirstStart = false
            val locale = Locale.getDefault()
            val directionality: Int =
                TextUtils.getLayoutDirectionFromLocale(locale)
            val isRtl = directionality == View.LAYOUT_DIRECTION_RTL
            ivHand.visibility = View.VISIBLE
            valueAnimator.setDuration(1200)
            valueAnimator.repeatCount = ValueAnimator.INFINITE
            valueAnimator.repeatMode = ValueAnimator.RESTART
            valueAnimator.addUpdateListener { animation ->
                //当前值
                ratingBar.progress = (animation.animatedValue as Float).toInt()
                if (isRtl) {
                    ivHand.translationX =
                        -((animation.animatedValue as Float) - 2) / 5 * ratingBar.width
                } else {
                    ivHand.translationX =
                        ((animation.animatedValue as Float) - 1) / 5 * ratingBar.width
                }
            }
            valueAnimator.start()
        }
    }

    /**
     * The listener is cleared after dismissing, so a reshown dialog reports nothing until
     * setListener is called again.
     */
    override fun dismiss() {
        super.dismiss()
        onRateDialogListener = null
    }


    /**
     * 手动评分
     */
    class Builder {
        /**
         * Defaults that are copied into each dialog that build creates.
         */
        private var customProgress: Float = 3f
        private var enableJump = true

        /**
         * @param isReleaseVersion 判断是否为Google Play商店版本
         */
        fun build(activity: FragmentActivity, isReleaseVersion: Boolean): IxtafenRateDialog {
            // Passes empty id and secret, so the rate button calls the two-argument Feedback.show.
            return build(activity, "", "", isReleaseVersion)
        }

        /**
         * 是否启用跳转
         */
        fun enableJump(enable: Boolean): Builder {
            this.enableJump = enable
            return this
        }

        /**
         * 设置自定义星级, 大于该星级时引导用户跳转到商店评分
         */
        fun setCustomProgress(progress: Int): Builder {
            // Stored as a Float to match the dialog's threshold field.
            this.customProgress = progress.toFloat()
            return this
        }

        /**
         * @param isReleaseVersion 判断是否为Google Play商店版本
         */
        @Deprecated(
            "调用携带不带EyewindAppId参数的方法",
            replaceWith = ReplaceWith("build(activity,isReleaseVersion)")
        )
        fun build(
            activity: FragmentActivity,
            ixtafenAppId: String,
            isReleaseVersion: Boolean,
        ): IxtafenRateDialog {
            // Passes an empty secret, so the two-argument Feedback.show is used even if an id is
            // given.
            return build(activity, ixtafenAppId, "", isReleaseVersion)
        }

        /**
         * @param isReleaseVersion 判断是否为Google Play商店版本
         */
        @Deprecated(
            "调用携带不带EyewindAppId参数的方法",
            replaceWith = ReplaceWith("build(activity,isReleaseVersion)")
        )
        fun build(
            activity: FragmentActivity,
            ixtafenAppId: String,
            ixtafenAppSecret: String,
            isReleaseVersion: Boolean,
        ): IxtafenRateDialog {
            // Each setter returns the same dialog, so the chain configures it before it is
            // returned.
            return IxtafenRateDialog(activity).setCustomProgress(customProgress)
                .setReleaseVersion(isReleaseVersion).setAppId(ixtafenAppId)
                .setAppSecret(ixtafenAppSecret).enableJump(enableJump)
        }
    }

    /**
     * onRate receives the bar's progress as a whole star count, before any jump or dismiss.
     */
    interface OnRateDialogListener {
        /**
         * 回调用户点亮的星级
         */
        fun onRate(star: Int)
    }

}
