package com.brilatia.aegon.minigames.dialog

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Gson record of a shortcut show count for one "time" value.
 */
data class ShortcutShowRecord(
    @Expose @SerializedName("time") val time: String,
    @Expose @SerializedName("count") val count: Int
)
