package com.zaldetro.booster.sdk.model

import com.google.gson.annotations.SerializedName

/**
 * 游戏服务器目标地址
 */
data class GameServerDestination(
    @SerializedName("address")
    val address: String,

    @SerializedName("port")
    val port: Int,

    @SerializedName("is_domain")
    val isDomain: Boolean
)
