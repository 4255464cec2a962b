package com.dallevex.udb.loginsdk;

/**
 * Receiver for SDK log text, registered through LoginAuthProxy.setLogCallBack.
 */
public interface IHuyaAuthLogCallback {

    /**
     * 日志回调
     *
     * @param content  日志内容
     */
    void log(String content);
}
