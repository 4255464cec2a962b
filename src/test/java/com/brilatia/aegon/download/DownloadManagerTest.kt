/*
 * Exercises DownloadManager against a loopback file server. The tests cover a full download with
 * listener events, resuming from a partial .tmp file with a Range request, a 404 failing the task,
 * DownloadButton opening an installed app, and a limit of three running downloads. Each task is
 * started through DownloadManager.startDownload, looked up by its asset with getTask, and polled
 * from the test thread until it is no longer active. The manager comes from getInstance and is
 * shared between tests, so each test removes its tasks, and the concurrency test first pauses any
 * download still running.
 */
package com.brilatia.aegon.download

import com.brilatia.aegon.app.model.SimpleDisplayInfo
import android.content.Context
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import com.brilatia.aegon.app.event.DownloadEvent
import com.brilatia.aegon.app.model.Asset
import com.brilatia.proto.nano.AppDetailInfoProtos
import com.community.LoopbackApi
import com.zendedex.community.R
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.Collections
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class DownloadManagerTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * The body is 200 000 bytes with a pattern that repeats every 251 bytes (byte 251 is 0 again),
     * so bytes that are dropped, shifted or joined at the wrong offset change the file's content.
     */
    private val body = ByteArray(200_000) { (it % 251).toByte() }

    // The game's file, from where a range asks; gone.apk is not there (404).
    private val api = LoopbackApi(emptyMap(), mapOf("game.apk" to { call ->
        val range = call.headers.getFirst("Range")
        // A Range of "bytes=50000-" gives from = 50000; the reply is 206 with bytes 50000..199999
        // and Content-Range "bytes 50000-199999/200000".
        if (range != null) {
            val from = range.removePrefix("bytes=").removeSuffix("-").toInt()
            LoopbackApi.Reply(206, body.copyOfRange(from, body.size), mapOf("Content-Range" to "bytes $from-${body.size - 1}/${body.size}"))
        } else {
            // A request without a Range gets the whole body with status 200.
            LoopbackApi.Reply(200, body)
        }
    }))
    /**
     * The Range header of each call for game.apk, in order, or null where a call had none.
     */
    private val ranges get() = api.calls("game.apk").map { it.headers.getFirst("Range") }
    private val base get() = api.url

    @After
    fun stopServer() = api.close()

    /**
     * Polls every 20 ms for up to 20 s while the task is active; on timeout it returns quietly and
     * leaves the failure to the assertions.
     */
    private fun waitFor(task: DownloadTask) {
        val end = System.currentTimeMillis() + 20_000
        while (task.isActive && System.currentTimeMillis() < end) {
            Thread.sleep(20)
        }
    }

    @Test
    fun downloadsTheAssetAndTellsTheListeners() {
        // A synchronized list, so that listener callbacks arriving on another thread can add to it
        // safely.
        val events = Collections.synchronizedList(ArrayList<String>())
        val receiver = DownloadEvent.Receiver(context, object : DownloadEvent.DownloadListener2 {
            override fun onTaskAdded(context: Context, task: DownloadTask) { events.add("added") }
            override fun onDownloadFinished(context: Context, task: DownloadTask) { events.add("finished") }
        })
        receiver.register()
        val asset = Asset.create("game", "APK", body.size.toLong(), "$base/game.apk")
        val manager = DownloadManager.getInstance(context)
        // startDownload must report true for a task it accepts.
        assertTrue(DownloadManager.startDownload(context, DownloadTask.Builder(asset).apply { simpleDisplayInfo = SimpleDisplayInfo.create("Game", "", "com.example.game") }.build(), true))
        val task = manager.getTask(asset)!!
        waitFor(task)
        // Idling the main looper delivers any events still queued there to the receiver before
        // they are checked.
        ShadowLooper.idleMainLooper()

        assertTrue(task.isSuccess)
        assertEquals(100f, task.downloadPercent)
        // The saved file must match the served body byte for byte.
        assertArrayEquals(body, File(task.downloadFilePath).readBytes())
        assertTrue(events.contains("added"))
        assertTrue(events.contains("finished"))
        receiver.unregister()
        // Removing with true also deletes the downloaded file, as the next line checks.
        manager.removeTask(asset, true)
        assertTrue(!File(task.downloadFilePath).exists())
    }

    @Test
    fun continuesFromThePartialFileWithARangeRequest() {
        val asset = Asset.create("resume", "APK", body.size.toLong(), "$base/game.apk")
        val manager = DownloadManager.getInstance(context)
        val target = File(manager.downloadDir, "resume.apk")
        // The first 50 000 bytes are written to resume.apk.tmp beside the target, as a partial
        // file from an earlier run.
        File(target.path + ".tmp").writeBytes(body.copyOfRange(0, 50_000))
        DownloadManager.startDownload(context, DownloadTask.Builder(asset).apply { simpleDisplayInfo = SimpleDisplayInfo.create("Game", "", "com.example.game") }.build(), true)
        val task = manager.getTask(asset)!!
        waitFor(task)

        assertTrue(task.isSuccess)
        // The last request must start at byte 50000, the partial file's length, so only the rest
        // is fetched.
        assertEquals("bytes=50000-", ranges.last())
        // The partial file and the rest, joined, must equal the whole body at the final path.
        assertArrayEquals(body, target.readBytes())
        manager.removeTask(asset, true)
    }

    @Test
    fun anHttpErrorFailsTheTask() {
        // gone.apk has no handler on the server, so its request is answered with 404.
        val asset = Asset.create("gone", "APK", 10L, "$base/gone.apk")
        val manager = DownloadManager.getInstance(context)
        DownloadManager.startDownload(context, DownloadTask.Builder(asset).apply { simpleDisplayInfo = SimpleDisplayInfo.create("Game", "", "com.example.game") }.build(), true)
        val task = manager.getTask(asset)!!
        waitFor(task)

        assertTrue(task.isFailed)
        // The failure is reported as ERROR_HTTP, not as some other error code.
        assertEquals(DownloadManager.ERROR_HTTP, task.downloadErrorCode)
        manager.removeTask(asset, true)
    }

    @Test
    fun openOnAnInstalledAppWithAFinishedDownloadLaunchesTheApp() {
        val asset = Asset.create("opened", "APK", body.size.toLong(), "$base/game.apk")
        val manager = DownloadManager.getInstance(context)
        DownloadManager.startDownload(context, DownloadTask.Builder(asset).apply { simpleDisplayInfo = SimpleDisplayInfo.create("Game", "", "com.example.opened") }.build(), true)
        val task = manager.getTask(asset)!!
        waitFor(task)
        // The downloaded version is installed, with a launcher screen.
        shadowOf(context.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.example.opened"
            @Suppress("DEPRECATION")
            versionCode = 3
            applicationInfo = ApplicationInfo().apply { packageName = "com.example.opened" }
        })
        val launcher = ComponentName("com.example.opened", "com.example.opened.Main")
        // A launcher activity with a MAIN/LAUNCHER filter lets the package's launch intent
        // resolve.
        shadowOf(context.packageManager).addActivityIfNotPresent(launcher)
        shadowOf(context.packageManager).addIntentFilterForActivity(launcher,
            IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        val button = DownloadButton(context)
        button.bindDownloadTask(task, AppDetailInfoProtos.AppDetailInfo().apply { packageName = "com.example.opened"; versionCode = 3 })
        // With the app installed at the downloaded version and the download finished, the button
        // shows the "open" text.
        assertEquals(context.getString(R.string.open), button.getText().toString())

        // The click happens on the test thread.
        button.performClick()

        assertTrue(task.isSuccess)
        // The click must start an activity in the installed package, and the task must stay
        // successful.
        assertEquals("com.example.opened", shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.component?.packageName)
        manager.removeTask(asset, true)
    }

    @Test
    fun aFourthDownloadWaitsWhileThreeRun() {
        // Each game has a file of its own; the server sends its first bytes, then a byte a second
        // (so no held read times out) until released. Downloads are told apart by the file asked
        // for, so a request that the client sends again for the same file is not another download.
        val release = CountDownLatch(1)
        // Four handlers, held1.apk to held4.apk, each serve the same body but hold their reply
        // open until release opens.
        val held = (1..4).associate { n ->
            "held$n.apk" to { _: LoopbackApi.Call ->
                LoopbackApi.Reply(200) { out ->
                    var sent = 1_000
                    // sent counts the bytes already written. After 5 s held, sent is 1 005, and
                    // the final write sends the remaining 198 995 bytes.
                    out.write(body, 0, sent)
                    out.flush()
                    while (!release.await(1, TimeUnit.SECONDS)) {
                        out.write(body, sent++, 1)
                        out.flush()
                    }
                    out.write(body, sent, body.size - sent)
                }
            }
        }
        // use closes this second server when the block ends, even if it throws.
        LoopbackApi(emptyMap(), held).use { server ->
            val asked = { server.commands.filter { it.startsWith("held") }.toSet() }
            val manager = DownloadManager.getInstance(context)
            // the three places are this test's: a download that another test left running is paused
            manager.downloadingTasks.forEach { manager.pauseDownload(it.asset) }
            try {
                val tasks = (1..4).map { n ->
                    val asset = Asset.create("held$n", "APK", body.size.toLong(), "${server.url}/held$n.apk")
                    DownloadManager.startDownload(context, DownloadTask.Builder(asset).apply { simpleDisplayInfo = SimpleDisplayInfo.create("Game $n", "", "com.example.held$n") }.build(), true)
                    manager.getTask(asset)!!
                }
                // Three files asked for and three tasks downloading means the limit has been
                // reached.
                waitUntil { asked().size == 3 && tasks.count { it.isDownloading } == 3 }
                // The extra second gives a fourth download time to start if the limit did not
                // hold.
                Thread.sleep(1_000)

                assertEquals(3, asked().size)
                assertEquals(3, tasks.count { it.isDownloading })
                val waiting = tasks.single { it.isWaiting }
                // The waiting task's file must never have been requested.
                assertTrue(waiting.asset.url.substringAfterLast('/') !in asked())

                // Release lets the three held replies finish, freeing a place for the fourth
                // download.
                release.countDown()
                waitUntil { tasks.none { it.isActive } }
                assertTrue(tasks.all { it.isSuccess })
                // By the end all four files have been asked for.
                assertEquals(4, asked().size)
                tasks.forEach { assertArrayEquals(body, File(it.downloadFilePath).readBytes()) }
                tasks.forEach { manager.removeTask(it.asset, true) }
            } finally {
                // The latch also opens here, so that if an assertion fails the held handlers stop
                // writing a byte a second.
                release.countDown()
            }
        }
    }

    /** Waits for work on other threads, as long as a loaded machine may need. */
    private fun waitUntil(done: () -> Boolean) {
        // Polls every 20 ms for up to 120 s and returns quietly on timeout, leaving the failure to
        // the assertions that follow.
        val end = System.currentTimeMillis() + 120_000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
        }
    }
}
