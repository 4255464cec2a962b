/*
 * Turns one command off through the remote request switches, then opens a CMS page for that
 * command through the app's navigator. It checks that the page's list is fetched by its legacy url
 * path with its query, and not by the command name. The switches are parsed into a process-wide
 * cache, which the teardown clears.
 */
package com.brilatia.aegon.network

import com.brilatia.aegon.app.client.ConfigRefreshListener
import com.brilatia.aegon.cms.activity.CommonActivity
import com.brilatia.aegon.utils.AppNavigator
import com.brilatia.proto.nano.OpenConfigProtos
import com.community.LoopbackApi
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RequestConfigHolderTest {
    private val api = LoopbackApi(emptyMap())

    @After
    fun stopServer() {
        api.close()
        // The parsed switches are kept process-wide.
        RequestConfigHolder.cachedConfig = null
    }

    /** A page whose command the remote "urlRequestConfigJson" switches off is asked by its legacy url. */
    @Test
    fun aCmsPageWhoseCommandIsSwitchedOffGoesByTheLegacyPath() {
        val app = RuntimeEnvironment.getApplication()
        // A false value for get_app_list_about_tag is the switch that turns the command off.
        ConfigRefreshListener(app).setValue("""{"get_app_list_about_tag":false}""")
        AppNavigator.openOpenConfig(app, OpenConfigProtos.OpenConfig().apply {
            type = "CMS"
            url = "${api.url}/cms/app_list_about_tag?name=Racing"
        })
        // The navigator only starts the activity; the activity is built from the started intent so
        // that its creation makes the request.
        Robolectric.buildActivity(CommonActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        api.waitUntil { api.calls("cms/app_list_about_tag").isNotEmpty() }

        val query = api.calls("cms/app_list_about_tag").single().query
        assertTrue(query, query.contains("name=Racing"))
        // The command must see no call; checking only the legacy path would also pass if both
        // paths were asked.
        assertFalse(api.commands.contains("acommunity_app_list_about_tag"))
    }
}
