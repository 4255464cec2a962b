/*
 * Builds parameter maps and sends them through DatongTracker for the garbage-clean flow: scan and
 * clean result scenes, permission pop-ups, and the first, second and third level category rows of
 * the results card. Each method that takes a view binds an element id and its map to the view and
 * then reports an exposure or a click. The event methods send named events with no view. All three
 * category levels share reportedKeys, so each entity key gets at most one exposure until it is
 * removed from the list. Storage fields come from GarbageSizeUtils.getStorageSizes, with available
 * computed as total minus used.
 */
package garbage2

import android.view.View
import androidx.room.o_2
import com.brilatia.aegon.statistics.datong.DatongTracker
import report.ExposePolicy
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap

object GarbageStatistics {
    /**
     * Only reportCleanupSummary uses this field; the other scene values are written as literals.
     */
    private val accessScene = "2136"

    /**
     * Null scan and cleanup sizes become 0L, and a null returnCode is sent as the text "null".
     * cleanTimelong must be non-null or the !! throws. dtGarbageSourceMap is added after the fixed
     * keys, so it overrides any of them with the same name. The storage keys are written after it,
     * so they override it in turn.
     */
    fun reportCleanupSummary(
        view: View?,
        scanGarbageResults: Long?,
        actualCleanupResults: Long?,
        cleanTimelong: Long?,
        returnCode: Int?,
        dtGarbageSourceMap : Map<String,Any>,
    ) {
        val dtParams = HashMap<String, Any>()
        dtParams["scene"] = accessScene
        dtParams["scan_garbage_results"] = scanGarbageResults ?: 0L
        dtParams["actual_cleanup_results"] = actualCleanupResults ?: 0L
        dtParams["return_code"] = returnCode.toString()
        dtParams["clean_timelong"] = cleanTimelong!!
        dtParams.putAll(dtGarbageSourceMap)
        val sizes = GarbageSizeUtils.getStorageSizes()
        val (totalSize, usedSize) = sizes
        dtParams["storage_total_size"] = totalSize.toString()
        // For example, 64 GB total and 44 GB used send the byte count of 20 GB. If getStorageSizes
        // failed, both values are "0".
        dtParams["storage_available_size"] = (totalSize - usedSize).toString()
        DatongTracker.bindElement(view, "scene", dtParams, false)
        DatongTracker.reportExposure(view,null)
    }

    /**
     * The check flag maps true to 1, and false or null to 2. The fold flag is the reverse: true
     * maps to 2, otherwise 1. first_position is 1-based, so position 0 is sent as 1.
     */
    fun reportFirstCategoryExposure(
        entityHashCode:Any,
        view: View,
        reuseView: View?,
        garbageCleanupFirstCategoryResults: String?,
        isFirstCheckParams: Boolean?,
        isFoldParams: Boolean?,
        isReExpose : Boolean,
        firstPosition: Int,
        ) {
        val dtParams = HashMap<String, Any>()
        dtParams["scene"] = "2135"
        dtParams["model_type"] = "1102"
        dtParams["module_name"] = "clean_results_card"
        dtParams["garbage_cleanup_first_category_results"] = garbageCleanupFirstCategoryResults ?:""
        dtParams["first_check_params"] = if (isFirstCheckParams == true) 1 else 2
        dtParams["fold_params"]  = if (isFoldParams == true) 2 else 1
        dtParams["first_position"] = firstPosition + 1

        DatongTracker.bindElement(view, "cleanup_first_category", dtParams, false)
        // The reuse id comes from the row position, so position 0 gives
        // "cleanup_first_category_0".
        val reuseId = "cleanup_first_category_$firstPosition"
        o_2.m(view, reuseId)
        o_2.l(view, ExposePolicy.REPORT_NONE)
        DatongTracker.bindReuseView(view, reuseView)
        // A re-exposure is sent as a click and skips reportedKeys entirely. Otherwise the exposure
        // is sent only the first time entityHashCode is seen, with keys compared by equals.
        if (isReExpose){
            DatongTracker.reportClick(view,null)
        } else {
            if (!reportedKeys.contains(entityHashCode)) {
                reportedKeys.add(entityHashCode)
                DatongTracker.reportExposure(view,null)
            }
        }
    }

