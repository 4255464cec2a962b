/*
 * Tests CharacterCreateViewModel against one loopback server built per test instance. submitImages
 * must upload a picture once with the user's headers and reuse the URL on a second pick.
 * createRole, when the server refuses, must pass the retcode to its callback without adding a role
 * to AIGCManager. The server, HttpClient2's default config, AIGCManager's roles and the shared
 * user id and token are reset after each test.
 */
package com.brilatia.aegon.aigc.pages.character.create

import com.brilatia.aegon.aigc.AIGCManager
import com.community.LoopbackApi
import com.community.application.AppRequestConfig
import com.community.application.CommunityApplicationLike
import com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano.CreateRoleRsp
import components.HttpClient2
import com.luck.picture.lib.entity.LocalMedia
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class CharacterCreateViewModelTest {
    // Answers the upload with one url per received picture, as JSON.
    private val api = LoopbackApi(mapOf(
        // a refused create: a retcode and no role
        "aigc_create_role" to { _: ByteArray -> CreateRoleRsp().apply { retcode = 10002 } },
    ), mapOf("aigc_upload_pic" to { _ ->
        LoopbackApi.Reply(200, """{"retcode":0,"pictures":{"content://media/7":"https://cdn.example/7.png"}}""".toByteArray())
    }))
    /**
     * These are getters, so each read reflects the latest upload the server has seen. The body is
     * decoded as ISO-8859-1 so each byte maps to one character.
     */
    private val uploads get() = api.calls("aigc_upload_pic")
    private val seenHeaders get() = uploads.last().headers
    private val seenBody get() = String(uploads.last().body, Charsets.ISO_8859_1)

    private val oldConfig = HttpClient2.defaultConfig

    @After
    fun stopServer() {
        api.close()
        HttpClient2.defaultConfig = oldConfig
        AIGCManager.instance.roles.clear()
        // The user info is shared app state. Blanking the id and token keeps the values set by one
        // test out of later ones.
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

        // submitImages returns a pair: a success flag and a map from picture path to URL.
        val (ok, urls) = model.submitImages(listOf(media))

        assertTrue(ok)
        assertEquals(mapOf("content://media/7" to "https://cdn.example/7.png"), urls)
        assertEquals(1, model.successCount)
        assertEquals("42", seenHeaders.getFirst("userId"))
        assertEquals("tok", seenHeaders.getFirst("token"))
        // the user has chosen no language: the device's goes
        assertEquals(Locale.getDefault().language, seenHeaders.getFirst("language"))
        // The form part is named by the picture's path, which is the key the reply uses for its
        // URL.
        assertTrue(seenBody.contains("name=\"content://media/7\""))

        // the same picture picked again is not sent again
        val (againOk, againUrls) = model.submitImages(listOf(media))
        assertTrue(againOk)
        assertEquals(urls, againUrls)
        assertEquals(1, uploads.size)
    }

    @Test
    fun aRoleTheServerDoesNotCreateIsNotPutInTheRolesList() {
        HttpClient2.defaultConfig = AppRequestConfig()
        AIGCManager.instance.roles.clear()
        val model = CharacterCreateViewModel(RuntimeEnvironment.getApplication())
        var code: Int? = null

        model.createRole(linkedMapOf("content://media/7" to "https://cdn.example/7.png")) { c, _, _ -> code = c }
        // createRole answers through its callback, so the test waits until the code is set.
        api.waitUntil { code != null }

        // 10002 is the retcode the aigc_create_role handler returns, passed through unchanged.
        assertEquals(10002, code)
        assertEquals(0, AIGCManager.instance.roles.size)
    }
}
