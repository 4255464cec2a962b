/*
 * Pairs an AppCardData with tag and category lists and gives string-only access to the data's
 * config map.
 */
package com.brilatia.aegon.app.newcard.impl

import com.brilatia.aegon.app.newcard.model.AppCardData
import com.brilatia.proto.nano.CategoryInfoProtos.CategoryInfo

/**
 * 卡片配置持有者，封装 config 访问
 */
class CardConfigHolder {
    lateinit var data: AppCardData

    @JvmField
    var tags: List<String> = ArrayList()

    @JvmField
    var categories: List<CategoryInfo> = ArrayList()

    /**
     * Returns "" for a null config, a missing key or a non-String value. Calling it before data is
     * assigned throws.
     */
    fun getConfigValue(key: String): String {
        return data.config?.get(key) as? String ?: ""
    }
}
