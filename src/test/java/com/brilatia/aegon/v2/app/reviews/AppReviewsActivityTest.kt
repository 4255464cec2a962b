package com.brilatia.aegon.v2.app.reviews

import android.app.Application
import android.view.View
import app.cms.CmsItemEntity
import com.brilatia.aegon.app.model.SimpleDisplayInfo
import com.brilatia.aegon.utils.AppNavigator
import com.brilatia.aegon.v2.app.detail.AppDetailV2Activity
import com.community.LoopbackApi
import com.tencent.trpcprotocol.projecta.acommunity_svr.acommunity_svr.nano.CommentListReq
import com.tencent.trpcprotocol.projecta.acommunity_svr.acommunity_svr.nano.CommentListRsp
import com.tencent.trpcprotocol.projecta.acommunity_svr.acommunity_svr.nano.GetAppDetailV1Rsp
import com.tencent.trpcprotocol.projecta.common.app_detail.nano.AppDetailInfo
import com.tencent.trpcprotocol.projecta.common.commentinfo.nano.CommentAuthor
import com.tencent.trpcprotocol.projecta.common.commentinfo.nano.CommentInfo
import com.zendedex.community.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppReviewsActivityTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    private fun comment(id: Long, name: String) = CommentInfo().apply {
        this.id = id
        score = 5.0
        author = CommentAuthor().apply { nickName = name }
    }

    @Test
    fun theDetailPagesReviewsOpenTheScreenThatListsTheServersCommentsOfTheApp() {
        LoopbackApi(mapOf(
            "acommunity_get_app_detail" to { _: ByteArray ->
                GetAppDetailV1Rsp().apply {
                    appDetail = AppDetailInfo().apply {
                        packageName = "com.example.golf"
                        label = "Mini Golf"
                        versionCode = 3
                        hasVersion = true
                    }
                    // The server keeps this app's comments in the comment list service.
                    gpComment = true
                    comments = arrayOf(comment(1, "Ana"))
                }
            },
            "acommunity_comment_list" to { _: ByteArray ->
                CommentListRsp().apply {
                    comments = arrayOf(comment(1, "Ana"), comment(2, "Ben"))
                    isEnd = true
                }
            }
        )).use { api ->
            AppNavigator.openAppDetail(app, SimpleDisplayInfo.newInstance("Loading", null, "com.example.golf"), null, null)
            val detail = Robolectric.buildActivity(AppDetailV2Activity::class.java, shadowOf(app).nextStartedActivity).setup().get()
            api.waitUntil { detail.appDetailInfo != null }
            shadowOf(android.os.Looper.getMainLooper()).idle()

            detail.reviewsView!!.findViewById<View>(R.id.app_detail_reviews_ll).performClick()
            val started = shadowOf(detail).nextStartedActivityForResult
            val reviews = Robolectric.buildActivity(AppReviewsActivity::class.java, started.intent).setup().get()
            api.waitUntil { reviews.adapter?.data?.size == 2 }

            val asked = api.requests("acommunity_comment_list") { CommentListReq() }
            assertEquals("com.example.golf", asked.single().packageName)
            assertEquals(1, asked.single().pageNo)
            @Suppress("UNCHECKED_CAST")
            val rows = reviews.adapter!!.data as List<CmsItemEntity>
            assertEquals(listOf("Ana", "Ben"), rows.map { it.cmsList.itemList[0].commentInfo.author.nickName })
            assertEquals(CmsItemEntity.styleTypeMap["reviews_comment_list"], rows[0].itemType)
            // The sort and filter buttons name the order and filter that the list was asked with.
            assertEquals("Best", reviews.leftMenuBtn!!.titleText.text.toString())
            assertEquals("App detail comment filter all", reviews.rightMenuBtn!!.titleText.text.toString())
        }
    }
}
