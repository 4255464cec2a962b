package com.brilatia.aegon.statistics.datong

import android.view.View
import com.tencent.qqlive.module.videoreport.inner.VideoReportInner
import report.ExposePolicy
import report.ReportPolicy

/** Reports the view as the element elementId with these params (reuse: the id is reused in lists). */
fun View.reportExtensionEntity(elementId: String, params: Map<String, *>?, reuse: Boolean) {
    DatongTracker.bindElement(this, elementId, params, reuse)
}

/** Which exposures of the view are reported. */
fun View.setViewExposePolicy(policy: ExposePolicy) {
    VideoReportInner.getInstance().setElementExposePolicy(this, policy)
}

/** Whether clicks on the view are reported. */
fun View.setViewReportPolicy(policy: ReportPolicy) {
    VideoReportInner.getInstance().setElementClickPolicy(this, policy)
}
