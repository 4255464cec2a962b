package com.brilatia.aegon.app.activity

/**
 * Multi-action 历史记录项数据类。
 *
 * @param link 跳转链接。
 * @param timestamp 记录时间戳（毫秒）。
 * @param parsedParams 解析后的参数映射。
 */
data class MultiActionHistoryItem(
    val link: String,
    val timestamp: Long,
    val parsedParams: Map<String, String>
)
