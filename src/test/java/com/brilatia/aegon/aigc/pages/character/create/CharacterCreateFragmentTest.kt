/*
 * Opens the character creation page through AppNavigator and walks its upload path. The upload
 * button opens a dialog, the dialog's gallery entry starts the picture picker, and the picked
 * picture returned as a result is sent to aigc_upload_pic. The test then checks the URL cached in
 * the view model and the page's switch to its next-step state.
 */
package com.brilatia.aegon.aigc.pages.character.create

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brilatia.aegon.main.activity.CommonFragmentActivity
import com.brilatia.aegon.utils.AppNavigator
import com.community.LoopbackApi
import com.community.application.AppRequestConfig
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity
import com.luck.picture.lib.entity.LocalMedia
import com.zendedex.community.R
import components.HttpClient2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CharacterCreateFragmentTest {
    /**
     * Read when the test instance is built, so restore can undo the AppRequestConfig set in the
     * test.
     */
    private val oldConfig = HttpClient2.defaultConfig

    @After
    fun restore() {
        HttpClient2.defaultConfig = oldConfig
    }

    @Test
    fun aPictureChosenFromTheGalleryIsUploadedAndShownOnTheCreatePageWhoseButtonGoesOn() {
        LoopbackApi(emptyMap(), mapOf("aigc_upload_pic" to { _ ->
            LoopbackApi.Reply(200, """{"retcode":0,"pictures":{"content://media/9":"https://cdn.example/9.png"}}""".toByteArray())
        })).use { api ->
            HttpClient2.defaultConfig = AppRequestConfig()
            val app = RuntimeEnvironment.getApplication()
            // what the AI page's "create a character" leads to
            AppNavigator.navigateToFragment(app, R.id.characterCreateFragment, null, null, null, false)
            val activity = Robolectric.buildActivity(CommonFragmentActivity::class.java, shadowOf(app).nextStartedActivity)
                .setup().get()
            val page = activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager
                .fragments.single { it is CharacterCreateFragment } as CharacterCreateFragment
            val root = page.requireView()
            assertEquals(app.getString(R.string.aigc_crate_role_first_step),
                root.findViewById<TextView>(R.id.create_role_notice_title).text.toString())

            // upload, then "from the gallery" a moment later (the picker takes no second open within 600 ms
            // of the device's uptime, which starts near 0 here)
            page.uploadBtn.performClick()
            // Idling also lets the upload button's dialog show, which getLatestDialog reads next.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.create_role_open_gallery).performClick()
            // The picker is started for a result, so its answer is fed back through receiveResult
            // on the same intent.
            val picker = shadowOf(activity).nextStartedActivityForResult
            assertEquals(PictureSelectorSupporterActivity::class.java.name, picker.intent.component!!.className)
            // The file gives realPath real bytes to send, while path is the key the server reply
            // uses.
            val picture = File(app.cacheDir, "me.png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
            val chosen = LocalMedia().apply { path = "content://media/9"; realPath = picture.path }
            shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(arrayListOf(chosen)))
            // cache fills only after the upload reply is parsed, so waiting on it waits for the
            // whole round trip.
            api.waitUntil { page.viewModel.cache.isNotEmpty() }

            assertEquals(1, api.calls("aigc_upload_pic").size)
            assertEquals(mapOf("content://media/9" to "https://cdn.example/9.png"), page.viewModel.cache)
            assertEquals(app.getString(R.string.aigc_photo_available_1),
                root.findViewById<TextView>(R.id.create_role_notice_title).text.toString())
            assertEquals(app.getString(R.string.next_step), page.uploadBtn.text.toString())
            assertTrue(page.uploadBtn.isClickable)
            val photos = root.findViewById<RecyclerView>(R.id.create_role_add_photo_list)
            assertEquals(View.VISIBLE, photos.visibility)
            assertTrue(photos.adapter!!.itemCount >= 1)
        }
    }
}
