/*
 * Puts the device gaid from AdConfigHolder into a URL, both as a gaid query value and in place of
 * a literal placeholder.
 */
package com.brilatia.aegon.utils

import app.config.AdConfigHolder
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

class GaidUrlUtils{
    companion object{
        val gaidPattern = Regex("__\\{\\{gaid\\}\\}__")
        val encodedGaidPattern = Regex("__%7B%7Bgaid%7D%7D__")

        /**
         * A null URL gives "". An existing gaid parameter has all its values replaced by one,
         * moved to the end: "a?gaid=x&b=1" becomes "a?b=1&gaid=G". The plain and percent-encoded
         * placeholders are then replaced everywhere.
         */
        fun replaceGaid(originalUrl: String?): String {
            if(originalUrl == null){
                return ""
            }

            val gaid = AdConfigHolder.gaid
            var resultUrl = originalUrl
            try {
                val httpUrl = resultUrl.toHttpUrlOrNull()
                if(httpUrl?.queryParameterNames?.contains("gaid") == true){
                    val builder = httpUrl.newBuilder()
                    builder.removeAllQueryParameters("gaid")
                    builder.addQueryParameter("gaid", gaid)
                    resultUrl = builder.toString()
                }
            }catch (e: Exception){
            }

            resultUrl = gaidPattern.replace(resultUrl, gaid)
            resultUrl = encodedGaidPattern.replace(resultUrl, gaid)
            return resultUrl
        }
    }
}
