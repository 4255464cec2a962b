package com.zaldetro.booster.sdk.api

/**
 * 时长查询结果回调。
 */
interface GameDurationCallback {
    /**
     * @param durationSec 剩余可用时长，单位：秒
     */
    fun onResult(success: Boolean, durationSec: Long, errorMsg: String)
}
