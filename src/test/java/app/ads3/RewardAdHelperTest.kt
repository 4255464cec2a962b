/*
 * Under Robolectric, feeds reward-ad config to TopOnActivityCallbacks.applyConfig as JSON, where
 * each card's title names a scene and its subtitle that scene's placement, then checks how
 * RewardAdHelper loads and shows the ad of a scene.
 */
package app.ads3

import ads.TopOnActivityCallbacks
import android.app.Activity
import app.topon.plugin.TopOnService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RewardAdHelperTest {

    @After
    fun clearConfig() {
        // The config, the bound service and RewardAdHelper.configs are shared static state, so
        // each test resets them to keep the next one unaffected.
        TopOnActivityCallbacks.applyConfig("")
        TopOnActivityCallbacks.topOnService = null
        RewardAdHelper.configs = emptyList()
    }

    @Test
    fun theMePagesTaskAdUsesItsScenesPlacementAndWithoutTheAdPluginFollowsTheRemoteSwitch() {
        val app = RuntimeEnvironment.getApplication()
        // Two cards make sure the scene picks its own placement, "p-me", and not "p-other".
        TopOnActivityCallbacks.applyConfig(
            """{"enabled":true,"cards":[{"title":"SceneOther","subtitle":"p-other"},""" +
                """{"title":"SceneMeFragment","subtitle":"p-me"}]}"""
        )

        // what the main screen does at start for the Me page's task card
        RewardAdHelper.initRewardAd(app, "SceneMeFragment")
        assertTrue(RewardAdHelper.loadedScenes.contains("p-me"))

        var rewarded: Boolean? = null
        // With no ad plugin bound, the test expects the listener to be told success by the time
        // showRewardAd returns.
        RewardAdHelper.showRewardAd(app, "SceneMeFragment", object : RewardAdHelper.RewardAdListener {
            override fun onResult(success: Boolean) { rewarded = success }
            override fun onFailed() { rewarded = false }
        })
        assertEquals(true, rewarded)
    }

    @Test
    fun withTheAdPluginBoundWhileTheScreenInFrontIsClosingTheCallerIsToldTheAdFailed() {
        val app = RuntimeEnvironment.getApplication()
        // An activity is created and then finished, so the screen in front is closing.
        Robolectric.buildActivity(Activity::class.java).setup().get().finish()
        TopOnActivityCallbacks.applyConfig("""{"enabled":true,"cards":[{"title":"SceneMeFragment","subtitle":"p-me"}]}""")
        // Binding a service makes the plugin path the one taken.
        TopOnActivityCallbacks.onTopOnServiceBound(TopOnService())

        var rewarded: Boolean? = null
        RewardAdHelper.showRewardAd(app, "SceneMeFragment", object : RewardAdHelper.RewardAdListener {
            override fun onResult(success: Boolean) { rewarded = success }
            override fun onFailed() { rewarded = false }
        })
        // Either onResult(false) or onFailed leaves false here.
        assertEquals(false, rewarded)
    }
}
