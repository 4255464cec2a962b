/*
 * Opens AddTagAgoActivity with a serialized AppDetailInfo and a LoopbackApi whose get_my_tag reply
 * holds one common tag already used by the user. It checks that the tag ends up in the selected
 * tags. The loopback server is built per test instance and closed after each test.
 */
package com.brilatia.aegon.app.activity

import android.content.Intent
import com.brilatia.proto.nano.AppDetailInfoProtos
import com.brilatia.proto.nano.ResultResponseProtos
import com.brilatia.proto.nano.TagDetailInfoProtos
import com.community.LoopbackApi
import com.google.protobuf.nano.MessageNano
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AddTagAgoActivityTest {
    // The common tags: Puzzle, which the user already uses.
    private val api = LoopbackApi(mapOf(
        "app/get_my_tag" to { _: ByteArray ->
            ResultResponseProtos.ResponseWrapper().apply {
                payload = ResultResponseProtos.Payload().apply {
                    // isUserUse is true, which the test expects to make the tag start selected.
                    autoCompleteListResponse = arrayOf(TagDetailInfoProtos.TagDetailInfo().apply { id = "5"; name = "Puzzle"; isUserUse = true })
                }
            }
        }
    ))

    /**
     * Closes this instance's loopback server so it does not outlive the test.
     */
    @After
    fun stopApi() = api.close()

    @Test
    fun aCommonTagThatTheUserUsesIsSelected() {
        val detail = AppDetailInfoProtos.AppDetailInfo().apply { packageName = "com.example.tags" }
        // The detail travels as protobuf bytes under key_tags.
        val intent = Intent(RuntimeEnvironment.getApplication(), AddTagAgoActivity::class.java)
            .putExtra("key_tags", MessageNano.toByteArray(detail))
        val activity = Robolectric.buildActivity(AddTagAgoActivity::class.java, intent).setup().get()
        // The common tags load asynchronously, so the test waits for them before checking
        // selections.
        api.waitUntil { activity.commonTags.isNotEmpty() }

        // Puzzle must be the only selected tag.
        assertEquals(listOf("Puzzle"), activity.selectedTags.map { it.name })
    }
}
