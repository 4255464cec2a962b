package com.community.common.views

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.zendedex.community.R

/**
 * The floating task countdown: a round badge with the remaining time as text and a ring that fills
 * while the task time runs. Attached to a fragment, the ring pauses while the fragment is not
 * resumed.
 */
class CmtyCountDownTaskView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val roundBg: View
    private val circle: CircleProgressView
    private val countDownText: TextView
    private var animator: ValueAnimator? = null
    private var attachedFragment: Fragment? = null
    private val fragmentObserver = LifecycleEventObserver { _, event ->
        when (event) {
            Lifecycle.Event.ON_PAUSE -> animator?.pause()
            Lifecycle.Event.ON_RESUME -> animator?.resume()
            Lifecycle.Event.ON_DESTROY -> detachFragment()
            else -> Unit
        }
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_cmty_count_down_task_view, this, true)
        roundBg = findViewById(R.id.count_down_round_bg)
        circle = findViewById(R.id.count_down_circle)
        countDownText = findViewById(R.id.count_down_text)
    }

    fun setCountDownText(text: String) {
        countDownText.text = text
    }

    /** Shows the counting look: the ring and the time text at the given size (sp). */
    fun setCountdownUI(textSizeSp: Int) {
        countDownText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp.toFloat())
        roundBg.visibility = View.VISIBLE
        circle.visibility = View.VISIBLE
        circle.progress = 0f
    }

    /** Shows the finished look: the ring stops and is hidden, the text (the claim prompt) at the given size (sp). */
    fun setCompletedUI(textSizeSp: Int) {
        animator?.cancel()
        countDownText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp.toFloat())
        roundBg.visibility = View.VISIBLE
        circle.visibility = View.GONE
    }

    /** The fragment whose countdown this view shows. */
    val attachFragment: Fragment?
        get() = attachedFragment

    /** The ring and the text follow the fragment: paused while it is paused. */
    fun setAttachFragment(fragment: Fragment) {
        detachFragment()
        attachedFragment = fragment
        fragment.lifecycle.addObserver(fragmentObserver)
    }

    /** Fills the ring over [timeMs], counting the seconds down in the text. */
    fun setCircleTime(timeMs: Long) {
        animator?.cancel()
        if (timeMs <= 0L) {
            circle.progress = 1f
            return
        }
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = timeMs
            interpolator = LinearInterpolator()
            addUpdateListener {
                val fraction = it.animatedValue as Float
                circle.progress = fraction
                val leftSeconds = ((timeMs - (timeMs * fraction).toLong()) + 999L) / 1000L
                setCountDownText("${leftSeconds}s")
            }
            start()
        }
        val fragment = attachedFragment
        if (fragment != null && !fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            animator?.pause()
        }
    }

    private fun detachFragment() {
        attachedFragment?.lifecycle?.removeObserver(fragmentObserver)
        attachedFragment = null
    }

    override fun onDetachedFromWindow() {
        animator?.cancel()
        detachFragment()
        super.onDetachedFromWindow()
    }
}
