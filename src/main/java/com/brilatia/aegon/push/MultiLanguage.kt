/*
 * Gson model with English and Chinese variants of one text, under the keys en and zh; either may
 * be null.
 */
package com.brilatia.aegon.push

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class MultiLanguage(
    @SerializedName("en")
    @Expose
    val en: String?,
    @SerializedName("zh")
    @Expose
    val zh: String?,
)
