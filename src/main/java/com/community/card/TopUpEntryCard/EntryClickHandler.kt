/*
 * Handles a click in one of two ways chosen by kind: 0 hides the anchor view and saves the id of a
 * NotifyInfo payload, while any other value opens garbage cleaning from the anchor context, binds
 * and reports tracking data on the payload page's deeperCleaningView, and finishes the anchor if
 * it is an Activity. Both branches run their work between the click tracker's beforeClick and
 * afterClick on the clicked view.
 */
package com.community.card.TopUpEntryCard

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.room.o_2
import com.brilatia.aegon.oneopti.pages.OptiResultPage
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.utils.AppNavigator
import com.tencent.trpcprotocol.projecta.common.common_card.nano.NotifyInfo
import report.ExposePolicy
import report.ReportPolicy
import topup.IdFileStore
import tracking.ClickTracker

/**
 * 点击处理器
 */
class EntryClickHandler(
    val kind: Int,
    val anchor: Any,
    val payload: Any
) : View.OnClickListener {
    override fun onClick(view: View) {
        // anchor and payload are cast inside each branch, so their runtime types must match kind,
        // otherwise a ClassCastException is thrown.
        when (kind) {
            0 -> {
                val tracker = ClickTracker.Holder.instance
                tracker.beforeClick(view)
                (anchor as View).visibility = View.GONE
                IdFileStore.saveId((payload as NotifyInfo).id)
                tracker.afterClick(view)
            }

            else -> {
                val tracker = ClickTracker.Holder.instance
                tracker.beforeClick(view)
                // The same map goes to navigation and is copied into the tracking parameters, so
                // both carry identical values.
                val p = hashMapOf("last_effect_time" to "86400000", "source_type" to "1")
                AppNavigator.openGarbageClean(anchor as Context, p)
                val data = payload as OptiResultPage
                DatongTracker.bindElement(
                    data.deeperCleaningView,
                    "clean_up_button",
                    buildMap<String, Any> {
                        putAll(p)
                        put("scene", 2160L)
                        // The page must have a non-null score, since !! throws otherwise.
                        put("optimize_score", "${data.score!!}")
                        put("garbage_cleanup_results", "0")
                    },
                    false
                )
                o_2.l(data.deeperCleaningView, ExposePolicy.REPORT_NONE)
                o_2.j(data.deeperCleaningView, ReportPolicy.REPORT_NONE)
                DatongTracker.reportClick(data.deeperCleaningView, null)
                if (anchor is Activity) anchor.finish()
                tracker.afterClick(view)
            }
        }
    }
}
