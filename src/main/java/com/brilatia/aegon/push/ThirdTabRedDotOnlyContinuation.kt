/*
 * Optionally waits 500 ms, then runs the third-tab remind request along with its red dot and tips
 * updates.
 */
package com.brilatia.aegon.push

/**
 * 第三个Tab红点API（仅请求接口）
 */
object ThirdTabRedDotOnlyContinuation {

    /**
     * 执行接口请求
     * @param delay 是否先延迟500ms
     */
    suspend fun execute(delay: Boolean) {
        // 需要时延迟500ms后再请求接口
        if (delay) {
            kotlinx.coroutines.delay(500)
        }
        // 请求第三个tab红点信息
        ThirdTabRedDotApi.getThirdTabRedDotInfo()
    }
}
