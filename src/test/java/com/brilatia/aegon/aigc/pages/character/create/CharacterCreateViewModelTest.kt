package com.brilatia.aegon.aigc.pages.character.create

import com.brilatia.aegon.network.ApiHostConfig
import com.community.application.CommunityApplicationLike
import com.luck.picture.lib.entity.LocalMedia
import com.sun.net.httpserver.Headers
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.net.InetSocketAddress
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class CharacterCreateViewModelTest {
    private lateinit var server: HttpServer
    private val oldProtocol = ApiHostConfig.apiProtocol
    private val oldHost = ApiHostConfig.apiHost
    private var uploads = 0
    private var seenHeaders = Headers()
    private var seenBody = ""

    @Before
    fun startServer() {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // Answers the upload with one url per received picture, as JSON.
        server.createContext("/aigc_upload_pic") { ex ->
            uploads++
            seenHeaders = ex.requestHeaders
            seenBody = String(ex.requestBody.readBytes(), Charsets.ISO_8859_1)
            val out = """{"retcode":0,"pictures":{"content://media/7":"https://cdn.example/7.png"}}""".toByteArray()
            ex.sendResponseHeaders(200, out.size.toLong())
            ex.responseBody.use { it.write(out) }
        }
        server.start()
        ApiHostConfig.apiProtocol = "http"
        ApiHostConfig.apiHost = "127.0.0.1:${server.address.port}"
    }

    @After
    fun stopServer() {
        server.stop(0)
        ApiHostConfig.apiProtocol = oldProtocol
        ApiHostConfig.apiHost = oldHost
        CommunityApplicationLike.getChannelConfig2().getHeaders().userInfo.apply { userId = ""; token = "" }
    }

    @Test
    fun aPickedPictureIsUploadedOnceWithTheUsersHeadersAndItsUrlIsReused() = runBlocking {
        val user = CommunityApplicationLike.getChannelConfig2().getHeaders().userInfo
        user.userId = "42"
        user.token = "tok"
        val app = RuntimeEnvironment.getApplication()
        val picture = File(app.cacheDir, "face.png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        val media = LocalMedia().apply { path = "content://media/7"; realPath = picture.path }
        val model = CharacterCreateViewModel(app)

        val (ok, urls) = model.submitImages(listOf(media))

        assertTrue(ok)
        assertEquals(mapOf("content://media/7" to "https://cdn.example/7.png"), urls)
        assertEquals(1, model.successCount)
        assertEquals("42", seenHeaders.getFirst("userId"))
        assertEquals("tok", seenHeaders.getFirst("token"))
        // the user has chosen no language: the device's goes
        assertEquals(Locale.getDefault().language, seenHeaders.getFirst("language"))
        assertTrue(seenBody.contains("name=\"content://media/7\""))

        // the same picture picked again is not sent again
        val (againOk, againUrls) = model.submitImages(listOf(media))
        assertTrue(againOk)
        assertEquals(urls, againUrls)
        assertEquals(1, uploads)
    }
}
