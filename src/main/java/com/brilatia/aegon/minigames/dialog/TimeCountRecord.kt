/*
 * Holds the same time and count pair as TimeCountItem, with identical Gson field mapping.
 */
package com.brilatia.aegon.minigames.dialog

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class TimeCountRecord(
    @Expose
    @SerializedName("time")
    val time: String,
    @Expose
    @SerializedName("count")
    val count: Int
)
