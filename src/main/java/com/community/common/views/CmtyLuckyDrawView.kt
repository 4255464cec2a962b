/*
 * A floating lucky draw entry that shows a Lottie animation loaded from a URL, a bottom title and
 * a close button. Tapping it opens SplashActivity with the stored jump URL as data and reports an
 * analytics event built from reportMap. toggleExpand runs a 300ms animation whose frames go
 * through the companion's onExpandUpdate. The margin methods move the view between a lower and a
 * higher bottom position, and onExpandUpdate picks its base margin from whichever position is
 * current.
 */
package com.community.common.views

import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieCompositionFactory
import com.zendedex.community.R
import com.brilatia.aegon.main.activity.SplashActivity
import app.clean.DensityUtils
import logging.Logger
import logging.TagLogger

class CmtyLuckyDrawView(context: Context, attr: AttributeSet) : ConstraintLayout(context, attr) {
    val logger: Logger = TagLogger("CmtyLuckyDrawViewLog")
    val lottieView by lazy {
        findViewById<LottieAnimationView>(R.id.lottie)
    }
    private val closeView by lazy {
        findViewById<View>(R.id.close)
    }
    private val bottomTitleTv by lazy {
        findViewById<TextView>(R.id.tv_bottom_title)
    }
    /**
     * The setter is renamed on the JVM so it does not clash with the explicit setJumpUrl method,
     * which ignores null.
     */
    @set:JvmName("setJumpUrlValue")
    var jumpUrl: String? = null
        private set
    var expanded = true
    /**
     * Renamed for the same reason as jumpUrl's setter: setReportMap would otherwise have the same
     * JVM signature.
     */
    @set:JvmName("setReportMapValue")
    var reportMap: Map<String, Any>? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_lucky_draw_view, this, true)
        // An empty listener still makes the close button clickable, so taps on it do not reach
        // this view's own click handler.
        setCloseListener { }
        setOnClickListener {
            // The URL becomes the intent's data, or null when none was set.
            context.startActivity(Intent(Intent.ACTION_VIEW, jumpUrl?.let { Uri.parse(it) }, context, SplashActivity::class.java))
            // With no reportMap nothing is reported. Otherwise the event carries the map plus the
            // jump URL.
            reportMap?.run {
                Analytics.report(
                    this.plus(mapOf(PageViewKey.url to jumpUrl))
                        .toMap(), Analytics.EventName.lucky_draw_android
                )
            }
        }
    }

    fun setCloseListener(listener: View.OnClickListener) {
        closeView.setOnClickListener(listener)
    }

    fun setJumpUrl(url: String?) {
        if (url != null) {
            jumpUrl = url
        }
    }

    fun setReportMap(map: Map<String, Any>) {
        reportMap = map
    }

    fun setLottieJson(url: String?) {
        // Null or empty URLs do nothing. The animation is shown only after loading succeeds. A
        // load failure or a thrown error hides this whole view, not just the animation.
        if(url != null && url.isNotEmpty()) {
            try {
                LottieCompositionFactory.fromUrl(context, url).run {
                    addListener {
                        lottieView.setComposition(it)
                        lottieView.visibility = View.VISIBLE
                    }
                    addFailureListener {
                        logger.e("lottie json load failed!")
                        visibility = View.GONE
                    }
                }
            }catch (e: Throwable) {
                logger.d(e.toString())
                visibility = View.GONE
            }
        }
    }

    fun setBottomTitle(title: String?){
        title?.run {
            bottomTitleTv.text = this
        }
    }

    fun toggleExpand() {
        logger.d("toggleExpand")
        lottieView.layoutParams.run {
            ValueAnimator.ofFloat(0f, 1f).apply {
                duration = 300
                addUpdateListener {
                    onExpandUpdate(this@run, this@CmtyLuckyDrawView, it)
                }
            }.start()
        }
        // Replaces the click handler that opens the link with an empty one, so after the first
        // toggle, taps on the view no longer navigate.
        setOnClickListener {  }
        expanded = !expanded
    }

    fun lowerBottomMargin(bottomMargin: Int) {
        // Acts only while the view sits above 70dp, and only FrameLayout params receive the new
        // margin. Reassigning layoutParams requests a new layout.
        val currentValue = (layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
        if (currentValue > DensityUtils.dpToPx(context, 70)) {
            logger.d("lowerBottomMargin success, $currentValue")
            val params = layoutParams
            if(params is FrameLayout.LayoutParams) {
                params.bottomMargin = bottomMargin
            }
            layoutParams = params
        } else {
            logger.d("lowerBottomMargin failed, $currentValue")
        }
    }

    fun raiseBottomMargin(bottomMargin: Int){
        val currentValue = (layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
        // Mirrors lowerBottomMargin, but acts only while the margin is under 146dp.
        if (currentValue < DensityUtils.dpToPx(context, 146)) {
            logger.d("raiseBottomMargin success, $currentValue")
            val params = layoutParams
            if(params is FrameLayout.LayoutParams) {
                params.bottomMargin = bottomMargin
            }
            layoutParams = params
        } else {
            logger.d("raiseBottomMargin failed, $currentValue")
        }
    }

    companion object {
        fun onExpandUpdate(
            layoutParams: ViewGroup.LayoutParams,
            view: CmtyLuckyDrawView,
            animation: ValueAnimator
        ) {
            val value = animation.animatedValue as Float
            // A fraction from 0 to 1 grows the animation from 56dp to 64dp and moves the end
            // margin from −36dp to +16dp. It also fades this view from half to full opacity and
            // the title from hidden to shown. At density 2 and fraction 0.5 this gives a 120px
            // size and an end margin of 104 × 0.5 − 72 = −20px.
            val animaSize = 56 + 8 * value
            layoutParams.height = DensityUtils.dpFloatToPx(view.context, animaSize)
            layoutParams.width = DensityUtils.dpFloatToPx(view.context, animaSize)
            view.layoutParams.run {
                if(this is FrameLayout.LayoutParams) {
                    this.marginEnd = ((DensityUtils.dpToPx(view.context, 52) * value) - DensityUtils.dpToPx(view.context, 36)).toInt()
                    // The base margin is 70dp when the current margin is at most 80dp, otherwise
                    // 146dp, and it is then lowered by up to 4dp. Each frame lands within 66–70dp
                    // or 142–146dp, so the view stays in the same band across frames.
                    val defaultBottom = if(this.bottomMargin <= DensityUtils.dpToPx(view.context, 80)) 70 else 146
                    this.bottomMargin = (DensityUtils.dpToPx(view.context, defaultBottom) - DensityUtils.dpToPx(view.context, 4) * value).toInt()
                    view.layoutParams = this
                }
            }
            view.alpha = (0.5f + (0.5f * value))
            view.bottomTitleTv.alpha = value
            // Reassigning the mutated params makes the size change take effect.
            view.lottieView.layoutParams = layoutParams
        }

        fun onCollapseUpdate(
            layoutParams: ViewGroup.LayoutParams,
            view: CmtyLuckyDrawView,
            animation: ValueAnimator
        ) {
            val value = animation.animatedValue as Float
            // Computes the same values as onExpandUpdate for the same fraction.
            val animaSize = 56 + 8 * value
            layoutParams.height = DensityUtils.dpFloatToPx(view.context, animaSize)
            layoutParams.width = DensityUtils.dpFloatToPx(view.context, animaSize)
            view.layoutParams.run {
                if(this is FrameLayout.LayoutParams) {
                    this.marginEnd = ((DensityUtils.dpToPx(view.context, 52) * value) - DensityUtils.dpToPx(view.context, 36)).toInt()
                    val defaultBottom = if(this.bottomMargin <= DensityUtils.dpToPx(view.context, 80)) 70 else 146
                    this.bottomMargin = (DensityUtils.dpToPx(view.context, defaultBottom) - DensityUtils.dpToPx(view.context, 4) * value).toInt()
                    view.layoutParams = this
                }
            }
            view.alpha = (0.5f + (0.5f * value))
            view.bottomTitleTv.alpha = value
            view.lottieView.layoutParams = layoutParams
        }
    }

}
