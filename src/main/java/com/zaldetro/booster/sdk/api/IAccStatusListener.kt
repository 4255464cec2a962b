package com.zaldetro.booster.sdk.api

/**
 * 加速状态监听器接口
 *
 * @param boosterId 加速器ID
 * @param code 状态码
 * @param msg 消息
 */
interface IAccStatusListener {
    /**
     * The network, interrupt and resume callbacks have empty default bodies and may be skipped;
     * the start, progress, success, failure and stop callbacks must be implemented.
     */
    fun onNetworkUnavailable(msg: String) {}
    /**
     * 网络恢复可达回调
     */
    fun onNetworkAvailable() {}

    /**
     * 加速开始回调
     */
    fun onAccStarted(boosterId: String)

    /**
     * 加速进度回调
     * @param progress 进度
     */
    fun onAccProgress(boosterId: String, progress: Int)

    /**
     * 加速成功回调
     */
    fun onAccSuccess(boosterId: String)

    /**
     * 加速失败回调
     */
    fun onAccFailure(boosterId: String, code: Int, msg: String)
    
    /**
     * 加速停止回调
     */
    fun onAccStopped(boosterId: String)

    /**
     * 加速中断回调
     */
    fun onAccInterrupt(boosterId: String, code: Int, msg: String) {}

    /**
     * 加速恢复回调
     */
    fun onAccResume(boosterId: String, code: Int, msg: String) {}
}
