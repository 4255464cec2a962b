/*
 * Opens the parameter panel for an inspected element when its anchor view is tapped. It first
 * re-arms the anchor from the previous tap. It then reuses or inflates the activity's single
 * paramPanel, attaches it to rootContainer, and fills a ParamListAdapter with rows built from the
 * events returned by h_2.b. Each event with attributes becomes one group of rows. Keys that start
 * with "source" are collected across all events and shown last in one combined group. The tapped
 * anchor is then disabled and kept in activity.pending until another anchor is tapped.
 */
package copy

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.h_2
import com.brilatia.aegon.app.activity.ActionClickListener
import com.brilatia.aegon.person.activity.MultiActionClickListener2
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.statistics.inspector.ReportInspectActivity
import com.zendedex.community.R
import report.ReportParams
import tracking.ClickTracker

class ParamPanelClickListener(val anchorView: View, val element: ReportInspectActivity.ReportInspectState, val activity: ReportInspectActivity) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        ClickTracker.Holder.INSTANCE.beforeClick(v)
        // Gives the previously disabled anchor a fresh listener for its own element. This keeps
        // only the current anchor inert.
        activity.pending?.let {
            it.second.setOnClickListener(ParamPanelClickListener(it.second, it.first, activity))
            it.second.isEnabled = true
        }
        val element = element
        val rootContainer = activity.rootContainer
        // The panel is inflated once and stored on the activity, so later taps reuse the same
        // view.
        if (activity.paramPanel == null) {
            activity.paramPanel = LayoutInflater.from(activity).inflate(R.layout.view_report_inspect_element_params_panel, rootContainer.value, false)
        }
        // The panel is detached from rootContainer and from any other parent before addView.
        // Adding a view that still has a parent throws.
        rootContainer.value.removeView(activity.paramPanel)
        val paramPanelAux = activity.paramPanel
        val parent = paramPanelAux?.parent as? ViewGroup
        parent?.removeView(activity.paramPanel)
        rootContainer.value.addView(activity.paramPanel)
        activity.paramPanel?.visibility = View.VISIBLE
        val panelTitleTv = activity.paramPanel?.findViewById<TextView>(R.id.title_tv)
        val panelParamRv = activity.paramPanel?.findViewById<RecyclerView>(R.id.report_param_list)
        if (panelTitleTv != null && panelParamRv != null) {
            activity.paramPanel?.findViewById<View>(R.id.close_iv)?.setOnClickListener(MultiActionClickListener2(activity, 4))
            val paramList = ArrayList<ParamItem>()
            val eventChainList = h_2.b(null)
            val hasParentState = !DatongTracker.pageParams(null).isNullOrEmpty()
            var hasReportState = false
            val srcParamMap = mutableMapOf<String, Any?>()
            eventChainList.events.forEach {
                val eventAttr = ReportParams.attrsOf(it)
                if (eventAttr != null) {
                    // When page params exist, the first event with attributes goes under the
                    // own-params header and sets the title. Every later event gets a parent
                    // header. For example, with events A and B, A is the own group and B is a
                    // parent group. With no page params, A is also labelled as a parent and the
                    // title is not set.
                    if (!hasReportState && hasParentState) {
                        paramList += ParamItem("自身参数", isGroup = true)
                        panelTitleTv.text = eventAttr["report_element"]!!.toString()
                        hasReportState = true
                    } else {
                        val groupTitle = ParamItem("父参数 - " + eventAttr["report_element"], isGroup = true)
                        paramList += groupTitle
                    }
                    // The comparator puts report_element first in each group. A source key keeps
                    // the value from the earliest event that has it, so later events cannot
                    // overwrite it.
                    eventAttr.keys.sortedWith(ParamKeyComparator()).forEach { key ->
                        if (key.startsWith("source")) {
                            if (!srcParamMap.containsKey(key))
                                srcParamMap[key] = eventAttr[key]
                        } else
                            paramList += ParamItem(key, eventAttr[key]?.toString() ?: "", isGroup = false)
                    }
                }
            }
            activity.paramPanel?.setOnClickListener(ActionClickListener(activity, 7))
            // The source group is added only if at least one source key was found.
            if (srcParamMap.isNotEmpty()) {
                paramList += ParamItem("来源参数", isGroup = true)
                srcParamMap.keys.sortedWith(ParamKeyComparator()).forEach { key ->
                    paramList += ParamItem(key, srcParamMap[key]?.toString() ?: "")
                }
            }
            val panelRootView = activity.paramPanel?.findViewById<View>(R.id.panel_root)
            val adapter = ParamListAdapter(paramList, false)
            panelParamRv.adapter = adapter
            panelParamRv.layoutManager = LinearLayoutManager(activity)

            panelRootView?.let {
                // Keep the panel off screen until its height has been measured
                val lp = it.layoutParams as FrameLayout.LayoutParams
                // The panel is pushed far off screen while WRAP_CONTENT lets it lay out at full
                // height. PanelHeightRunnable runs after that layout and caps the height from the
                // measured size.
                lp.leftMargin = -99999
                lp.topMargin = -99999
                lp.height = FrameLayout.LayoutParams.WRAP_CONTENT
                it.layoutParams = lp
                it.post(PanelHeightRunnable(it, element, activity))
            }
        }
        // The anchor is disabled and recorded as pending, so repeat taps on the same element do
        // nothing. A tap on another anchor re-arms it at the top of onClick.
        anchorView.setOnClickListener(null)
        anchorView.isClickable = false
        activity.pending = Pair(element, anchorView)
        anchorView.isEnabled = false

        ClickTracker.Holder.INSTANCE.afterClick(v)
    }

}