    fun reportCancelClick(
        view: View,
        popType: String,
        commentParams: Map<String, Any>,
    ) {
        val dtParams = HashMap<String, Any>()
        dtParams["scene"] = "2133"
        dtParams["pop_type"] = popType
        // commentParams is added last, so it can override scene and pop_type.
        dtParams.putAll(commentParams)
        DatongTracker.bindElement(view, "cancel_button", dtParams, false)
        DatongTracker.reportClick(view,null)
    }

    /**
     * Binds the same map to three element ids in turn on one view and reports after each bind, so
     * one call produces three exposures.
     */
    fun reportPopExposure(view: View, popType: String, commentParams: Map<String, Any>) {
        val dtParams = HashMap<String, Any>()
        dtParams["scene"] = "2133"
        dtParams["pop_type"] = popType
        dtParams.putAll(commentParams)
        DatongTracker.bindElement(view, "pop", dtParams, false)
        DatongTracker.reportExposure(view,null)
        DatongTracker.bindElement(view, "cancel_button", dtParams, false)
        DatongTracker.reportExposure(view,null)
        DatongTracker.bindElement(view, "to_authorize_button", dtParams, false)
        DatongTracker.reportExposure(view,null)
    }

    /**
     * Follows the same three-exposure pattern as reportPopExposure, with a fixed pop_type and
     * different button ids.
     */
    fun reportStoragePermissionPop(view: View, commentParams: Map<String, Any>) {
        val dtParams = HashMap<String, Any>()
        dtParams["scene"] = "2133"
        dtParams["pop_type"] = "WRITE_EXTERNAL_STORAGE"
        dtParams.putAll(commentParams)
        DatongTracker.bindElement(view, "pop", dtParams, false)
        DatongTracker.reportExposure(view,null)
        DatongTracker.bindElement(view, "prohibit_button", dtParams, false)
        DatongTracker.reportExposure(view,null)
        DatongTracker.bindElement(view, "allow_popups_button", dtParams, false)
        DatongTracker.reportExposure(view,null)
    }

    fun reportAuthorizeClick(view: View, popType: String, commentParams: Map<String, Any>) {
        val dtParams = HashMap<String, Any>()
        dtParams["scene"] = "2133"
        dtParams["pop_type"] = popType
        dtParams.putAll(commentParams)
        DatongTracker.bindElement(view, "to_authorize_button", dtParams, false)
        o_2.l(view, ExposePolicy.REPORT_NONE)
        DatongTracker.reportClick(view,null)
    }

    /**
     * returnCode and scanTimelong must be non-null or the !! throws. Unlike reportCleanupSummary,
     * commentParams is added after the storage keys here, so it can override them.
     */
    fun reportScanResultCard(
        view: View?,
        scanGarbageResults: Long?,
        scanTimelong: Long?,
        returnCode: Int?,
        commentParams: Map<String, Any>
    ) {
        val sizes = GarbageSizeUtils.getStorageSizes()
        val (totalSize, usedSize) = sizes
        val dtParams = HashMap<String, Any>()
        dtParams["scene"] = "2135"
        dtParams["scan_garbage_results"] = scanGarbageResults ?: 0L
        dtParams["return_code"] = returnCode!!
        dtParams["scan_timelong"] = scanTimelong!!
        dtParams["storage_total_size"] = totalSize.toString()
        dtParams["storage_available_size"] = (totalSize - usedSize).toString()
        dtParams.putAll(commentParams)
        DatongTracker.bindElement(view, "scene", dtParams, false)
        o_2.l(view, ExposePolicy.REPORT_NONE)
        DatongTracker.reportExposure(view,null)
    }

