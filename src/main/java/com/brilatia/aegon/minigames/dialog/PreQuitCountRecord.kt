package com.brilatia.aegon.minigames.dialog

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PreQuitCountRecord(
    @Expose @SerializedName("time") val time: String,
    @Expose @SerializedName("count") val count: Int
)
