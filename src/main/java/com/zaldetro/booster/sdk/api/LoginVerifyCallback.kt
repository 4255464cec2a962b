package com.zaldetro.booster.sdk.api

/**
 * 验证登录状态结果回调。
 */
interface LoginVerifyCallback {
    /**
     * @param success true=验证登录成功 false=失败
     * @param errorMsg 失败时的错误信息
     */
    fun onResult(success: Boolean, errorMsg: String)
}
