/*
 * Checks how the CMS page's adapter turns server lists into rows, using three pages served by the
 * loopback API. The first is a titled app list. The second is a comment list followed by an
 * untitled app list. The third is a box of comments with a "more" line. Each test opens a
 * CommonActivity through AppNavigator.openCmsItem, with a CMS open config pointing at the API, and
 * takes its CMSFragment. It polls until the adapter holds the expected rows and the recycler shows
 * their text, then checks row counts, item types and bound views.
 */
package com.brilatia.aegon.cms.adapter

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.brilatia.aegon.cms.activity.CommonActivity
import com.brilatia.aegon.pages.CMSFragment
import com.brilatia.aegon.utils.AppNavigator
import com.brilatia.proto.nano.AppDetailInfoProtos
import com.brilatia.proto.nano.CmsResponseProtos
import com.brilatia.proto.nano.CommentInfoProtos
import com.brilatia.proto.nano.OpenConfigProtos
import com.brilatia.proto.nano.PagingProtos
import com.brilatia.proto.nano.ResultResponseProtos
import com.brilatia.proto.nano.RichTextInfoProtos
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
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MultipleItemCMSAdapterTest {
    /**
     * The explicit type is needed because a handler below reads api inside its own initializer,
     * and Kotlin cannot infer a property's type from an expression that refers to it.
     */
    private val api: LoopbackApi = LoopbackApi(mapOf(
        // The "more" page of a card: a title row and, under it, an app list with two apps.
        "cms/more_apps" to { _ ->
            val apps = listOf("com.example.one" to "One", "com.example.two" to "Two")
            ResultResponseProtos.ResponseWrapper().apply {
                payload = ResultResponseProtos.Payload().apply {
                    cmsResponse = CmsResponseProtos.CmsResponse().apply {
                        paging = PagingProtos.Paging()
                        cmsList = arrayOf(
                            CmsResponseProtos.CmsList().apply {
                                // A title_more list followed by an app_list is expected to merge
                                // into one row, as the first test asserts.
                                style = "title_more"
                                itemList = arrayOf(CmsResponseProtos.CmsItemList().apply {
                                    titleMore = CmsResponseProtos.TitleMoreInfo().apply { title = "Top racing" }
                                })
                            },
                            CmsResponseProtos.CmsList().apply {
                                style = "app_list"
                                // Pairs each package name with its title to build one app entry
                                // per pair.
                                itemList = apps.map { (pkg, name) ->
                                    CmsResponseProtos.CmsItemList().apply {
                                        appInfo = AppDetailInfoProtos.AppDetailInfo().apply { packageName = pkg; title = name }
                                    }
                                }.toTypedArray()
                            },
                        )
                    }
                }
            }
        },
        // A page of a comment list and, under it, an app list without a title row above it.
        "cms/comments" to { _ ->
            ResultResponseProtos.ResponseWrapper().apply {
                payload = ResultResponseProtos.Payload().apply {
                    cmsResponse = CmsResponseProtos.CmsResponse().apply {
                        paging = PagingProtos.Paging()
                        cmsList = arrayOf(
                            CmsResponseProtos.CmsList().apply {
                                style = "comment_list"
                                itemList = arrayOf(CmsResponseProtos.CmsItemList().apply {
                                    commentInfo = CommentInfoProtos.CommentInfo().apply {
                                        // One child reply with total 1; the test expects the reply
                                        // area to be visible and its text to contain "Agreed".
                                        id = 7
                                        author = UserInfoProtos.UserInfo().apply { nickName = "Mia" }
                                        descriptionShort = "Great puzzle game"
                                        total = 1
                                        children = arrayOf(CommentInfoProtos.CommentInfo().apply {
                                            id = 8
                                            author = UserInfoProtos.UserInfo().apply { nickName = "Leo" }
                                            richText = arrayOf(RichTextInfoProtos.RichTextInfo().apply { type = "text"; msg = "Agreed" })
                                        })
                                    }
                                })
                            },
                            CmsResponseProtos.CmsList().apply {
                                // No title_more list comes before this app_list, so it has to stay
                                // a row of its own and still bind.
                                style = "app_list"
                                itemList = arrayOf(CmsResponseProtos.CmsItemList().apply {
                                    appInfo = AppDetailInfoProtos.AppDetailInfo().apply { packageName = "com.example.one"; title = "One" }
                                })
                            },
                        )
                    }
                }
            }
        },
        // A box of two comments and the "more" line under it, which leads to a page of its own.
        "cms/cool" to { _ ->
            ResultResponseProtos.ResponseWrapper().apply {
                payload = ResultResponseProtos.Payload().apply {
                    cmsResponse = CmsResponseProtos.CmsResponse().apply {
                        paging = PagingProtos.Paging()
                        cmsList = arrayOf(
                            CmsResponseProtos.CmsList().apply {
                                style = "comment_cool_container"
                                // Two comments with ids 21 and 22. The second one's author name is
                                // the text the test waits for.
                                itemList = listOf(21L to "Mia", 22L to "Leo").map { (commentId, name) ->
                                    CmsResponseProtos.CmsItemList().apply {
                                        commentInfo = CommentInfoProtos.CommentInfo().apply {
                                            id = commentId
                                            author = UserInfoProtos.UserInfo().apply { nickName = name }
                                        }
                                    }
                                }.toTypedArray()
                            },
                            CmsResponseProtos.CmsList().apply {
                                style = "comment_cool_load_more"
                                itemList = arrayOf(CmsResponseProtos.CmsItemList().apply {
                                    openConfig = OpenConfigProtos.OpenConfig().apply {
                                        type = "CMS"
                                        title = "All of them"
                                        // api is read only when this handler runs, after the
                                        // property has been assigned, so the more line points back
                                        // at this same server's comments page.
                                        url = "${api.url}/cms/comments"
                                    }
                                })
                            },
                        )
                    }
                }
            }
        },
    ))

    @After
    fun stopServer() = api.close()

    /**
     * Polls the condition for up to ten seconds, idling the main looper and sleeping 10 ms between
     * tries. It returns quietly on timeout, so a miss surfaces in the assertions that follow.
     */
    private fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /**
     * Collects the text of every TextView under a view, in child order.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Starts from a plain host activity and replays the intent the navigator started into a built
     * CommonActivity. The path is appended to api.url, so each test picks one handler above. The
     * cast fails if the content fragment is not a CMSFragment.
     */
    private fun openCmsPage(path: String): CMSFragment {
        val context = Robolectric.buildActivity(Activity::class.java).setup().get()
        AppNavigator.openCmsItem(context, CmsResponseProtos.CmsItemList().apply {
            openConfig = OpenConfigProtos.OpenConfig().apply {
                type = "CMS"
                title = "Racing games"
                url = "${api.url}$path"
            }
        })
        val started = shadowOf(context).nextStartedActivity
        val activity = Robolectric.buildActivity(CommonActivity::class.java, started).setup().get()
        return activity.contentFragment as CMSFragment
    }

    @Test
    fun aMoreListShowsItsTitleAndTheAppsOfItsAppList() {
        val fragment = openCmsPage("/cms/more_apps")
        // The adapter may not exist yet, so the first wait checks for it and for data before the
        // recycler is touched. The second wait checks that the last app's title has been bound.
        waitUntil { fragment.adapter != null && fragment.adapter.data.isNotEmpty() }
        val list = fragment.multiTypeRecyclerView.recyclerView!!
        waitUntil { texts(list).contains("Two") }

        // The title row took the app list under it: one row, drawn with the list's apps.
        assertEquals(1, fragment.adapter.data.size)
        // The title and both app names must all appear within the single merged row.
        val shown = texts(list)
        assertTrue(shown.toString(), shown.containsAll(listOf("Top racing", "One", "Two")))
    }

    @Test
    fun aCommentRowShowsItsAuthorTextAndFirstReplyAndAnUntitledRowBinds() {
        val fragment = openCmsPage("/cms/comments")
        // Two rows are expected: the comment list and the untitled app list.
        waitUntil { fragment.adapter != null && fragment.adapter.data.size == 2 }
        val list = fragment.multiTypeRecyclerView.recyclerView!!
        waitUntil { texts(list).contains("Great puzzle game") }

        // Both rows are drawn: the comment card with its author, text and the reply under it, and
        // the app list row that no title row took in.
        assertEquals(listOf(50, 10), fragment.adapter.data.map { it.itemType })
        // Adapter positions include header views, so the first data row sits at headerLayoutCount,
        // not at 0.
        val first = fragment.adapter.headerLayoutCount
        // The recycler's view type for the second row must match its item type, 10.
        assertEquals(10, list.findViewHolderForAdapterPosition(first + 1)!!.itemViewType)
        val card = list.findViewHolderForAdapterPosition(first)!!.itemView
        assertEquals("Mia", card.findViewById<TextView>(R.id.cms_comment_item_title).text.toString())
        assertEquals("Great puzzle game", card.findViewById<TextView>(R.id.cms_comment_msg).text.toString())
        // With one child present, the reply area must be shown.
        assertEquals(View.VISIBLE, card.findViewById<View>(R.id.cms_comment_reply_both).visibility)
        assertTrue(card.findViewById<TextView>(R.id.cms_comment_reply_one_text_view).text.toString().contains("Agreed"))
    }

    @Test
    fun aBoxOfCommentsShowsEachCommentAndItsMoreLineOpensItsPage() {
        val fragment = openCmsPage("/cms/cool")
        waitUntil { fragment.adapter != null && fragment.adapter.data.size == 2 }
        val list = fragment.multiTypeRecyclerView.recyclerView!!
        waitUntil { texts(list).contains("Leo") }

        // The box and its more line stay two rows, with types 61 and 62.
        assertEquals(listOf(61, 62), fragment.adapter.data.map { it.itemType })
        val shown = texts(list)
        assertTrue(shown.toString(), shown.containsAll(listOf("Mia", "Leo", "More")))
        val first = fragment.adapter.headerLayoutCount
        // Tapping the more row must start another CommonActivity, read from the shadow of the
        // fragment's activity, for the page in the more line's open config.
        list.findViewHolderForAdapterPosition(first + 1)!!.itemView.performClick()
        val opened = shadowOf(fragment.requireActivity()).nextStartedActivity
        assertEquals(CommonActivity::class.java.name, opened.component!!.className)
    }
}
