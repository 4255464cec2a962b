/*
 * Builds the analytics parameters for auto-popup search pushes. Both reporting hooks write a
 * pop_type derived from the push type and ext, plus the search keyword read from the jump URL's
 * "query" parameter. Only the report hook also adds active_source, which depends on popFirstType.
 */
package app.push

import android.net.Uri
import com.brilatia.aegon.app.client.AppClientEvent
import com.brilatia.aegon.push.PopupReporter
import com.brilatia.aegon.push.PushData
import com.brilatia.aegon.push.base.BasePushAdapter

/**
 * 自动弹窗搜索推送适配器
 */
class AutoPopupSearchPushAdapter : BasePushAdapter() {

    companion object {
        /**
         * 从 jumpUrl 中提取 query 参数
         */
        fun extractQueryParam(jumpUrl: String?): String {
            // A null or empty URL yields an empty keyword and is not parsed.
            if (jumpUrl.isNullOrEmpty()) {
                return ""
            }
            return try {
                val uri = Uri.parse(jumpUrl)
                uri.getQueryParameter("query") ?: ""
            } catch (e: Exception) {
                ""
            }
        }
    }

    override fun addReportParams(pushData: PushData, dtMap: HashMap<String, Any>, popFirstType: String): HashMap<String, Any> {
        val pushType = pushData.type
        val popType = PopupReporter.getPopType(pushType, pushData.ext ?: "")
        dtMap["pop_type"] = popType

        // Only the exact string "1" selects the AUTO_PUSH_POPUP_FIREBASE ordinal; any other value,
        // "" included, selects PUSH_START_SEARCH.
        val sourceValue = if (popFirstType == "1") {
            AppClientEvent.AUTO_PUSH_POPUP_FIREBASE.ordinal
        } else {
            AppClientEvent.PUSH_START_SEARCH.ordinal
        }
        dtMap["active_source"] = sourceValue

        // 从 jumpUrl 中提取 query 参数
        dtMap["hot_search_keyword"] = extractQueryParam(pushData.jumpUrl)

        // The caller's map is mutated in place, and that same instance is returned.
        return dtMap
    }

    override fun addDtParams(pushData: PushData, dtMap: HashMap<String, Any>): HashMap<String, Any> {
        val pushType = pushData.type
        val popType = PopupReporter.getPopType(pushType, pushData.ext ?: "")
        dtMap["pop_type"] = popType

        // 从 jumpUrl 中提取 query 参数
        dtMap["hot_search_keyword"] = extractQueryParam(pushData.jumpUrl)

        return dtMap
    }
}
