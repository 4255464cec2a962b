/*
 * Shows a bottom-anchored, full-width dialog on top of BaseCountDownDialog, inflating the layout
 * named by getLayoutResId and wiring it up in initView. Its views are looked up by id lazily, on
 * first use inside initView. Tapping the close view or the action button dismisses it, while the
 * button pulses and the coin sweeps repeatedly across the screen.
 */
package com.community.common.views.dialog

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation
import android.widget.TextView
import com.zendedex.community.R
import com.google.android.gms.measurement.internal.ErrorBackgroundUtil
import com.google.android.gms.measurement.internal.FirebaseLog

class CoinGuideDialog(activity: Activity) : BaseCountDownDialog(activity) {
    override fun getLayoutResId(): Int {
        return R.layout.layout_app_launch_coin_dialog
    }

    private val closeView: View by lazy { findViewById(R.id.close_view) }
    private val cardView: View by lazy { findViewById(R.id.card_view) }
    private val subtitleView: View by lazy { findViewById(R.id.subtitle_view) }
    private val rewardView: View by lazy { findViewById(R.id.reward_view) }
    private val iconView: View by lazy { findViewById(R.id.icon_view) }
    private val unusedView: View by lazy { findViewById(R.id.top_bg_view) }
    private val coinView: View by lazy { findViewById(R.id.coin_view) }
    private val closeIconView: View by lazy { findViewById(R.id.close_icon_view) }
    private val bannerView: View by lazy { findViewById(R.id.banner_layout) }
    private val actionButton: TextView by lazy { findViewById(R.id.action_button) }

    override fun initView() {
        setCanceledOnTouchOutside(false)
        setCountDown(false)
        initWindowWidth()
        window?.setBackgroundDrawable(null)
        window?.setGravity(Gravity.BOTTOM)
        // Right-to-left layouts get a separate card background resource; otherwise the layout's
        // own background stays.
        if (context.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
            ErrorBackgroundUtil.setBackgroundRes(R.drawable.coin_dialog_card_bg_rtl, cardView)
        }
        closeView.setOnClickListener {
            dismiss()
        }
        actionButton.setOnClickListener {
            dismiss()
        }
        // Scales the button to 92% and back about its center, 400 ms each way, reversing forever
        // so it pulses.
        val alphaAnimation = ScaleAnimation(
            1.0f, 0.92f, 1.0f,
            0.92f, Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        alphaAnimation.duration = 400
        alphaAnimation.repeatCount = Animation.INFINITE
        alphaAnimation.repeatMode = Animation.REVERSE
        actionButton.startAnimation(alphaAnimation)
        // The coin slides across the whole screen, following the layout direction
        var startX: Float
        var endX: Float
        // The values are offsets from the coin's laid-out position. On a 1080 px wide screen,
        // left-to-right runs from -384 to 1080, and right-to-left runs from 384 to -1464.
        if (context.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
            startX = 80f + 304f
            endX = -(context.resources.displayMetrics.widthPixels + 384).toFloat()
        } else {
            startX = -80f - 304f
            endX = context.resources.displayMetrics.widthPixels.toFloat()
        }
        FirebaseLog.log("CmtyGuideCoinDialog","startx = "+startX +", endX = "+endX)
        // Using the same y value for both ends keeps the vertical offset fixed, so the coin moves
        // only horizontally.
        val coinAnimation = TranslateAnimation(startX,endX,coinView.y,coinView.y)
        coinAnimation.duration = 1000
        coinAnimation.repeatCount = Animation.INFINITE
        // Each run waits 1000 ms, then slides for 1000 ms, and RESTART makes it jump back to
        // startX instead of reversing.
        coinAnimation.startOffset = 1000
        coinAnimation.repeatMode = Animation.RESTART
        coinView.startAnimation(coinAnimation)

    }

}
