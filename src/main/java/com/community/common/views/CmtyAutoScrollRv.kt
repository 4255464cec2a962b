package com.community.common.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A vertical list that scrolls itself one item a second (AutoScrollTimer moves focusIndex on and
 * fades items in and out). It takes no touches, and the timer stops when it leaves the window.
 */
class CmtyAutoScrollRv(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {

    var focusIndex = 0
    var autoScrollHelper: AutoScrollTimer? = null

    init {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        overScrollMode = OVER_SCROLL_NEVER
    }

    fun startAutoScroll() {
        autoScrollHelper?.cancel()
        autoScrollHelper = AutoScrollTimer(this).also { it.start() }
    }

    fun onDetachFromWindow() {
        autoScrollHelper?.cancel()
        autoScrollHelper = null
    }

    private var resumeOnAttach = false

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (resumeOnAttach) {
            resumeOnAttach = false
            startAutoScroll()
        }
    }

    override fun onDetachedFromWindow() {
        resumeOnAttach = autoScrollHelper != null
        onDetachFromWindow()
        super.onDetachedFromWindow()
    }

    override fun onInterceptTouchEvent(e: MotionEvent?): Boolean = false

    override fun onTouchEvent(e: MotionEvent?): Boolean = false

    companion object {
        private const val ANIM_MS = 300L

        /** The item at the focus index grows and fades in. */
        fun animateItemIn(rv: CmtyAutoScrollRv) {
            rv.findViewHolderForAdapterPosition(rv.focusIndex)?.itemView?.run {
                alpha = 0f
                animate().alpha(1f).setDuration(ANIM_MS).start()
            }
        }

        /** The item three places above the focus index fades out. */
        fun animateItemOut(rv: CmtyAutoScrollRv) {
            rv.findViewHolderForAdapterPosition(rv.focusIndex - 3)?.itemView?.run {
                animate().alpha(0f).setDuration(ANIM_MS).start()
            }
        }
    }
}
