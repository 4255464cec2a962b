package com.brilatia.aegon.person.activity

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brilatia.aegon.cms.adapter.MultipleItemCMSAdapter
import com.brilatia.aegon.network.ApiHostConfig
import com.brilatia.proto.nano.CmsResponseProtos
import com.community.application.CommunityApplicationLike
import com.brilatia.proto.nano.PagingProtos
import com.brilatia.proto.nano.ResultResponseProtos
import com.brilatia.proto.nano.UserInfoProtos
import com.google.protobuf.nano.MessageNano
import com.sun.net.httpserver.HttpServer
import com.zendedex.community.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class AtUserActivityTest {
    private lateinit var server: HttpServer
    private val askedQueries = mutableListOf<String>()
    private val savedProtocol = ApiHostConfig.apiProtocol
    private val savedHost = ApiHostConfig.apiHost
    // The screen puts the app's language into the request headers (ClientUtils.updateAppLanguage).
    private val savedLanguage = CommunityApplicationLike.getChannelConfig().getClientInfo().userInfo.language

    @Before
    fun startServer() {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // Answers a user search with one user.
        server.createContext("/cms/search_user") { ex ->
            synchronized(askedQueries) { askedQueries.add(ex.requestURI.rawQuery ?: "") }
            val rsp = ResultResponseProtos.ResponseWrapper().apply {
                payload = ResultResponseProtos.Payload().apply {
                    cmsResponse = CmsResponseProtos.CmsResponse().apply {
                        paging = PagingProtos.Paging()
                        cmsList = arrayOf(CmsResponseProtos.CmsList().apply {
                            style = "search_user_list"
                            itemList = arrayOf(CmsResponseProtos.CmsItemList().apply {
                                userInfo = UserInfoProtos.UserInfo().apply { id = "u-8"; nickName = "Leonardo" }
                            })
                        })
                    }
                }
            }
            val out = MessageNano.toByteArray(rsp)
            ex.sendResponseHeaders(200, out.size.toLong())
            ex.responseBody.use { it.write(out) }
        }
        server.start()
        ApiHostConfig.apiProtocol = "http"
        ApiHostConfig.apiHost = "127.0.0.1:${server.address.port}"
    }

    @After
    fun stopServer() {
        ApiHostConfig.apiProtocol = savedProtocol
        ApiHostConfig.apiHost = savedHost
        CommunityApplicationLike.getChannelConfig().getClientInfo().userInfo.language = savedLanguage
        server.stop(0)
    }

    private fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun aUserFoundByNameIsHandedBackToTheEditor() {
        // What the reply editor opens when "@" is typed.
        val intent = Intent(RuntimeEnvironment.getApplication(), AtUserActivity::class.java)
        val activity = Robolectric.buildActivity(AtUserActivity::class.java, intent).setup().get()
        activity.searchEdit.setText("leo")
        activity.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val list = activity.findViewById<RecyclerView>(R.id.search_user_list_rv)
        val adapter = list.adapter as MultipleItemCMSAdapter
        waitUntil { adapter.data.isNotEmpty() && list.childCount > 0 }

        assertTrue(askedQueries.toString(), askedQueries.any { it.contains("key=leo") && it.contains("type=at") })
        assertEquals(View.VISIBLE, list.visibility)
        val row = list.findViewHolderForAdapterPosition(adapter.headerLayoutCount)!!.itemView
        assertEquals("Leonardo", row.findViewById<TextView>(R.id.label_text_view).text.toString())
        row.performClick()
        assertEquals(564, shadowOf(activity).resultCode)
        assertEquals("Leonardo", shadowOf(activity).resultIntent.getStringExtra("login_user_nickname"))
        assertTrue(activity.isFinishing)
    }
}
