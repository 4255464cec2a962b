/*
 * Starts the splash activity against a loopback server that answers get_exp_info. The test waits
 * until the splash has stored the returned experiment in its static field, then checks the
 * request, the stored value and the tab list it shapes. The handler answers every page the request
 * names with one ExpInfo named OldMe.
 */
package com.brilatia.aegon.network

import android.content.Intent
import com.brilatia.aegon.main.activity.SplashActivity
import com.brilatia.aegon.widgets.bottomnavigation.MainTabItems
import com.community.LoopbackApi
import com.google.protobuf.nano.MessageNano
import com.tencent.trpcprotocol.projecta.search_svr.search_svr.nano.ExpInfo
import com.tencent.trpcprotocol.projecta.search_svr.search_svr.nano.GetExpInfoReq
import com.tencent.trpcprotocol.projecta.search_svr.search_svr.nano.GetExpInfoRsp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ExpInfoRequestTest {

    /** The experiment is kept process-wide, for the main tabs that come after the splash. */
    @After
    fun forgetTheExperiment() {
        // Without this reset the static value would carry over into later tests in the same
        // process.
        SplashActivity.expInfo = null
    }

    /** The splash asks the server for the Me page's experiment; "OldMe" keeps the me tab's old key. */
    @Test
    fun theSplashFetchesTheMePagesExperimentThatNamesTheMeTab() {
        val api = LoopbackApi(mapOf("get_exp_info" to { body: ByteArray ->
            val req = MessageNano.mergeFrom(GetExpInfoReq(), body)
            // Maps each requested page to its own ExpInfo, so the answer's keys are exactly the
            // request's pages; for pages [Me] the map is {Me: OldMe}.
            GetExpInfoRsp().apply { expInfoMap = HashMap(req.pages.associateWith { ExpInfo().apply { name = "OldMe" } }) }
        }))
        api.use {
            val app = RuntimeEnvironment.getApplication()
            Robolectric.buildActivity(SplashActivity::class.java, Intent(app, SplashActivity::class.java)).setup()
            api.waitUntil { SplashActivity.expInfo != null }

            assertEquals(listOf("Me"), api.requests("get_exp_info") { GetExpInfoReq() }.single().pages.toList())
            assertEquals("OldMe", SplashActivity.expInfo?.name)
            // With the experiment known, the tab list ends with the tab whose id is my.
            assertEquals("my", MainTabItems(app).last().id)
        }
    }
}
