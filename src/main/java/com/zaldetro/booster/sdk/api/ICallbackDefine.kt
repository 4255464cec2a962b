/*
 * Chooses the callback overload at runtime, so only detail implementers receive member duration.
 */
package com.zaldetro.booster.sdk.api

/** 若业务侧实现了 [GameDurationDetailCallback]，改为回调 [GameDurationDetailCallback.onResult]（含会员时长）。 */
internal fun GameDurationCallback.dispatchDurationResult(
    success: Boolean,
    durationSec: Long,
    memberDurationSec: Long,
    errorMsg: String
) {
    // The smart cast makes the four-argument overload callable.
    if (this is GameDurationDetailCallback) {
        onResult(success, durationSec, memberDurationSec, errorMsg)
    } else {
        onResult(success, durationSec, errorMsg)
    }
}
