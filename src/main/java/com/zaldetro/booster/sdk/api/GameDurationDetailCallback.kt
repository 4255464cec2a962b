/*
 * Extends the duration callback with a member-duration variant and routes the plain three-argument
 * result into it.
 */
package com.zaldetro.booster.sdk.api

/**
 * 游戏时长查询结果回调（含会员时长）。
 */
interface GameDurationDetailCallback : GameDurationCallback {
    /**
     * @param durationSec 账户可用时长，单位：秒
     * @param memberDurationSec 会员时长，单位：秒
     */
    fun onResult(
        success: Boolean,
        durationSec: Long,
        memberDurationSec: Long,
        errorMsg: String
    )

    /**
     * Callers using the three-argument form still reach the detail handler, with member duration
     * set to 0.
     */
    override fun onResult(success: Boolean, durationSec: Long, errorMsg: String) {
        onResult(success, durationSec, 0L, errorMsg)
    }
}
