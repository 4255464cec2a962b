package com.zaldetro.booster.sdk.api

/**
 * 启动 PING 结果回调。
 */
interface StartPingCallback {
    /**
     * @param success true=触发 PING 成功 false=失败
     * @param errorMsg 失败时的错误信息
     */
    fun onResult(success: Boolean, errorMsg: String)
}
