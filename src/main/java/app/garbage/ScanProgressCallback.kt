/*
 * Receives disk-scan events and drives the scanning screen. Start and finish send exposure
 * reports. Each found item grows the displayed size and updates the button text and progress bar.
 * At the end of the scan the sizes are stored, the result tree is filled and the page changes. The
 * startTime Ref is the base for every reported duration. A scan with no rubbish shows child 4, and
 * an error shows child 5.
 */
package app.garbage

import androidx.room.o_2
import androidx.work.impl.model.ReportParamPairs
import com.brilatia.aegon.garbage.activity.GarbageCleanActivity
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.zendedex.community.R
import report.ExposePolicy
import garbage.RubbishQueue
import garbage2.GarbagePrefs
import garbage2.GarbageStatistics
import kotlin.jvm.internal.Ref
import tmsdk.fg.module.cleanV2.RubbishEntity
import tmsdk.fg.module.cleanV2.RubbishHolder

class ScanProgressCallback(
    private val activity: GarbageCleanActivity,
    private val startTime: Ref.LongRef,
) : RubbishQueue() {

    override fun onScanStarted() {
        val page = activity.scanningPage
        val eventParams = HashMap<String, Any?>()
        eventParams["scene"] = "2134"
        // commentParams are added after scene, so a scene key among them would replace 2134.
        eventParams.putAll(activity.commentParams)
        DatongTracker.reportExposure(
            page,
            "scene", eventParams, false
        )
        DatongTracker.bindReportParams(page, null)
        o_2.l(page, ExposePolicy.REPORT_NONE)
        // Report scan start Event
        DatongTracker.reportEvent("garbage_scan_start", LinkedHashMap<String, Any?>())
    }

    /**
     * 已扫描出的垃圾
     *
     * @param rubbishEntity 垃圾信息
     * @param percent 扫描进度百分比
     */
    override fun onRubbishFound(rubbishEntity: RubbishEntity?, percent: Int) {
        // Sizes add up one entity at a time; a null entity adds nothing, but the text and the bar
        // still update.
        activity.scanningPage?.let { page ->
            // increase rubbish size in scanning page
            rubbishEntity?.let { r ->
                page.garbageSizeView?.let { gsv ->
                    gsv.rubbishSize = r.size + gsv.rubbishSize
                }
            }
            // update percent
            page.cleanButton?.let { cb ->
                cb.text = page.context.getString(R.string.garbage_scanning_junk) + " " + percent + "%"
            }
            // The bar runs backwards: 30 percent scanned sets progress to 70.
            page.progressBar?.let { pb ->
                pb.progress = (100 - percent)
            }
        }
    }

    /**
     * 扫描结束时告知
     *
     * @param errorCode scan error code
     * @param rubbishHolder RubbishHolder, containing Rubbish Group-Items
     */
    override fun onScanFinished(
        errorCode: Int,
        rubbishHolder: RubbishHolder?
    ) {
        // Total and selected sizes are saved in separate commits, both synchronous, and both are
        // skipped when rubbishHolder is null.
        rubbishHolder?.let {
            val editor = GarbagePrefs.prefs.edit()
            editor.putLong("garbage_size", it.getAllRubbishFileSize())
            editor.commit()
        }
        rubbishHolder?.let {
            val editor = GarbagePrefs.prefs.edit()
            editor.putLong("suggest_garbage_size", it.getSelectedRubbishFileSize())
            editor.commit()
        }
        // Duration is whole seconds since startTime; the error code is sent as 0 on this success
        // path.
        GarbageStatistics.reportScanResultEvent(
            rubbishHolder?.getAllRubbishFileSize(),
            (System.currentTimeMillis() - startTime.element) / 1000,
            0
        )
        activity.let { a -> // Report Card
            GarbageStatistics.reportScanResultCard(
                a.scanningPage,
                rubbishHolder?.getAllRubbishFileSize(),
                (System.currentTimeMillis() - startTime.element) / 1000,
                0,
                commentParams = a.commentParams
            )
        }
        val treeView = activity.scanningPage?.treeView
        val eventParams = HashMap<String, Any?>()
        eventParams["scene"] = "2135"
        eventParams["model_type"] = "1102"
        ReportParamPairs.b(1, "module_name", "clean_results_card", "position", eventParams)
        // Added after the fixed keys, so commentParams win on any clash.
        eventParams.putAll(activity.commentParams)
        DatongTracker.reportExposure(
            treeView,
            "card", eventParams, false
        )
        DatongTracker.bindReportParams(treeView, null)
        // The tree gets the holder even when it is null, before the empty check below.
        activity.scanningPage?.updateRubbishes(rubbishHolder)
        // A null holder or a total of zero or less switches to child 4, which is set only when it
        // is not already shown.
        if (rubbishHolder == null || rubbishHolder.getAllRubbishFileSize() <= 0L) {//如果没扫描出来垃圾
            activity.pageFlipper?.let { pf ->
                if (pf.displayedChild != 4) {
                    pf.displayedChild = 4
                }
            }
        }
    }

    override fun onScanError(
        errorCode: Int,
        rubbishHolder: RubbishHolder?
    ) {
        // Reports the real errorCode, unlike the 0 sent from onScanFinished.
        GarbageStatistics.reportScanResultEvent(
            rubbishHolder?.getAllRubbishFileSize(),
            (System.currentTimeMillis() - startTime.element) / 1000,
            errorCode
        )
        activity.let { a -> // Report Card
            GarbageStatistics.reportScanResultCard(
                a.scanningPage,
                rubbishHolder?.getAllRubbishFileSize(),
                (System.currentTimeMillis() - startTime.element) / 1000,
                errorCode,
                commentParams = a.commentParams
            )
        }
        activity.scanningPage?.updateRubbishes(null)
        // On error the tree has already been emptied. Unless child 5 is already displayed, the
        // error page gets retry type 1 before it is shown.
        if (activity.pageFlipper?.displayedChild != 5) {
            activity.errorPage?.retryType = 1
            activity.pageFlipper?.displayedChild = 5
        }
    }
}
