/*
 * Drives a user's detail page end to end against a loopback API whose "user/info" answer is a user
 * with 12 fans not yet followed and whose "user/follow" answer is the same user, now followed. The
 * page is opened the way the app opens it: through the navigator from a bare host activity, then
 * built from the intent that was started. The test waits for the loaded count and taps the follow
 * button. It then waits for the count to move and checks the follow request, the count, the button
 * state and the toast.
 */
package com.brilatia.aegon.person.presenter

import android.app.Activity
import com.brilatia.aegon.app.activity.UserDetailActivity
import com.brilatia.aegon.app.model.FollowState
import com.brilatia.aegon.utils.AppNavigator
import com.brilatia.proto.nano.ResultResponseProtos
import com.brilatia.proto.nano.UserInfoProtos
import com.community.LoopbackApi
import com.zendedex.community.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class UserFollowPresenterTest {
    /**
     * Both answers give 12 fans, so the 13 the test waits for after the tap is not taken from
     * either answer.
     */
    private fun user(followed: Boolean) = ResultResponseProtos.ResponseWrapper().apply {
        payload = ResultResponseProtos.Payload().apply {
            userInfoResponse = UserInfoProtos.UserInfo().apply { id = "42"; nickName = "Ada Racer"; fansCount = 12; isFocus = followed }
        }
    }

    // A user with 12 fans whom the user does not follow yet; following is answered with the user
    // now followed.
    private val api = LoopbackApi(mapOf("user/info" to { _: ByteArray -> user(false) }, "user/follow" to { _: ByteArray -> user(true) }))

    @After
    fun stopApi() = api.close()

    @Test
    fun theFollowButtonOfAUsersPageFollowsTheUser() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        AppNavigator.openUserDetail(host, UserInfoProtos.UserInfo().apply { id = "42"; nickName = "Ada" })
        val activity = Robolectric.buildActivity(UserDetailActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // The button state is read only once the loaded count shows.
        api.waitUntil { activity.fansNum.text.toString() == "12" }
        assertEquals(FollowState.FollowOff, activity.focusButton.followState)

        activity.focusButton.performClick()
        api.waitUntil { activity.fansNum.text.toString() == "13" }

        // The recorded commands serve as the failure message, showing what was called instead.
        assertTrue(api.commands.toString(), api.commands.contains("user/follow"))
        assertEquals("13", activity.fansNum.text.toString())
        assertEquals(FollowState.FollowOn, activity.focusButton.followState)
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.follow_on_success), ShadowToast.getTextOfLatestToast())
    }
}
