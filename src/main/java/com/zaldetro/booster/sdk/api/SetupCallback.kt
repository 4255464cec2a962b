/*
 * Single-method callback reporting whether setup succeeded, plus an error message.
 */
package com.zaldetro.booster.sdk.api

interface SetupCallback {
    /** 初始化结果回调。 */
    fun onResult(success: Boolean, errorMsg: String)
}
