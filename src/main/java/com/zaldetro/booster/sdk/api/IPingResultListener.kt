package com.zaldetro.booster.sdk.api

import com.zaldetro.booster.sdk.dto.PingInfo

/**
 * PING结果监听器接口
 */
interface IPingResultListener {
    /**
     * PING结果回调
     * @param success 是否成功
     * @param errMsg 错误信息
     * @param delayAvg 平均延迟
     * @param pingInfo Ping详细信息
     */
    fun onResultCallback(success: Boolean, errMsg: String?, delayAvg: Int, pingInfo: PingInfo?)
}
