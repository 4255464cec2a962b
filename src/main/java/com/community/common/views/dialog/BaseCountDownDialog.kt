/*
 * Base for dialogs that build their content in onCreate and can close themselves when a timer runs
 * out. onCreate sets the subclass layout, calls initView, then initCountDown, so a subclass that
 * wants no timer must call setCountDown(false) inside initView. When the timer finishes it
 * notifies the listener, then dismisses. dismiss moves itself to the main thread and calls
 * super.dismiss at most once per instance, and only while the dialog is attached to an activity
 * that is not finishing or destroyed. onStop cancels the timer.
 */
package com.community.common.views.dialog

import android.app.Activity
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import dialog.ActivityDialog

abstract class BaseCountDownDialog(val activity: Activity, themeResId: Int = 0) : ActivityDialog(activity, themeResId) {
    /**
     * Countdown length in milliseconds. setCountDown(ms, listener) overwrites it, and it has to be
     * set before onCreate, because initCountDown reads it there.
     */
    var timeMills: Long = 10000
    var timeInterval: Long = 1000
    private var countDownTimer: CountDownTimer? = null
    private var countDownListener: CountDownListener? = null
    private var isCountDown = true
    /**
     * Set just before the one real dismiss and never cleared. It is volatile so that calls from
     * other threads can read it and skip posting once it is set.
     */
    @Volatile
    private var dismissRequested = false
    private val mainHandler = Handler(Looper.getMainLooper())

    override fun dismiss() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // The posted call runs dismiss again on the main thread, where the full guard below is
            // checked.
            if (!dismissRequested) mainHandler.post { dismiss() }
            return
        }
        // The flag is set before super.dismiss, so a repeated or re-entrant call does nothing even
        // if the first call throws.
        if (!dismissRequested && isShowing && !activity.isFinishing && !activity.isDestroyed && window?.decorView?.isAttachedToWindow == true) {
            dismissRequested = true
            try {
                // An IllegalArgumentException here is ignored, and because the flag is already set
                // no retry happens.
                super.dismiss()
            } catch (e: IllegalArgumentException) { }
        }
    }

    fun setCountDown(timeMills: Long, listener: CountDownListener) {
        this.timeMills = timeMills
        this.countDownListener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutResId())
        initView()
        initCountDown()
    }

    interface CountDownListener {
        fun onCountDownFinished()
    }

    abstract fun getLayoutResId(): Int

    abstract fun initView()
    open fun initCountDown() {
        if (!isCountDown) {
            return
        }
        // With the defaults, 10000 ms and a 1000 ms interval, onTick runs about once a second,
        // then onFinish runs after ten seconds.
        countDownTimer = object : CountDownTimer(timeMills, timeInterval) {
            override fun onTick(millisUntilFinished: Long) {
                countDownListener?.let {
                }
            }

            override fun onFinish() {
                // The listener runs before dismiss, so it still sees the dialog showing.
                countDownListener?.onCountDownFinished()
                try {
                    this@BaseCountDownDialog.dismiss()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        countDownTimer?.start()
    }

    /**
     * Sets the window to full width and content height. If there is no window, the null-safe calls
     * leave everything unchanged.
     */
    fun initWindowWidth() {
        val lp = this.window?.attributes
        lp?.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        this.window?.attributes = lp
    }

    /**
     * Cancelling here stops onFinish from notifying or dismissing after the dialog stops. Nothing
     * restarts the timer unless initCountDown runs again.
     */
    override fun onStop() {
        super.onStop()
        if (countDownTimer != null) {
            countDownTimer?.cancel()
        }
    }

    /**
     * This only has an effect if it runs before initCountDown, which in practice means inside
     * initView.
     */
    fun setCountDown(isCountDown: Boolean = true) {
        this.isCountDown = isCountDown
    }
}
