/*
 * Holds a count together with a time string, serialized by Gson as "time" and "count".
 */
package com.brilatia.aegon.minigames.dialog

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class DialogCountRecord(
    @Expose @SerializedName("time") val time: String,
    @Expose @SerializedName("count") val count: Int
)
