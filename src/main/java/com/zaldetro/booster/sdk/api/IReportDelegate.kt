package com.zaldetro.booster.sdk.api

/**
 * 加速器客户端埋点回调接口
 * 
 * 当 SDK 内部需要上报事件时，通过此接口调用业务方的埋点方法
 */
interface IReportDelegate {
    /**
     * 上报埋点事件
     * 
     * @param event 事件名称
     * @param params 事件参数（可选）
     */
    fun reportEvent(event: String, params: Map<String, Any?>? = null)
}
