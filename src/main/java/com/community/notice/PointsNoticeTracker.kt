/*
 * Wraps DatongTracker: onExposure attaches report params to a root view under an element id, and
 * onClickExposure tags a view with one.
 */
package com.community.notice

import android.view.View
import com.brilatia.aegon.statistics.datong.DatongTracker

class PointsNoticeTracker {

    fun onExposure(rootView: View, elementId: String, params: Map<String, Any>) {
        DatongTracker.setElementParams(rootView, elementId, params, false)
    }

    fun onClickExposure(view: View, elementId: String) {
        DatongTracker.setElementId(view, elementId, false)
    }
}
