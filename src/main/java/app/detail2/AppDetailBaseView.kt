/*
 * Base for the child views of the app-detail activity. It is a FrameLayout that finds its hosting
 * AppDetailV2Activity from the context at construction. Subclasses get setContentView helpers for
 * inflating or adding content, plus setModel and refresh hooks that do nothing unless overridden.
 * It also implements OptimizeListener with final callbacks, so subclasses cannot react to scan
 * events. recommendID and scene both depend on whether the activity was found.
 */
package app.detail2

import android.content.Context
import android.content.ContextWrapper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.LayoutRes
import com.brilatia.aegon.oneopti.optimize.OptimizeListener
import com.brilatia.aegon.oneopti.optimize.ScanResult
import com.brilatia.aegon.v2.app.detail.AppDetailV2Activity

/**
 * @Description : [AppDetailV2Activity]的子View
 */
abstract class AppDetailBaseView<T>(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    FrameLayout(context, attrs, defStyleAttr), OptimizeListener {

    /**
     * Null when the view is hosted by any other context, so callers must null-check it.
     */
    var activity: AppDetailV2Activity? = null

    init {
        activity = if (context is AppDetailV2Activity) {
            context
        } else if (context is ContextWrapper && context.baseContext is AppDetailV2Activity) {
            context.baseContext as AppDetailV2Activity
        } else {
            null
        }
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Final and empty, so no subclass can handle these events. The last three callbacks below
     * forward to the interface's default implementations.
     */
    final override fun onScanStarted() {
    }

    final override fun onOptimizationFound(count: Int) {
    }

    final override fun onScoreUpdated(score: Int) {
    }

    final override fun onScanError(resultCode: Int, list: List<ScanResult>) {
        super.onScanError(resultCode, list)
    }

    final override fun onScanCanceled(list: List<ScanResult>) {
        super.onScanCanceled(list)
    }

    final override fun onScanFinished(list: Int, result: List<ScanResult>) {
        super.onScanFinished(list, result)
    }
    /** Binds the view's model (AppDetailV2Activity hands each part its model); no-op by default. */
    open fun setModel(model: T) {
    }

    /** Redraws the view from its model; no-op by default. */
    open fun refresh() {
    }

    open fun setContentView(@LayoutRes layoutId: Int) {
        // Using this view as the inflation root attaches the layout's views as children, after any
        // already added.
        LayoutInflater.from(context).inflate(layoutId, this)
    }

    open fun setContentView(view: View) {
        addView(view)
    }

    /**
     * 获取不为空的String，如果context为空，则返回""
     */
    fun getStringOrEmpty(resId: Int): String {
        return context?.getString(resId) ?: ""
    }

    /**
     * recommendID falls back to an empty string when there is no activity or its sourceName is
     * null. scene is 6008 only when an activity was found, and 0 otherwise.
     */
    val recommendID: String
        get() = activity?.sourceName ?: ""

    val scene: Long
        get() = if (activity != null) 6008L else 0L
}
