package com.brilatia.aegon.push

import logging.Logger2
import java.util.concurrent.ConcurrentHashMap

/**
 * Push监听器管理类
 * 用于管理WebView的push消息监听器注册
 */
object PushListenerManager {
    private val logger = Logger2("Push|PushListenerManager")

    // 存储WebView ID到监听器的映射
    private val listeners = ConcurrentHashMap<String, PushListener>()

    /**
     * 注册push监听器
     * @param webViewId WebView的唯一标识
     * @param listener push监听器
     */
    fun registerListener(webViewId: String, listener: PushListener) {
        // Blank ids are rejected so they never become map keys.
        if (webViewId.isBlank()) {
            logger.info("PushListenerManager: webViewId为空，无法注册监听器")
            return
        }
        // One listener per webViewId; registering the same id again replaces the earlier listener.
        // The concurrent map allows calls from different threads.
        listeners[webViewId] = listener
        logger.info("PushListenerManager: 注册push监听器成功, webViewId=$webViewId, 当前监听器数量=${listeners.size}")
    }

    /**
     * 取消注册push监听器
     * @param webViewId WebView的唯一标识
     */
    fun unregisterListener(webViewId: String) {
        if (webViewId.isBlank()) {
            return
        }
        // Removing an id that is not registered is a silent no-op.
        val removed = listeners.remove(webViewId)
        if (removed != null) {
            logger.info("PushListenerManager: 取消注册push监听器成功, webViewId=$webViewId, 当前监听器数量=${listeners.size}")
        }
    }

    /**
     * Tells every registered web view of a push that arrived while the app is in the foreground.
     */
    fun notifyPushReceived(pushData: PushData) {
        logger.info("PushListenerManager: 通知push, 当前监听器数量=${listeners.size}")
        listeners.values.forEach { it.onPushReceived(pushData) }
    }
}
