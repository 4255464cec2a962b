/*
 * Runs a real download through DownloadManager against a local LoopbackApi server, then opens the
 * download history page through AppNavigator and checks that its list shows the finished game. The
 * history page is built only after the task reports success, and the list's texts are read only
 * after the list holds at least two rows and has been laid out. The finally block removes the task
 * from the shared manager and closes the server, even when an assertion fails.
 */
package com.brilatia.aegon.main.activity

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brilatia.aegon.app.model.AppDigest
import com.brilatia.aegon.app.model.Asset
import com.brilatia.aegon.app.model.SimpleDisplayInfo
import com.brilatia.aegon.download.DownloadManager
import com.brilatia.aegon.download.DownloadTask
import com.brilatia.aegon.statistics.datong.element.DTStatInfo
import com.brilatia.aegon.utils.AppNavigator
import com.community.LoopbackApi
import com.zendedex.community.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ContainerFragmentActivityTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * Depth-first walk that adds the text of each visible TextView and returns the same list it
     * was given. A ViewGroup is searched whatever its own visibility, so a visible TextView inside
     * a hidden group is still collected.
     */
    private fun texts(view: View, into: MutableList<String>): List<String> {
        if (view is TextView && view.visibility == View.VISIBLE) into.add(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) texts(view.getChildAt(i), into)
        return into
    }

    @Test
    fun theDownloadHistoryListsAFinishedDownload() {
        // Each byte is its index cut to a byte, so the pattern repeats every 256 bytes: index 256
        // holds 0 again. The size is also passed to the asset, so the declared size matches what
        // the server sends.
        val body = ByteArray(10_000) { it.toByte() }
        val api = LoopbackApi(emptyMap(), mapOf("game.apk" to { _ -> LoopbackApi.Reply(200, body) }))
        val asset = Asset.create("history", "APK", body.size.toLong(), "${api.url}/game.apk")
        // The manager is shared across the process, which is why the task is removed in the
        // finally block.
        val manager = DownloadManager.getInstance(context)
        try {
            DownloadManager.startDownload(context, DownloadTask.Builder(asset).apply {
                simpleDisplayInfo = SimpleDisplayInfo.create("History Game", "", "com.example.history")
                userData = AppDigest.create("com.example.history", null, 1, "1").toJson()
                statInfo = DTStatInfo()
            }.build(), true)
            // Fails with a NullPointerException if startDownload registered no task for this
            // asset.
            val task = manager.getTask(asset)!!
            val end = System.currentTimeMillis() + 20_000
            // Polls every 20 ms for up to 20 s. The success check that follows catches both a
            // failed download and a timeout.
            while (task.isActive && System.currentTimeMillis() < end) Thread.sleep(20)
            assertTrue(task.isSuccess)

            val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
            AppNavigator.openDownloadHistory(caller)
            // Builds the page from the intent that openDownloadHistory actually started, not from
            // a hand-made one.
            val controller = Robolectric.buildActivity(ContainerFragmentActivity::class.java, shadowOf(caller).nextStartedActivity).setup()
            val page = controller.get()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals("Download history", page.title)
            val list = page.findViewById<RecyclerView>(R.id.recycler_view)
            val done = System.currentTimeMillis() + 20_000
            // idleFor advances the main looper's clock so delayed main-thread work runs, and the
            // real sleep gives background threads time to deliver the list's rows.
            while ((list.adapter?.itemCount ?: 0) < 2 && System.currentTimeMillis() < done) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                Thread.sleep(20)
            }
            // RecyclerView creates its row views only during layout, so without this measure and
            // layout the walk below would find no row texts.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
            val shown = texts(list, ArrayList())
            assertTrue(shown.toString(), shown.contains("Download history"))
            assertTrue(shown.toString(), shown.contains("History Game"))
            controller.destroy()
        } finally {
            manager.removeTask(asset, true)
            api.close()
        }
    }
}
