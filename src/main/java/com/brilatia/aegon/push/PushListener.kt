package com.brilatia.aegon.push

/**
 * Push消息监听器接口
 * 用于监听push消息
 */
interface PushListener {
    /**
     * 接收到Push消息时的回调
     * @param pushData Push数据
     */
    fun onPushReceived(pushData: PushData)
}
