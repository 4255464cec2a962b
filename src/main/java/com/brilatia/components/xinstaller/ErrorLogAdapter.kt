/*
 * Bridges the installer's Awaitable to a caller-supplied predicate, so each wait answers with that
 * predicate's verdict.
 */
package com.brilatia.components.xinstaller

import installer.Awaitable

/**
 * 错误日志条件适配器，使用6004错误码
 *
 * @param logTags 包含日志标签的构建器
 * @param condition 用于判断错误日志条件的函数
 */
internal class ErrorLogAdapter(
    private val condition: (Int, String, Map<String, Any?>) -> Boolean,
    private val logTags: XInstaller.Builder
) : Awaitable<Map<String, Any?>> {

    /**
     * The awaited value t is ignored; the builder's tags are read again on every call rather than
     * captured once.
     */
    override fun waitFor(t: Map<String, Any?>, message: String): Boolean {
        return condition(6004, message, logTags.tags)
    }
}
