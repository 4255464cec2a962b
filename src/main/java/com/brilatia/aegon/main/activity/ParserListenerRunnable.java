/*
 * Delivers a parsed ApkDescription to one listener function as a Runnable, so the call can be
 * posted to any thread or handler.
 */
package com.brilatia.aegon.main.activity;

import com.brilatia.aegon.signstuff.apk.ApkDescription;

import kotlin.jvm.functions.Function1;

public final class ParserListenerRunnable implements Runnable {

    public final Function1 listener;
    public final ApkDescription apkInfo;

    public ParserListenerRunnable(Function1 listener, ApkDescription apkInfo) {
        this.listener = listener;
        this.apkInfo = apkInfo;
    }

    @Override
    public final void run() {
        Function1 listener = this.listener;
        ApkDescription apkInfo = this.apkInfo;
        // A listener that throws Exception is logged with its message and does not stop the thread
        // running this task; Errors are not caught.
        try {
            listener.invoke(apkInfo);
        } catch (Exception throwable) {
            ApkDescriptionHandler.logger.info("Remove on parser listeners exception[" + throwable.getMessage() + "].");
        }
    }
}
