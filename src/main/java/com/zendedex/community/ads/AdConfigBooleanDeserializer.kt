package com.zendedex.community.ads

import com.google.gson.f_2
import com.google.gson.g_2
import com.google.gson.k_2
import app.text.transform.StringSuffixUtils

class AdConfigBooleanDeserializer : f_2<Boolean> {
    override fun a(element: g_2): Boolean {
        // Any element that is not a k_2 reads as false.
        if (element !is k_2){
            return false
        }
        if (element.b is Boolean){
            return element.c()
        }
        // Text "true" or "1", in any case, gives true. Everything else gives false.
        val value = element.k()
        return StringSuffixUtils.equals(value, "true", true) || StringSuffixUtils.equals(
            value,
            "1",
            true
        )
    }
}
