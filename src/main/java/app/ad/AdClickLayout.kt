/*
 * A FrameLayout that wraps the click and touch listeners given to it, so that every registered
 * ClickObserver hears about a tap before and after the caller's listener runs. One second after
 * each reported tap, postClickRunnable is posted. When a click listener is set, the click wrapper
 * reports the tap. Otherwise the touch wrapper reports it on ACTION_UP, and hasClickListener
 * decides which of the two applies. A pending post is dropped when the view detaches.
 */
package app.ad

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import app.ads2.NativeAdUtils
import app.view.tasks.DialogCheckTask
import com.brilatia.proto.nano.AppDetailInfoProtos
import tracking.ClickTracker

/**
 * 广告点击捕获布局
 * 用于拦截广告点击事件并进行数据上报，同时支持外部设置的点击监听
 */
open class AdClickLayout(context: Context) : FrameLayout(context) {

    /**
     * 广告点击事件观察者接口
     */
    interface ClickObserver {
        /**
         * 广告被点击时触发
         * @param view 触发的广告 Layout
         */
        fun onAdShown(view: AdClickLayout)
        fun reportAdExposure(view: AdClickLayout)
    }

    /**
     * Set while a non-null click listener is wrapped. The touch wrapper then skips its own
     * notifications, so a tap is not reported twice.
     */
    var hasClickListener = false
    /**
     * Posted one second after each reported tap, and removed again in onDetachedFromWindow.
     */
    val postClickRunnable = DialogCheckTask(this, 2)
    /**
     * Observers are notified in insertion order. A callback must not add or remove entries,
     * because forEach iterates this ArrayList directly and its iterator fails on concurrent
     * change.
     */
    val observers = ArrayList<ClickObserver>()

    /**
     * 主动通知点击事件
     */
    open fun notifyPreClick() {
        observers.forEach { it.onAdShown(this) }
    }

    fun notifyPostClick() {
        observers.forEach { it.reportAdExposure(this) }
    }

    fun getAd(): NativeAdUtils? = null

    fun getAppDetail(): AppDetailInfoProtos.AppDetailInfo? = null

    final override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Drops a still-pending post, so the task does not run after the view has left the window.
        removeCallbacks(postClickRunnable)
    }

    /**
     * 重写 setOnClickListener
     * 对所有外部设置的点击事件进行监听，并在执行原逻辑前后注入埋点
     */
    override fun setOnClickListener(l: OnClickListener?) {
        // Clearing the listener also clears hasClickListener, so the touch wrapper goes back to
        // reporting ACTION_UP itself.
        if (l == null) {
            this.hasClickListener = false
            super.setOnClickListener(null)
            return
        }

        this.hasClickListener = true

        // Only this wrapper is installed. The caller's listener is reached through the captured l.
        super.setOnClickListener(object : OnClickListener {

            override fun onClick(v: View) {
                // Each click runs in this order: tracker beforeClick, tag the ad if getAd yields
                // one, pre-notify observers, run l, post-notify observers, schedule the task one
                // second out, tracker afterClick.
                val tracker = ClickTracker.getInstance()
                tracker.beforeClick(v)
                val ad = getAd()
                if (ad != null) {
                    ad.putExtra("clickInterceptWrapperClicked", true)
                }
                notifyPreClick()
                l.onClick(v)
                notifyPostClick()
                postDelayed(postClickRunnable, 1000)
                tracker.afterClick(v)
            }
        })
    }

    /**
     * 重写 setOnTouchListener
     * 在 ACTION_UP 时注入逻辑
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun setOnTouchListener(l: OnTouchListener?) {
        if (l == null) {
            super.setOnTouchListener(null)
            return
        }

        // hasClickListener is read on every event, so setting a click listener after this touch
        // listener still moves reporting to the click wrapper.
        super.setOnTouchListener(object : OnTouchListener {
            override fun onTouch(v: View, event: android.view.MotionEvent?): Boolean {
                // A null event returns false without ever calling l.
                if (event == null) {
                    return false
                }
                // 拦截 Touch 事件，确保 UP 时触发
                if (event.action == android.view.MotionEvent.ACTION_UP && !hasClickListener) {
                    notifyPreClick()
                }

                // 调用原逻辑
                val result = l.onTouch(v, event)

                // 触发了点击，执行上报
                if (event.action == android.view.MotionEvent.ACTION_UP && !hasClickListener) {
                    // Runs after l.onTouch whatever that returned, so a consumed UP and an
                    // unconsumed UP are reported alike.
                    notifyPostClick()
                    postDelayed(postClickRunnable, 1000)
                }
                return result
            }
        })
    }
}
