/*
 * Subclasses supply the layout, the view ids and the content filling. The content view is set in
 * init, which runs during construction before any subclass property is initialized, so getLayoutId
 * must not rely on subclass state. onCreate makes the dialog full screen, transparent and
 * non-cancelable, wires the close and optional buttons, and then calls bindContent. A static weak
 * reference keeps at most one retain dialog visible at a time. show posts a PopupShowTask for
 * tracking, and dismiss reports "pgout" and clears the reference.
 */
package app.popup

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewOutlineProvider
import app.exit.ExitRetainTrackingContext
import app.exit.ExitRetainTrackingSession
import com.brilatia.aegon.cms.activity.MultiActionClickListener
import com.brilatia.aegon.main.activity.ActionClickListener
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.zendedex.community.R
import dialog.ActivityDialog
import java.lang.ref.WeakReference

/**
 * 弹窗基础类，负责展示、埋点和按钮交互基础逻辑
 */
abstract class RetainDialog(
    hostActivity: Activity,
    val popupContext: ExitRetainTrackingContext?,
    val onConfirm: (() -> Unit)?,
    val onDismissCallback: (() -> Unit)?
) : ActivityDialog(hostActivity, R.style.DialogTranslucentNoTitle) {

    val hostActivity: Activity = hostActivity
    /**
     * Set by PopupShowTask after show and cleared in dismiss; while it is null, no page or element
     * tracking is done.
     */
    var trackSession: ExitRetainTrackingSession? = null

    abstract fun getLayoutId(): Int

    abstract fun getPageAnchorViewId(): Int

    /**
     * A return of 0 means the view is absent, and the steps that use it are skipped.
     */
    open fun getOutlineViewId(): Int = 0

    open fun getOptionalViewId(): Int = 0

    abstract fun getMainMediaViewId(): Int

    abstract fun bindContent()

    init {
        setContentView(getLayoutId())
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Neither the back key nor a touch outside closes the dialog, so it closes only through
        // its buttons or by code.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        window?.run {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(MATCH_PARENT, MATCH_PARENT)
        }
        // Clipping the outline view to its background's outline also cuts its children to the
        // background's shape.
        getOutlineViewId().takeIf { it != 0 }?.let {
            findViewById<View?>(it)?.run {
                outlineProvider = ViewOutlineProvider.BACKGROUND
                clipToOutline = true
            }
        }
        findViewById<View?>(R.id.btn_exit_retain_close)?.setOnClickListener(
            ActionClickListener(this, 7)
        )
        getOptionalViewId().takeIf { it != 0 }
            ?.let { findViewById<View?>(it) }
            ?.setOnClickListener(MultiActionClickListener(this, 3))
        // Runs after the listeners are set, so subclasses can override or add to them.
        bindContent()
    }

    final override fun show() {
        // Showing for a finishing or destroyed activity is skipped.
        if (hostActivity.isFinishing || hostActivity.isDestroyed) {
            return
        }
        if (isShowing) {
            return
        }
        // Only another retain dialog that is still showing blocks this one; a stale or hidden
        // reference does not.
        val current = currentDialog?.get()
        if (current != null && current != this && current.isShowing) {
            return
        }
        super.show()
        currentDialog = WeakReference(this)
        // Without a tracking context or an anchor view, the dialog still shows, but trackSession
        // stays null and dismiss reports nothing.
        val trackingContext = popupContext ?: return
        val anchor = findViewById<View?>(getPageAnchorViewId()) ?: return
        val optionalViewId = getOptionalViewId()
        // The outline view, when present, is used as the tracked anchor instead of the page
        // anchor.
        val outlineView = getOutlineViewId().takeIf { it != 0 }?.let { findViewById<View?>(it) }
        // Posting defers the tracking until after show returns, and the task checks again that the
        // dialog is still showing.
        anchor.post(
            PopupShowTask(
                dialog = this,
                anchorView = outlineView ?: anchor,
                giveUpButtonId = optionalViewId,
                context = trackingContext,
            )
        )
    }

    override fun dismiss() {
        // Clearing the session makes "pgout" report at most once per show.
        trackSession?.run {
            DatongTracker.trackPageEvent(
                "pgout",
                pageAnchor,
                popParams,
                null
            )
            trackSession = null
        }
        // Another dialog's reference is left alone.
        if (currentDialog?.get() == this) {
            currentDialog = null
        }
        super.dismiss()
    }

    /**
     * Does nothing until a session exists; otherwise it attaches a copy of the base parameters
     * labelled with elementId.
     */
    fun trackElement(view: View, elementId: String) {
        val pageParams = trackSession?.baseParams ?: return
        val elementParams = pageParams.toMutableMap().apply { put("report_element", elementId) }
        DatongTracker.putTrackParams(view, elementParams)
    }

    companion object {
        /**
         * A weak reference, so this static field does not keep a closed dialog or its activity
         * alive.
         */
        var currentDialog: WeakReference<RetainDialog>? = null
    }
}
