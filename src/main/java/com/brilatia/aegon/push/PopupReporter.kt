/*
 * Builds analytics property maps for push popups and sends them through DatongTracker. getPopType
 * maps a push source to the reported pop_type, and for the auto-push sources it uses the pop_type
 * inside extData instead. The status helpers each fix a pop_status and pass through
 * onPopResultType2 or go straight into onPopResultReport, which assembles the map and tracks it.
 * reportPopExposure builds its own exposure map from PushData and the adapter's parameters.
 */
package com.brilatia.aegon.push

import android.view.View
import com.brilatia.aegon.app.client.AppClientStats
import com.brilatia.aegon.helper.gson.JsonUtils
import com.brilatia.aegon.push.base.BasePushAdapter
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.community.application.CommunityApplicationLike
import app.globals.AppBootstrap
import q9.FeatureFlags
import popup.PopContentFormatter

object PopupReporter {

    /**
     * A null or unlisted source gives "unknown_push". "AUTO_PUSH" with extData holding pop_type
     * "x" gives "x"; with no parsed map or no pop_type key it gives "AUTO_PUSH".
     */
    fun getPopType(
        pushSource: String?,
        extData: String?
    ): String {
        var type = "unknown_push"
        when (pushSource) {
            "AUTO_PUSH" -> {
                var popType: String = pushSource
                val map = JsonUtils.parseStringStringMap(extData)
                if (map != null) {
                    popType = map["pop_type"] ?: popType
                }
                type = popType
            }

            "AUTO_PUSH_TASK",
            "ACOMMUNITY_TASK_PUSH" -> {
                type = pushSource
                val map = JsonUtils.parseStringStringMap(extData)
                if (map != null) {
                    type = map["pop_type"] ?: type
                }
            }

            "ORDER_POP" -> {
                type = "order_pop"
            }

            "PACKAGE" -> {
                type = "operation_push_package"
            }

            "SEARCH" -> {
                type = "page_hot_search_push"
            }

            "INSTALL_POP" -> {
                type = "desktop_pop"
            }

            "TOPIC" -> {
                type = "operation_push_topic"
            }

            "APKPURE_UPDATE" -> {
                type = "update_apkpure_push"
            }
        }
        return type
    }

    // Reports the popup process result with the given pop_status
    fun onPopResultReport(
        pushSource: String?,
        firstType: Int,
        errSubType: Int,
        errDesc: String,
        reportPop: Map<String, String>?,
        popFirstType: String,
        extData: String?
    ) {
        val context = CommunityApplicationLike.getContext()

        // A fresh View is built from the application context for each report and is only handed to
        // DatongTracker.
        val view = View(context)

        val props: MutableMap<String, Any?> = HashMap()
        props["pop_type"] = getPopType(pushSource, extData)
        props["pop_first_type"] = popFirstType
        // firstType goes into pop_status, while pop_first_type comes from popFirstType.
        props["pop_status"] = firstType
        props["popup_process_errsubType"] = errSubType
        props["popup_process_errDesc"] = errDesc

        val activeSource: String? = AppClientStats.getActiveSource()
        props["active_source"] = activeSource ?: ""

        // Caller entries merge last, so a reportPop key such as pop_type replaces the computed
        // value; a null active source was already stored as an empty string.
        if (reportPop != null) {
            props.putAll(reportPop)
        }

        // The pop event goes out on every call, and the process-result event reuses the same map
        // only while the flag is on.
        DatongTracker.track(view, "pop", props, false)

        if (FeatureFlags.popupResultEnabled) {
            DatongTracker.trackEvent("App_PopUp_Process_Result", view, props, null)
        }
    }

    // pop_status 6 with pop_first_type "1"
    fun onPopError(
        errCode: Int,
        pushSource: String?,
        errDesc: String,
        extData: String?,
        reportPop: HashMap<String, String>?
    ) {
        // Unlike the other helpers here, this one reports pop_first_type "1".
        onPopResultReport(
            pushSource,
            6,
            errCode,
            errDesc,
            reportPop,
            "1",
            extData
        )
    }

    // Reports the exposure of a pop
    fun reportPopExposure(
        handler: BasePushAdapter,
        data: PushData
    ) {
        // A null title or body becomes empty before they are joined with no separator, so title
        // "Sale" with a null body formats as "Sale".
        val title = if (data.title != null) data.title else ""
        val body = if (data.body != null) data.body else ""

        val reportElement: MutableMap<String, Any?> = HashMap()
        reportElement["link_url"] = data.jumpUrl
        reportElement["pop_content"] = PopContentFormatter.format(title + body)
        reportElement["eid"] = "pop"
        reportElement["report_element"] = "pop"
        reportElement["pop_first_type"] = "2"

        // The order sets precedence: reportInfo overrides the defaults above, including
        // pop_first_type "2", and the adapter's dtParams then override both. reportElement is a
        // HashMap, so the cast holds.
        reportElement.putAll(data.reportInfo)

        val dtParams: MutableMap<String, Any?> = handler.addDtParams(data, reportElement as HashMap<String, Any>) as MutableMap<String, Any?>
        reportElement.putAll(dtParams)

        val initState = AppBootstrap.initState

        val application = CommunityApplicationLike.getApplication()

        val view = View(application)
        // The same map is tracked both as a pop element and as an "imp" event.
        DatongTracker.track(view, "pop", reportElement, false)
        DatongTracker.trackEvent("imp", view, reportElement, null)
    }

    // pop_status 5 without push source
    @JvmStatic
    fun onPopWarning(
        warningCode: Int,
        errDesc: String
    ) {
        // With no push source, getPopType reports these warnings as "unknown_push".
        onPopResultType2(
            null,
            5,
            warningCode,
            errDesc,
            null
        )
    }

    // pop_status 3
    fun onPopWithStatus(
        pushSource: String?,
        errSubType: Int,
        errDesc: String,
        reportPop: Map<String, String>?
    ) {
        onPopResultType2(
            pushSource,
            3,
            errSubType,
            errDesc,
            reportPop
        )
    }

    // pop_status 4 with an empty errDesc
    fun onPopCallbackInvoked(
        errSubType: Int,
        pushSource: String?,
        reportPop: Map<String, String>?
    ) {
        onPopResultType2(
            pushSource,
            4,
            errSubType,
            "",
            reportPop
        )
    }

    // Reports with pop_first_type "2"
    fun onPopResultType2(
        pushSource: String?,
        firstType: Int,
        errSubType: Int,
        errDesc: String,
        reportPop: Map<String, String>?,
        extData: String? = ""
    ) {
        // extData defaults to an empty string, which the three wrappers rely on because none of
        // them passes one.
        onPopResultReport(
            pushSource,
            firstType,
            errSubType,
            errDesc,
            reportPop,
            "2",
            extData
        )
    }
}
