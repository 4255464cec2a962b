/*
 * Drives UserFocusActivity under Robolectric against a LoopbackApi that serves one followed user
 * and answers an unfollow. The test opens the following list, lays out its RecyclerView so that a
 * row exists, clicks that row's follow button, and then checks the commands sent, the adapter
 * data, the toast and the button state after rebinding.
 */
package app.follow

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.brilatia.aegon.app.model.FollowState
import com.brilatia.aegon.pages.UserInfoListFragment
import com.brilatia.aegon.person.activity.UserFocusActivity
import com.brilatia.aegon.widgets.button.FocusButton
import com.brilatia.proto.nano.PagingProtos
import com.brilatia.proto.nano.ResultResponseProtos
import com.brilatia.proto.nano.UserFocusListResponseProtos
import com.brilatia.proto.nano.UserInfoProtos
import com.community.LoopbackApi
import com.zendedex.community.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class UserFollowTest {
    /**
     * Wraps a payload built by the given block in a ResponseWrapper, the shape both server answers
     * share.
     */
    private fun wrap(fill: ResultResponseProtos.Payload.() -> Unit) =
        ResultResponseProtos.ResponseWrapper().apply { payload = ResultResponseProtos.Payload().apply(fill) }

    // The users that user 42 follows: one, Mia; the server's answer to an unfollow is Mia no
    // longer followed.
    private val api = LoopbackApi(mapOf(
        "user/get_followed" to { _: ByteArray ->
            wrap {
                userFocusListResponse = UserFocusListResponseProtos.UserFocusListResponse().apply {
                    paging = PagingProtos.Paging().apply { total = 1 }
                    userFocusList = arrayOf(UserInfoProtos.UserInfo().apply { id = "7"; nickName = "Mia"; isFocus = true })
                }
            }
        },
        "user/cancel_follow" to { _: ByteArray ->
            wrap { userInfoResponse = UserInfoProtos.UserInfo().apply { id = "7"; nickName = "Mia"; isFocus = false } }
        },
    ))

    /**
     * Stops the loopback server after each test so it does not outlive the activity.
     */
    @After
    fun stopApi() = api.close()

    @Test
    fun aFollowedUsersButtonUnfollowsThatUser() {
        val intent = Intent(RuntimeEnvironment.getApplication(), UserFocusActivity::class.java)
            .putExtra("user_id", "42").putExtra("title_id", "Following")
        val activity = Robolectric.buildActivity(UserFocusActivity::class.java, intent).setup().get()
        // Switches to the second page, whose fragment at index 1 is the user list that the test
        // inspects.
        activity.viewPager.currentItem = 1
        val users = activity.fragments[1] as UserInfoListFragment
        // Loading is asynchronous, so the test waits until the adapter exists and holds the single
        // user.
        api.waitUntil { users.adapter != null && users.adapter.data.size == 1 }
        val list = users.recyclerView.recyclerView!!
        // The list is measured and laid out by hand at 1080 by 1920 because Robolectric does not
        // lay it out, and without layout getChildAt(0) would find no row.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        val row = list.getChildAt(0)
        assertEquals("Mia", row.findViewById<TextView>(R.id.label_text_view).text.toString())
        val button = row.findViewById<FocusButton>(R.id.focus_user_list_fbt)
        assertEquals(FollowState.FollowOn, button.followState)

        // Clicking a followed user's button sends the unfollow, whose answer turns isFocus false
        // on the adapter's entry.
        button.performClick()
        api.waitUntil { !users.adapter.data[0].isFocus }

        // Only user commands are compared: the initial list load and then exactly one unfollow, in
        // that order.
        assertEquals(listOf("user/get_followed", "user/cancel_follow"), api.commands.filter { it.startsWith("user/") })
        assertEquals(false, users.adapter.data[0].isFocus)
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.follow_un_success), ShadowToast.getTextOfLatestToast())
        // The row is laid out again so that it rebinds from the updated data before its button
        // state is read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        assertEquals(FollowState.FollowOff, list.getChildAt(0).findViewById<FocusButton>(R.id.focus_user_list_fbt).followState)
    }
}
