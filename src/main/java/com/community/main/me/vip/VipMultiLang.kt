package com.community.main.me.vip

import org.json.JSONObject
import app.settings.SettingsManager

/** 多语言 JSON 对象解析，如 {"en":"","zh":""} */
object VipMultiLang {

    /**
     * 解析多语言对象或纯文案。
     * 依次取 当前 app 语言 → en → zh → zh-CN → zh_CN 中第一个非空值；都没有或非 JSON 时返回 [raw]。
     */
    fun parse(raw: String?, lang: String? = null): String {
        if (raw.isNullOrBlank()) return ""
        val trimmed = raw.trim()
        // Text not starting with "{" is returned as given, without trimming.
        if (!trimmed.startsWith("{")) return raw
        val current = lang
            ?: runCatching { SettingsManager.getAppLocale()?.language.orEmpty() }.getOrDefault("en")
        return try {
            val o = JSONObject(trimmed)
            val keys = listOf(current, "en", "zh", "zh-CN", "zh_CN")
                .firstNotNullOfOrNull { k -> optStringByKey(k, o) }
                ?: raw
            keys
        } catch (_: Exception) {
            raw
        }
    }

    /** [obj] 中 [key] 的非空文案；缺失或空白时返回 null。 */
    fun optStringByKey(key: String, obj: JSONObject): String? =
        obj.optString(key).takeIf { it.isNotBlank() }
}
