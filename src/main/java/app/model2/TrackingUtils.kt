/*
 * Static helpers that attach reporting parameters to views through DatongTracker, or hand views to
 * ExposureTracker. trackCardExposure and trackMomentExposure only tag a view with an element id
 * and a parameter map. trackCollectButton and trackExposure also report an "imp" event at once
 * with the same map. Positions come in 0-based and are reported 1-based. getCommentFilterText
 * reads the comment filter labels from an adapter's header.
 */
package app.model2

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.brilatia.aegon.cms.adapter.MultipleItemCMSAdapter
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.proto.nano.CommentInfoProtos
import com.zendedex.community.R
import exposure.ExposureTracker
import trackevent.TrackEvent
import java.util.HashMap
import java.util.Locale

object TrackingUtils {

    @JvmStatic
    fun getCommentFilterText(multipleItemCMSAdapter: MultipleItemCMSAdapter?): String? {
        // Returns null when the adapter, its header layout or the filter layout is absent.
        val layout = multipleItemCMSAdapter?.headerLayout?.findViewById<LinearLayout>(R.id.app_detail_comment_filter)
            ?: return null
        val filterLeftTv = layout.findViewById<TextView>(R.id.left_menu_tv)
        val filterRightTv = layout.findViewById<TextView>(R.id.right_menu_tv)
        // Labels A and B give "A|B" while the right menu is visible; otherwise only the left label
        // is returned.
        return if (filterRightTv.visibility == View.VISIBLE) {
            "${filterLeftTv.text}|${filterRightTv.text}"
        } else {
            filterLeftTv.text.toString()
        }
    }

    @JvmStatic
    fun trackViewAfter(view: View?) {
        if (view == null) return
        ExposureTracker.getInstance().trackView(view, TrackEvent.METHOND_AFTER)
    }

    @JvmStatic
    fun trackCardExposure(view: View?, modelType: Int, moduleName: String?, position: Int, type: String?) {
        val datongData = HashMap<String, Any?>()
        // view_momont_type is added only for a non-null type, while the other keys are always set,
        // with moduleName possibly null.
        type?.let {
            datongData["view_momont_type"] = it
        }
        datongData["model_type"] = modelType
        datongData["module_name"] = moduleName
        // Adapter position 0 is reported as 1.
        datongData["position"] = position + 1
        DatongTracker.setElementParams(view, "card", datongData, false)
    }

    @JvmStatic
    fun trackCollectButton(collectParams: Int, view: View?) {
        if (view == null) return
        val map = HashMap<String, Any?>()
        map["collect_params"] = collectParams
        DatongTracker.setElementParams(view, "collect_button", map, false)
        DatongTracker.reportEvent("imp", view, map, null)
    }

    @JvmStatic
    fun trackMomentExposure(view: View?, info: CommentInfoProtos.CommentInfo?, position: Int) {
        // A null info leaves the view untouched.
        info?.let {
            val datongData = HashMap<String, Any?>()
            // Lowercased with Locale.ROOT so the match does not depend on the device locale:
            // "Post" and "POST" both give 2, and a null or unknown type leaves moment_type out of
            // the map.
            val momentType = when (it.type?.lowercase(Locale.ROOT)) {
                "story" -> 1
                "post" -> 2
                "review" -> 5
                else -> -1
            }
            if (momentType != -1) {
                datongData["moment_type"] = momentType
            }
            datongData["moment_id"] = it.id
            datongData["related_package_name"] = it.packageName
            // 评分不大于 0 时上报 -1
            val score = it.score
            datongData["rating_star"] = if (score > 0) score else -1L
            datongData["small_position"] = position + 1
            datongData["like_num"] = it.supportLen
            datongData["comment_num"] = it.total
            DatongTracker.setElementParams(view, "moment", datongData, false)
        }
    }

    @JvmStatic
    fun trackExposure(view: View?, key: String?) {
        if (view == null) return
        // The empty map still tags the view under key and goes along with the "imp" event.
        val map = HashMap<String, Any?>(0)
        DatongTracker.setElementParams(view, key, map, false)
        DatongTracker.reportEvent("imp", view, map, null)
    }

}
