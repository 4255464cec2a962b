/*
 * Gson model with a display string, a need_pull flag and an optional pull_url.
 */
package com.brilatia.aegon.push

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class PullInfo(
    @SerializedName("display")
    @Expose
    val display: String,
    @SerializedName("need_pull")
    @Expose
    val needPull: Boolean,
    @SerializedName("pull_url")
    @Expose
    val pullUrl: String?
)
