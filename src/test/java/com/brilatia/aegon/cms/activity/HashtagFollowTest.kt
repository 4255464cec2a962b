/*
 * Robolectric test that the follow button on a hashtag's page follows it. The fake server reports
 * a follow count of 3 and an empty comment list, and answers the follow request with an empty
 * payload. The test waits for the count to show, taps the button, then checks that the count
 * becomes 4, the button's state turns on and a success toast appears. It also checks that only the
 * two expected endpoints were called, in order.
 */
package com.brilatia.aegon.cms.activity

import android.app.Activity
import android.widget.TextView
import com.brilatia.aegon.app.model.FollowState
import com.brilatia.aegon.utils.AppNavigator
import com.brilatia.aegon.widgets.button.FocusButton
import com.brilatia.proto.nano.CmsResponseProtos
import com.brilatia.proto.nano.HashtagDetailInfoProtos
import com.brilatia.proto.nano.HashtagListResponseProtos
import com.brilatia.proto.nano.PagingProtos
import com.brilatia.proto.nano.ResultResponseProtos
import com.community.LoopbackApi
import com.zendedex.community.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class HashtagFollowTest {
    // A hashtag that three users follow, not the user; following it is answered with success.
    private val api = LoopbackApi(mapOf(
        "comment/hashtag_detail" to { _: ByteArray ->
            ResultResponseProtos.ResponseWrapper().apply {
                payload = ResultResponseProtos.Payload().apply {
                    hashtagListResponse = HashtagListResponseProtos.HashtagListResponse().apply {
                        // A followCount of 3 is what the count view must show before the tap.
                        hashtagList = arrayOf(HashtagDetailInfoProtos.HashtagDetailInfo().apply { name = "puzzle"; followCount = 3 })
                    }
                    // Paging only and no cms lists, so the page has no comment rows.
                    cmsResponse = CmsResponseProtos.CmsResponse().apply { paging = PagingProtos.Paging() }
                }
            }
        },
        "comment/follow_hashtag" to { _: ByteArray -> ResultResponseProtos.ResponseWrapper().apply { payload = ResultResponseProtos.Payload() } },
    ))

    @After
    fun stopApi() = api.close()

    @Test
    fun theFollowButtonOfAHashtagsPageFollowsIt() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        AppNavigator.openHashtagDetail(host, null, HashtagDetailInfoProtos.HashtagDetailInfo().apply { name = "puzzle" })
        val activity = Robolectric.buildActivity(HashtagDetailActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val count = activity.findViewById<TextView>(R.id.follow_count_tv)
        // Waits for the page's first load to fill the count.
        api.waitUntil { count.text.toString() == "3" }
        val button = activity.findViewById<FocusButton>(R.id.hashtag_detail_follow_tbt)
        assertEquals(FollowState.FollowOff, button.followState)

        button.performClick()
        // After the follow call the count goes from 3 to 4.
        api.waitUntil { count.text.toString() == "4" }

        // Exactly two commands, in this order: the page load and the follow. The page is not
        // fetched again after following.
        assertEquals(listOf("comment/hashtag_detail", "comment/follow_hashtag"), api.commands.toList())
        assertEquals("4", count.text.toString())
        assertEquals(FollowState.FollowOn, button.followState)
        // The latest toast must be the follow success string.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.follow_on_success), ShadowToast.getTextOfLatestToast())
    }
}
