/*
 * Adapts the installer's result handler to a callback that receives the tags unchanged.
 */
package com.brilatia.components.xinstaller

import installer.ResultHandler

/**
 * 用于处理安装日志的适配器
 *
 * @param callback 日志结果回调
 */
internal class TagsLogAdapter(private val callback: (Map<String, Any?>) -> Unit) :
    ResultHandler<Map<String, Any?>> {

    override fun onResult(tags: Map<String, Any?>) {
        callback(tags)
    }
}
