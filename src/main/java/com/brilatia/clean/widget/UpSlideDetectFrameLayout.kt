/*
 * Frame layout that lets the user drag its first child upward. onInterceptTouchEvent records the
 * down point and takes over a gesture once it is mainly vertical past the paging touch slop.
 * onTouchEvent then shrinks the child and scrolls the layout as the finger rises, and reports
 * alpha to onAlphaChangedListener. On release, an upward drag longer than a quarter of the screen
 * height animates out; a shorter one animates scroll and scale back. When enableSlide is false,
 * every event gets FrameLayout's default handling.
 */
package com.brilatia.clean.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.PointF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import com.brilatia.aegon.utils.ScreenUtils
import com.community.application.CommunityApplicationLike
import com.google.android.gms.measurement.internal.z0_2
import kotlin.jvm.internal.Ref
import app.clean.ui.ScaleXUpdater
import app.clean.ui.ScrollYUpdater
import app.clean.ui.SlideResetListener
import app.clean.ui.SlideScrollUpdater
import app.clean.ui.SlideStartListener
import app.clean.DensityUtils

class UpSlideDetectFrameLayout(
    context: Context, attrs: AttributeSet?
) : FrameLayout(context, attrs, 0) {

    interface OnSlideListener {
        fun onAlphaChanged(alpha: Float)
        fun onSlideReset()
    }

    private val touchSlop = ViewConfiguration.get(context).scaledPagingTouchSlop
    var contentView: View? = null
    private val downPoint = PointF()
    var slideOffsetY: Float = 0f
    var enableSlide = true
    var onAlphaChangedListener: OnSlideListener? = null
    /**
     * Past this drag distance the scroll no longer tracks the finger one-to-one and instead keeps
     * the shrinking child centred.
     */
    private val maxSlideDistance = DensityUtils.dpToPx(context, 70) * 2
    /**
     * The child height times alpha, and the scrollY, at the last one-to-one step; the later phase
     * measures from these.
     */
    private var savedContentHeight = 1f
    private var baseScrollY = 1

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Only the first child is tracked; with no children contentView stays null and no drag is
        // ever intercepted.
        contentView = getChildAt(0)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        val action = ev.action and ev.actionMasked

        if (!enableSlide) {
            return super.onInterceptTouchEvent(ev)
        }

        when (action) {
            android.view.MotionEvent.ACTION_DOWN -> {
                downPoint.x = ev.rawX
                downPoint.y = ev.rawY
            }

            android.view.MotionEvent.ACTION_MOVE -> {
                val dx = Math.abs(ev.rawX - downPoint.x)
                val dy = Math.abs(ev.rawY - downPoint.y)
                // Intercepts only a mainly vertical move: dy must exceed the slop while dx stays
                // under it. With a slop of 16, dx 5 and dy 30 intercept, while dx 20 does not.
                if (contentView != null && dy > touchSlop && dx < touchSlop && dy > dx) {
                    return true
                }
            }

            android.view.MotionEvent.ACTION_UP -> {
                downPoint.x = 0f
                downPoint.y = 0f
            }
        }
        return false
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val action = event.action and event.actionMasked

        if (!enableSlide) {
            return super.onTouchEvent(event)
        }

        when (action) {
            android.view.MotionEvent.ACTION_MOVE -> {
                contentView?.let {
                    slideOffsetY = event.rawY - downPoint.y
                    if (slideOffsetY < 0) {
                        // slideOffsetY is negative here, and alpha falls linearly with it: a 300
                        // px upward drag on a 1200 px child gives 1 - 0.25 = 0.75, which also
                        // serves as the scale.
                        val alpha = 1 - Math.abs(slideOffsetY / it.height)
                        onAlphaChangedListener?.onAlphaChanged(alpha)
                        contentView?.scaleX = alpha
                        contentView?.scaleY = alpha

                        val distance = Math.abs(-slideOffsetY.toInt())
                        // Within maxSlideDistance the scroll equals the drag. Beyond it, the
                        // scroll is baseScrollY plus half the height lost since then, which keeps
                        // the child centred. For example, a saved height of 900 and a current one
                        // of 800 add 50.
                        if (maxSlideDistance > distance) {
                            scrollY = -slideOffsetY.toInt()
                            savedContentHeight = it.height * alpha
                            baseScrollY = scrollY
                        } else {
                            val y = baseScrollY + (savedContentHeight - it.height * alpha) / 2
                            scrollY = y.toInt()
                        }
                        onAlphaChangedListener?.let { scrollY }
                    }
                }
            }

            android.view.MotionEvent.ACTION_UP, android.view.MotionEvent.ACTION_CANCEL -> {
                // Only an upward drag is animated on release.
                if (slideOffsetY < 0) {
                    //滑动距离大于距离阈值，直接关闭
                    if (Math.abs(slideOffsetY) > slideThreshold) {
                        z0_2.b(
                            "UpSlideDetectFrameLayoutLog",
                            "translationY: $slideOffsetY, height: ${if (slideOffsetY > 0) height else -height}"
                        )
                        // The offset is negative here, so the animator runs from it to -height.
                        val endY = if (slideOffsetY > 0) height.toFloat() else -height.toFloat()
                        val downToUpAnimator = ValueAnimator.ofFloat(slideOffsetY, endY)
                        // Flag shared by the update listener and SlideAnimatorListener; it is set
                        // at start and cleared at end.
                        val ref = Ref.BooleanRef()
                        downToUpAnimator.addUpdateListener(SlideScrollUpdater(ref, this))
                        downToUpAnimator.addListener(SlideAnimatorListener(ref, this))
                        downToUpAnimator.duration = 200
                        downToUpAnimator.interpolator = LinearInterpolator()
                        downToUpAnimator.start()
                    } else {//滑动距离小于阈值，回到原处
                        // Scroll and scale return to rest in two parallel 200 ms linear animators,
                        // each with its own flag.
                        val animateRecoverValue = ValueAnimator.ofFloat(slideOffsetY, 0F)
                        animateRecoverValue.duration = 200
                        val ref = Ref.BooleanRef()
                        animateRecoverValue.addUpdateListener(ScrollYUpdater(ref, this))
                        animateRecoverValue.addListener(SlideStartListener(ref, this))
                        animateRecoverValue.interpolator = LinearInterpolator()
                        animateRecoverValue.start()

                        contentView?.apply {
                            val scaleAnimator = ValueAnimator.ofFloat(scaleX, 1f)
                            scaleAnimator.duration = 200
                            val ref = Ref.BooleanRef()
                            scaleAnimator.addUpdateListener(ScaleXUpdater(ref, this@UpSlideDetectFrameLayout))
                            scaleAnimator.addListener(SlideResetListener(ref, this@UpSlideDetectFrameLayout))
                            scaleAnimator.interpolator = LinearInterpolator()
                            scaleAnimator.start()
                        }
                    }
                }
            }
        }
        // Consumes every event while sliding is enabled, so an intercepted gesture stays with this
        // layout.
        return true
    }

    companion object {
        /**
         * Computed once from the application's screen height; 2400 px gives 600.
         */
        private val slideThreshold =
            (ScreenUtils.getScreenHeight(CommunityApplicationLike.getApplication()) * 0.25).toInt()
    }
}
