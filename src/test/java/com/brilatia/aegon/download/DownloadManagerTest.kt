package com.brilatia.aegon.download

import com.brilatia.aegon.app.model.SimpleDisplayInfo
import android.content.Context
import com.brilatia.aegon.app.event.DownloadEvent
import com.brilatia.aegon.app.model.Asset
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.net.InetSocketAddress
import java.util.Collections

@RunWith(RobolectricTestRunner::class)
class DownloadManagerTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val body = ByteArray(200_000) { (it % 251).toByte() }
    private val ranges: MutableList<String?> = Collections.synchronizedList(ArrayList())
    private lateinit var server: HttpServer
    private lateinit var base: String

    @Before
    fun startServer() {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/game.apk") { ex ->
            val range = ex.requestHeaders.getFirst("Range")
            ranges.add(range)
            if (range != null) {
                val from = range.removePrefix("bytes=").removeSuffix("-").toInt()
                ex.responseHeaders.add("Content-Range", "bytes $from-${body.size - 1}/${body.size}")
                ex.sendResponseHeaders(206, (body.size - from).toLong())
                ex.responseBody.use { it.write(body, from, body.size - from) }
            } else {
                ex.sendResponseHeaders(200, body.size.toLong())
                ex.responseBody.use { it.write(body) }
            }
        }
        server.createContext("/gone.apk") { ex ->
            ex.sendResponseHeaders(404, -1)
            ex.close()
        }
        server.start()
        base = "http://127.0.0.1:${server.address.port}"
    }

    @After
    fun stopServer() {
        server.stop(0)
    }

    private fun waitFor(task: DownloadTask) {
        val end = System.currentTimeMillis() + 20_000
        while (task.isActive && System.currentTimeMillis() < end) {
            Thread.sleep(20)
        }
    }

    @Test
    fun downloadsTheAssetAndTellsTheListeners() {
        val events = Collections.synchronizedList(ArrayList<String>())
        val receiver = DownloadEvent.Receiver(context, object : DownloadEvent.DownloadListener2 {
            override fun onTaskAdded(context: Context, task: DownloadTask) { events.add("added") }
            override fun onDownloadFinished(context: Context, task: DownloadTask) { events.add("finished") }
        })
        receiver.register()
        val asset = Asset.create("game", "APK", body.size.toLong(), "$base/game.apk")
        val manager = DownloadManager.getInstance(context)
        assertTrue(DownloadManager.startDownload(context, DownloadTask.Builder(asset).apply { simpleDisplayInfo = SimpleDisplayInfo.create("Game", "", "com.example.game") }.build(), true))
        val task = manager.getTask(asset)!!
        waitFor(task)
        ShadowLooper.idleMainLooper()

        assertTrue(task.isSuccess)
        assertEquals(100f, task.downloadPercent)
        assertArrayEquals(body, File(task.downloadFilePath).readBytes())
        assertTrue(events.contains("added"))
        assertTrue(events.contains("finished"))
        receiver.unregister()
        manager.removeTask(asset, true)
        assertTrue(!File(task.downloadFilePath).exists())
    }

    @Test
    fun continuesFromThePartialFileWithARangeRequest() {
        val asset = Asset.create("resume", "APK", body.size.toLong(), "$base/game.apk")
        val manager = DownloadManager.getInstance(context)
        val target = File(manager.downloadDir, "resume.apk")
        File(target.path + ".tmp").writeBytes(body.copyOfRange(0, 50_000))
        DownloadManager.startDownload(context, DownloadTask.Builder(asset).apply { simpleDisplayInfo = SimpleDisplayInfo.create("Game", "", "com.example.game") }.build(), true)
        val task = manager.getTask(asset)!!
        waitFor(task)

        assertTrue(task.isSuccess)
        assertEquals("bytes=50000-", ranges.last())
        assertArrayEquals(body, target.readBytes())
        manager.removeTask(asset, true)
    }

    @Test
    fun anHttpErrorFailsTheTask() {
        val asset = Asset.create("gone", "APK", 10L, "$base/gone.apk")
        val manager = DownloadManager.getInstance(context)
        DownloadManager.startDownload(context, DownloadTask.Builder(asset).apply { simpleDisplayInfo = SimpleDisplayInfo.create("Game", "", "com.example.game") }.build(), true)
        val task = manager.getTask(asset)!!
        waitFor(task)

        assertTrue(task.isFailed)
        assertEquals(DownloadManager.ERROR_HTTP, task.downloadErrorCode)
        manager.removeTask(asset, true)
    }
}
