/*
 * Shows a retention dialog for a download task. The init block sets the popup_retain_dialog layout
 * and keeps the dialog open when the user taps outside it. onCreate then fills the title and exit
 * text from overridable properties and attaches a lambda to each button. It also binds the root
 * and three buttons to DatongTracker with one shared parameter map. Subclasses can change the
 * texts, the page type and the parameters, but onCreate is final, so the order of setup steps
 * stays fixed.
 */
package com.brilatia.aegon.popups.download.retain

import android.content.Context
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.TextView
import com.brilatia.aegon.download.DownloadTask
import com.brilatia.aegon.main.base.BaseActivity
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.zendedex.community.R
import com.google.android.gms.measurement.internal.m0_2
import dialog.ActivityDialog

open class DownloadRetainDialog(
    context: Context,
    val task: DownloadTask,
) : ActivityDialog(context, R.style.DialogTranslucentNoTitle) {

    /**
     * Read once when the dialog is built; it supplies the title text and the package_name
     * parameter.
     */
    val displayInfo = task.simpleDisplayInfo

    /**
     * The views are looked up lazily because findViewById only works after init has set the
     * content view, so none of them may be read before that.
     */
    val rootView by lazy {
        findViewById<View>(R.id.root)
    }
    val titleView: TextView by lazy {
        findViewById<TextView>(R.id.title)
    }
    val continueButton: TextView by lazy {
        findViewById<TextView>(R.id.continueButton)
    }
    val exitButton: TextView by lazy {
        findViewById<TextView>(R.id.exitButton)
    }
    val closeButton: View by lazy {
        findViewById<View>(R.id.closeButton)
    }
    open val exitText: String
        get() {
        return context.getString(R.string.exit)
        }

    open val titleText: String
        get() {
        val template = context.getString(R.string.retain_title)
        // String.format fills the template's placeholders with the task's display title.
        return String.format(template, displayInfo.getTitle())
        }

    open val statPopType: String
        get() {
        return "Retention_pop"
        }

    init {
        super.setContentView(R.layout.popup_retain_dialog)
        setCanceledOnTouchOutside(false)
    }

    /**
     * The scene entry is added only when the context is a ContextThemeWrapper whose base is a
     * BaseActivity; otherwise the map holds just package_name, pop_type and pop_pattern, in
     * insertion order.
     */
    open fun buildStatParams(context: Context): LinkedHashMap<String, Any?> {
        val params = LinkedHashMap<String, Any?>()
        if (context is ContextThemeWrapper && context.baseContext is BaseActivity) {
            val activity = context.baseContext as BaseActivity
            params.put("scene", activity.getScene())
        }
        params.put("package_name", displayInfo.getPackageName())
        params.put("pop_type", "Retention_pop")
        params.put("pop_pattern", "0")
        return params
    }

    public final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no display info, the dialog is dismissed before any view is filled or bound.
        if (displayInfo == null) {
            dismiss()
            return
        }
        titleView.setText(titleText)
        exitButton.setText(exitText)
        m0_2.j(continueButton) { dismissDialog() }
        m0_2.j(closeButton) { dismiss() }
        m0_2.j(exitButton) { dismiss() }
        val ctx = context
        val params = buildStatParams(ctx)
        val root = rootView
        // The page is bound first, with statPopType as both names, and then each element is bound
        // using the same params instance.
        DatongTracker.bindPage(root, statPopType, statPopType, null)
        DatongTracker.bindElement(root, "pop", params, false)
        DatongTracker.bindElement(closeButton, "close_button", params, false)
        DatongTracker.bindElement(exitButton, "exit_button", params, false)
        DatongTracker.bindElement(continueButton, "continue_button", params, false)
    }
}
