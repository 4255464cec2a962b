package com.brilatia.aegon.utils

import com.community.main.me.vip.VipMultiLang
import components.NetResponse
import org.json.JSONObject

class MultiLangFunction(private val target: Any, private val type: Int) : (Any?) -> Any? {

    override fun invoke(data: Any?): Any? {
        return when (type) {
            0 -> {
                // the response is only type-checked, nothing else is done with it
                data as NetResponse<*>
                // A target that is not an UploadInstalledListUtils throws ClassCastException, and
                // the result is always Unit.
                target as UploadInstalledListUtils
                Unit
            }
            else -> {
                val multiLangObj = target as JSONObject
                // data must be a String key. A null or non-String value throws before the lookup.
                VipMultiLang.optStringByKey(data as String, multiLangObj)
            }
        }
    }
}
