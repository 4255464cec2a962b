/*
 * Posted from initView to send AudioCleanActivity's page statistics report after 200 ms.
 */
package com.brilatia.clean.audio

internal class DelayedReportRunnable(private val activity: AudioCleanActivity) : Runnable {
    override fun run() {
        AudioCleanActivity.reportPageStats(activity)
    }
}
