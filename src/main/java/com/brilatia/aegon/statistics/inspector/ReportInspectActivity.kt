package com.brilatia.aegon.statistics.inspector

import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import app.community.ui.ViewSupplier3

/**
 * Debug screen that shows the report parameters of the elements on screen. A tap on an element's
 * anchor opens its parameter panel (copy.ParamPanelClickListener); the panels are added on top of
 * the window's decor view.
 */
class ReportInspectActivity : AppCompatActivity() {

    /** The layer over the inspected screen; a tap on the parameter panel hides it. */
    var overlayView: View? = null

    /** The panel with an element's details. */
    var detailInspectView: View? = null

    /** The parameter panel, inflated on the first anchor tap and reused after. */
    var paramPanel: View? = null

    /** The element and anchor of the last tap; that anchor stays disabled until another is tapped. */
    var pending: Pair<ReportInspectState, View>? = null

    /** The window's decor view, which the panels are added to. */
    val rootContainer: Lazy<FrameLayout> = lazy { ViewSupplier3(this, 8).invoke() as FrameLayout }

    /** One inspected element. */
    class ReportInspectState

    companion object {
        /** The element being inspected. */
        @JvmField
        var state: ReportInspectState? = null
    }
}