    /**
     * Uses the same code mapping and 1-based position as reportFirstCategoryExposure, but sets no
     * ExposePolicy on the view.
     */
    fun reportSecCategoryExposure(
        entityHashCode:Any,
        view: View,
        reuseView: View?,
        garbageCleanupSecCategoryResults: String?,
        isSecCheckParams: Boolean?,
        isSecFoldParams: Boolean?,
        isReExpose : Boolean,
        secPosition: Int,
        ) {
        val dtParams = HashMap<String, Any>()
        dtParams["scene"] = "2135"
        dtParams["model_type"] = "1102"
        dtParams["module_name"] = "clean_results_card"
        dtParams["garbage_cleanup_sec_category_results"] = garbageCleanupSecCategoryResults ?:""
        dtParams["sec_check_params"] = if (isSecCheckParams == true) 1 else 2
        dtParams["sec_fold_params"] = if (isSecFoldParams == true) 2 else 1
        dtParams["sec_position"] = secPosition + 1

        DatongTracker.bindElement(view, "cleanup_sec_category", dtParams, false)
        val reuseId = "cleanup_sec_category_$secPosition"
        o_2.m(view, reuseId)
        DatongTracker.bindReuseView(view, reuseView)
        if (isReExpose) {
            DatongTracker.reportClick(view,null)
        } else {
            if (!reportedKeys.contains(entityHashCode)) {
                reportedKeys.add(entityHashCode)
                DatongTracker.reportExposure(view,null)
            }
        }
    }

    fun reportCleanResultEvent(size: Long?, time: Long, code: Int) {
        // LinkedHashMap keeps size, time and code in the order they are inserted, and a null size
        // is sent as 0L.
        val dtParams = LinkedHashMap<String, Any>()
        dtParams["size"] = size ?: 0L
        dtParams["time"] = time
        dtParams["code"] = code
        DatongTracker.reportEvent("garbage_clean_result", dtParams)
    }

    fun reportLanguageChange(code: Int, oldLanguage: String, newLanguage: String) {
        val dtParams = LinkedHashMap<String, Any>()
        dtParams["old_language"] = oldLanguage
        dtParams["new_language"] = newLanguage
        dtParams["code"] = code
        DatongTracker.reportEvent("garbage_language_change", dtParams)
    }

    /**
     * Has the same shape as reportCleanResultEvent but is sent under the scan event name.
     */
    fun reportScanResultEvent(size: Long?, time: Long, code: Int) {
        val dtParams = LinkedHashMap<String, Any>()
        dtParams["size"] = size ?: 0L
        dtParams["time"] = time
        dtParams["code"] = code
        DatongTracker.reportEvent("garbage_scan_result", dtParams)
    }

    /**
     * Takes no re-expose flag, so a third-level row is never reported as a click and is exposed at
     * most once per key.
     */
    fun reportThirdCategoryExposure(
        entityHashCode:Any,
        view: View,
        reuseView: View?,
        garbageCleanupThirdCategoryResults: String?,
        isThirdCheckParams: Boolean?,
        isThirdFoldParams: Boolean?,
        thirdPosition: Int,
    ) {
        val dtParams = HashMap<String, Any>()
        dtParams["scene"] = "2135"
        dtParams["model_type"] = "1102"
        dtParams["module_name"] = "clean_results_card"
        dtParams["garbage_cleanup_third_category_results"] = garbageCleanupThirdCategoryResults ?:""
        dtParams["third_check_params"] = if (isThirdCheckParams == true) 1 else 2
        dtParams["third_fold_params"] = if (isThirdFoldParams == true) 2 else 1
        dtParams["third_position"] = thirdPosition + 1

        DatongTracker.bindElement(view, "cleanup_third_category", dtParams, false)
        val reuseId = "cleanup_third_category_$thirdPosition"
        o_2.m(view, reuseId)
        DatongTracker.bindReuseView(view, reuseView)
        if (!reportedKeys.contains(entityHashCode)) {
            reportedKeys.add(entityHashCode)
            DatongTracker.reportExposure(view,null)
        }
    }

    /**
     * Shared by all three category levels, so the same key reported at one level also suppresses
     * exposure at the others. Lookups scan the whole list, and this object only ever adds entries.
     */
    val reportedKeys = ArrayList<Any>()
}
