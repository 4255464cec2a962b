/*
 * Gson model with one JSON field, interval_hour, read into a non-null Int.
 */
package com.brilatia.aegon.push

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class IntervalControl(
    @SerializedName("interval_hour")
    @Expose
    val intervalHour: Int,
)
