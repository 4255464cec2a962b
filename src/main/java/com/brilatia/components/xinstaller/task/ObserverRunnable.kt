/*
 * Runs one of two deferred actions chosen by kind, casting the untyped target and argument to what
 * that action needs.
 */
package com.brilatia.components.xinstaller.task

import android.util.Log
import app.task.MessageBuilder
import com.brilatia.components.xinstaller.XApkInfo
import com.tencent.bugly.common.replay.tool.ExecutorsKt
import installer.TaskObserver
import app.prefs.XInstallerLogger

internal class ObserverRunnable(
    private val kind: Int,
    private val target: Any,
    private val argument: Any
) : Runnable {
    override fun run() {
        when (kind) {
            // Kind 0 tells a TaskObserver that the install of an XApkInfo was cancelled; an
            // exception from onCancel is logged, not rethrown, but a wrongly typed target or
            // argument throws ClassCastException before the try is reached.
            0 -> {
                val observer = target as TaskObserver
                val xApk = argument as XApkInfo
                try {
                    observer.onCancel(xApk)
                } catch (e: Exception) {
                    val message = MessageBuilder.build(
                        "Notify install cancel exception: ",
                        e.message,
                        " ",
                        "InstallObservers|",
                        "tag"
                    )
                    val logger = XInstallerLogger.delegate
                    if (logger != null) {
                        logger.w("XInstaller|InstallObservers|", message.toString())
                    } else {
                        Log.w("XInstaller|InstallObservers|", message.toString())
                    }
                }
            }
            else -> {
                ExecutorsKt.b(target as Runnable, argument as String)
            }
        }
    }
}
