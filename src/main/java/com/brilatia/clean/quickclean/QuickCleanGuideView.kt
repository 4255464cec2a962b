package com.brilatia.clean.quickclean

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.zendedex.community.R

/**
 * Two-step guide over the quick-clean pager: step 1 explains removing a picture, step 2 paging to
 * the next one. "Next" moves on (and finishes after step 2), "skip" closes the guide at once; the
 * close callback runs once when the guide goes away.
 */
class QuickCleanGuideView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    enum class Step { Step1, Step2 }

    var step: Step = Step.Step1
        private set

    private var closeCallback: (() -> Unit)? = null
    private var step2Callback: (() -> Unit)? = null
    private val titleView: TextView
    private var closed = false

    init {
        LayoutInflater.from(context).inflate(R.layout.view_quick_clean_guide, this, true)
        titleView = findViewById(R.id.quick_clean_guide_title)
        findViewById<View>(R.id.quick_clean_guide_next).setOnClickListener { advance() }
        findViewById<View>(R.id.quick_clean_guide_skip).setOnClickListener { hide() }
    }

    fun setCloseCallback(callback: () -> Unit) {
        closeCallback = callback
    }

    fun setStep2Callback(callback: () -> Unit) {
        step2Callback = callback
    }

    fun switchToStep2() {
        if (step == Step.Step2) return
        step = Step.Step2
        titleView.setText(R.string.quick_clean_guide_step2)
        step2Callback?.invoke()
    }

    /** Step 1 goes on to step 2; step 2 ends the guide. */
    fun advance() {
        if (step == Step.Step1) switchToStep2() else hide()
    }

    fun hide() {
        visibility = View.GONE
        if (!closed) {
            closed = true
            closeCallback?.invoke()
        }
    }
}
