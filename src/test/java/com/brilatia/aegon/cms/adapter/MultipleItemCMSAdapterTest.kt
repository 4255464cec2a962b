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
import com.brilatia.proto.nano.OpenConfigProtos
import com.brilatia.proto.nano.PagingProtos
import com.brilatia.proto.nano.ResultResponseProtos
import com.google.protobuf.nano.MessageNano
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class MultipleItemCMSAdapterTest {
    private lateinit var server: HttpServer

    @Before
    fun startServer() {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // The "more" page of a card: a title row and, under it, an app list with two apps.
        server.createContext("/cms/more_apps") { ex ->
            val apps = listOf("com.example.one" to "One", "com.example.two" to "Two")
            val rsp = ResultResponseProtos.ResponseWrapper().apply {
                payload = ResultResponseProtos.Payload().apply {
                    cmsResponse = CmsResponseProtos.CmsResponse().apply {
                        paging = PagingProtos.Paging()
                        cmsList = arrayOf(
                            CmsResponseProtos.CmsList().apply {
                                style = "title_more"
                                itemList = arrayOf(CmsResponseProtos.CmsItemList().apply {
                                    titleMore = CmsResponseProtos.TitleMoreInfo().apply { title = "Top racing" }
                                })
                            },
                            CmsResponseProtos.CmsList().apply {
                                style = "app_list"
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
            val out = MessageNano.toByteArray(rsp)
            ex.sendResponseHeaders(200, out.size.toLong())
            ex.responseBody.use { it.write(out) }
        }
        server.start()
    }

    @After
    fun stopServer() {
        server.stop(0)
    }

    private fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun aMoreListShowsItsTitleAndTheAppsOfItsAppList() {
        val context = Robolectric.buildActivity(Activity::class.java).setup().get()
        AppNavigator.openCmsItem(context, CmsResponseProtos.CmsItemList().apply {
            openConfig = OpenConfigProtos.OpenConfig().apply {
                type = "CMS"
                title = "Racing games"
                url = "http://127.0.0.1:${server.address.port}/cms/more_apps"
            }
        })
        val started = shadowOf(context).nextStartedActivity
        val activity = Robolectric.buildActivity(CommonActivity::class.java, started).setup().get()
        val fragment = activity.contentFragment as CMSFragment
        waitUntil { fragment.adapter != null && fragment.adapter.data.isNotEmpty() }
        val list = fragment.multiTypeRecyclerView.recyclerView!!
        waitUntil { texts(list).contains("Two") }

        // The title row took the app list under it: one row, drawn with the list's apps.
        assertEquals(1, fragment.adapter.data.size)
        val shown = texts(list)
        assertTrue(shown.toString(), shown.containsAll(listOf("Top racing", "One", "Two")))
    }
}
