/*
 * Handles search pushes. They are enabled only when the content_notification preference is true.
 * Both report maps get a hot_search_keyword taken from the query parameter of the push's jump URL.
 */
package app.push

import android.net.Uri

import com.brilatia.aegon.push.PushData
import com.brilatia.aegon.push.base.BasePushAdapter

import logging.Logger2
import app.settings.SettingsManager

import java.util.HashMap

class SearchPushAdapter : BasePushAdapter() {
    private val log = Logger2("SearchPushManager")

    override fun isEnabled(pushData: PushData): Boolean {
        // Preferences are initialised before they are read. A missing key counts as off, so pushes
        // stay disabled until the setting is stored as true.
        SettingsManager.instance!!.initPreferences()
        if (!SettingsManager.instance!!.preferences!!
                .getBoolean("content_notification", false)
        ) {
            log.info("未打开客户端push开关")
            return false
        }
        return true
    }

    override fun addReportParams(
        pushData: PushData,
        dtMap: HashMap<String, Any>,
        popFirstType: String
    ): HashMap<String, Any> {
        dtMap["hot_search_keyword"] = extractQueryKeyword(pushData.jumpUrl)
        return dtMap
    }

    override fun addDtParams(
        pushData: PushData,
        dtMap: HashMap<String, Any>
    ): HashMap<String, Any> {
        dtMap["hot_search_keyword"] = extractQueryKeyword(pushData.jumpUrl)
        return dtMap
    }

    companion object {
        @JvmStatic
        fun extractQueryKeyword(url: String?): String {
            var queryKeyword = ""
            if (url == null || url.isEmpty()) {
                return ""
            }
            try {
                val uri = Uri.parse(url)
                // For a jump URL ending in ?query=phone the keyword is "phone". A null, empty or
                // query-less URL, or one that throws while parsing, yields "".
                queryKeyword = uri.getQueryParameter("query") ?: ""
            } catch (e: Exception) {
            }
            return queryKeyword
        }
    }
}
