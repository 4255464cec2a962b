package com.zaldetro.booster.sdk.dto

import com.google.gson.JsonElement

/**
 * 加速配置
 * @param game_id 游戏ID
 * @param region 区域
 * @param `package` 主包名；如 "com.example.app"
 * @param ext_pkg 扩展包名列表；如 ["com.example.app1", "com.example.app2"]
 * @param enable_ipv6 是否启用 IPv6
 * @param mode  模式
 * @param observatory 探测配置
 * @param routing 路由配置
 */
data class BoostConfig(
    val game_id: String,
    val region: String,
    val `package`: String,
    val ext_pkg: List<String>,
    val enable_ipv6: Boolean,
    val mode: Int,
    val observatory: Observatory,
    val routing: Any?,
    val routingObj: JsonElement?
)
