package com.zaldetro.booster.sdk.api

/**
 * 公共请求头提供者接口
 * 为SDK提供需要添加到所有请求中的公共请求头
 */
interface CommonHeaderProvider {
    /**
     * 提供需要添加到所有请求中的公共头部
     * @return Map<String, String> 键值对形式的请求头
     */
    fun getCommonHeaders(): Map<String, String>
}
