/*
 * Runs one observer's blocking install check and folds its answer into a boolean shared by
 * reference: run asks the observer to wait for xApk, ORs the result into installed, logs any
 * exception, and always counts the latch down, even after the early return, so a thread awaiting
 * the latch is released.
 */
package com.brilatia.components.xinstaller.task

import android.util.Log
import com.brilatia.components.xinstaller.XApkInfo
import app.task.MessageBuilder
import installer.TaskObserver
import app.prefs.XInstallerLogger
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref

internal class InstallCheckRunnable(
    private val installed: Ref.BooleanRef, 
    private val observer: TaskObserver, 
    private val xApk: XApkInfo, 
    private val message: String, 
    private val latch: CountDownLatch
) : Runnable {
    override fun run() {
        try {
            // Short-circuits: once any run has set installed to true, waitFor is skipped and the
            // flag stays true, e.g. false then true gives true.
            installed.element = installed.element || observer.waitFor(
                xApk,
                message
            )
        } catch (e: Exception) {
            val warning = MessageBuilder.build(
                "Notify install install exception: ",
                e.message,
                "InstallObservers|",
                "tag",
                "message"
            )
            val logger = XInstallerLogger.delegate
            if (logger != null) {
                logger.w("XInstaller|InstallObservers|", warning.toString())
                return
            }
            Log.w("XInstaller|InstallObservers|", warning.toString())
        } finally {
            latch.countDown()
        }
    }
}
