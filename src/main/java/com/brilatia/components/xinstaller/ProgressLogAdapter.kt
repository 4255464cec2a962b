/*
 * Adapts the installer's progress handler to a plain Kotlin callback.
 */
package com.brilatia.components.xinstaller

import installer.ProgressHandler

/**
 * 该类用于处理进度事件日志。
 *
 * @param callback 用于处理进度更新的回调函数，接收两个参数：一个浮点数表示当前进度，一个标签集合。
 */
internal class ProgressLogAdapter(private val callback: (Float, Map<String, Any?>) -> Unit) :
    ProgressHandler<Map<String, Any?>> {

    /**
     * The callback takes progress first and tags second, the reverse of this method's order.
     */
    override fun onProgress(tags: Map<String, Any?>, progress: Float) {
        callback(progress, tags)
    }
}
