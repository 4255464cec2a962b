/*
 * Checks how DownloadEvent broadcasts reach a DownloadListener2 through a Receiver. The Recorder
 * logs each callback by name, and every task is built from the same asset with only its status
 * changed. Idling the main looper delivers the queued broadcasts before the log is compared. The
 * second test shows that unregistering stops all delivery.
 */
package com.brilatia.aegon.app.event

import android.content.Context
import com.brilatia.aegon.app.model.Asset
import com.brilatia.aegon.download.DownloadTask
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class DownloadEventTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    private class Recorder : DownloadEvent.DownloadListener2 {
        val calls = ArrayList<String>()
        override fun onDownloadStatusChanged(context: Context, task: DownloadTask) { calls.add("changed") }
        override fun onDownloadFinished(context: Context, task: DownloadTask) { calls.add("finished") }
        override fun onDownloadFailed(context: Context, task: DownloadTask) { calls.add("failed") }
        override fun onDownloadPaused(context: Context, task: DownloadTask) { calls.add("paused") }
        override fun onTaskRemoved(context: Context, task: DownloadTask) { calls.add("removed") }
    }

    /**
     * Only the status differs between the tasks, so the status alone picks the callbacks that are
     * heard.
     */
    private fun task(status: Int) = DownloadTask.Builder(Asset.create("a", "APK", 1L, "http://h/a.apk")).build()
        .apply { setStatus(status) }

    @Test
    fun statusChangeReachesTheNamesThatFitTheNewState() {
        val recorder = Recorder()
        val receiver = DownloadEvent.Receiver(context, recorder)
        receiver.register()
        DownloadEvent.sendStatusChanged(context, task(DownloadTask.STATUS_SUCCESS))
        DownloadEvent.sendStatusChanged(context, task(DownloadTask.STATUS_FAILED))
        DownloadEvent.sendStatusChanged(context, task(DownloadTask.STATUS_CANCELED))
        DownloadEvent.sendStatusChanged(context, task(DownloadTask.STATUS_DOWNLOADING))
        DownloadEvent.sendRemoved(context, task(DownloadTask.STATUS_CANCELED))
        ShadowLooper.idleMainLooper()
        // Every status change first gives "changed" and then the call for the new state: success
        // gives finished, failed gives failed, and canceled gives paused. Downloading gives no
        // second call. sendRemoved gives only "removed". The log keeps the order in which the
        // events were sent.
        assertEquals(
            listOf("changed", "finished", "changed", "failed", "changed", "paused", "changed", "removed"),
            recorder.calls
        )
    }

    @Test
    fun anUnregisteredReceiverHearsNothing() {
        val recorder = Recorder()
        val receiver = DownloadEvent.Receiver(context, recorder)
        receiver.register()
        // The receiver is unregistered before anything is sent, so even after idling the log stays
        // empty.
        receiver.unregister()
        DownloadEvent.sendStatusChanged(context, task(DownloadTask.STATUS_SUCCESS))
        ShadowLooper.idleMainLooper()
        assertEquals(emptyList<String>(), recorder.calls)
    }
}
