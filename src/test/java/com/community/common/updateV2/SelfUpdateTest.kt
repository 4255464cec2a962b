/*
 * Runs the self-update path end to end against LoopbackApi. The main screen asks the update
 * service for a task and fetches the package at the task's download URL. The last step starts
 * PostInstallActivity, which relaunches the splash screen in a fresh task and kills the process.
 * Two more tests serve a package that is not a zip or that is missing, and check that
 * UpdateManagerV2 drops its isUpdating flag, so a later handleConfig call downloads again.
 * UpdateManagerV2 is a shared object, so tearDown resets isUpdating and reportParams.
 */
package com.community.common.updateV2

import android.content.Intent
import android.os.Process
import com.community.LoopbackApi
import com.community.activity.PostInstallActivity
import com.community.main.CommunityMainActivity
import com.community.splash.CommunitySplashActivity
import com.tencent.trpcprotocol.projecta.app_auto_upgrade.app_auto_upgrade.nano.PullUpgradeConfigRspV2
import java.io.ByteArrayOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowProcess

@RunWith(RobolectricTestRunner::class)
class SelfUpdateTest {

    /** The update package: an apk as the crab shell takes it (a zip with a manifest). */
    private val apk = ByteArrayOutputStream().also { bytes ->
        ZipOutputStream(bytes).use { it.putNextEntry(ZipEntry("AndroidManifest.xml")); it.write(1); it.closeEntry() }
    }.toByteArray()

    /**
     * lateinit because each test builds its server with replies that read api.url; those replies
     * run only after the server has been assigned here.
     */
    private lateinit var api: LoopbackApi

    @After
    fun tearDown() {
        api.close()
        // Reset so that an unfinished update in one test does not block the next.
        UpdateManagerV2.isUpdating = false
        UpdateManagerV2.reportParams.clear()
    }

    @Test
    fun anUpdateTaskOfTheServerIsDownloadedReleasedAndTheAppRestartsIntoIt() {
        // The config reply points downloadUrl at this same server, so the package request also
        // reaches the test's handler.
        api = LoopbackApi(
            mapOf("pull_upgrade_config_v2" to { _: ByteArray ->
                PullUpgradeConfigRspV2().apply { taskId = "t7"; downloadUrl = "${api.url}/pkg/update.apk" }
            }),
            mapOf("pkg/update.apk" to { _ -> LoopbackApi.Reply(200, apk) }),
        )
        val app = RuntimeEnvironment.getApplication()
        // the main screen, as the launcher opens it, asks for an update task (at most once a day)
        Robolectric.buildActivity(CommunityMainActivity::class.java).setup()

        var postInstall: Intent? = null
        // Started intents are drained one by one until PostInstallActivity appears; break ends a
        // pass when the queue is empty, so waitUntil can poll again.
        api.waitUntil {
            while (postInstall == null) {
                val started = shadowOf(app).nextStartedActivity ?: break
                if (started.component?.className == PostInstallActivity::class.java.name) postInstall = started
            }
            postInstall != null
        }

        assertNotNull("the last step opened no PostInstallActivity", postInstall)
        // The task id from the config is kept in reportParams, and an event upload has been sent.
        assertEquals("t7", UpdateManagerV2.reportParams["task_id"])
        assertTrue(api.commands.contains("event_upload_v2"))
        // declared, so the system starts it
        assertNotNull(app.packageManager.resolveActivity(postInstall!!, 0))
        // create alone is enough for the screen to start the splash and finish.
        val screen = Robolectric.buildActivity(PostInstallActivity::class.java, postInstall).create().get()
        val launch = shadowOf(screen).nextStartedActivity
        assertEquals(CommunitySplashActivity::class.java.name, launch.component!!.className)
        // Only these two flag bits are compared; any other flags on the intent are ignored.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK,
            launch.flags and (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        assertTrue(screen.isFinishing)
        // ShadowProcess records the kill instead of ending the test process.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()))
    }

    @Test
    fun aPackageThatFailsToUnzipLeavesTheNextUpdateTaskFreeToRun() {
        // A lambda, so api.url is read only after api is assigned below.
        val task = { PullUpgradeConfigRspV2().apply { taskId = "t8"; downloadUrl = "${api.url}/pkg/broken.apk" } }
        api = LoopbackApi(
            mapOf("pull_upgrade_config_v2" to { _: ByteArray -> task() }),
            // a package that is no apk: the crab shell cannot unzip it
            mapOf("pkg/broken.apk" to { _ -> LoopbackApi.Reply(200, "not an apk".toByteArray()) }),
        )
        Robolectric.buildActivity(CommunityMainActivity::class.java).setup()
        // The wait needs both the download and the flag dropping, since the flag clears only once
        // the failure has been handled.
        api.waitUntil { api.calls("pkg/broken.apk").isNotEmpty() && !UpdateManagerV2.isUpdating }

        // the next update task (the next day's check) downloads its package again
        UpdateManagerV2.handleConfig(task(), UpdateManagerV2.Source.Activity)
        // Calling handleConfig directly skips the main screen's once-a-day check; a second request
        // for the same path shows the earlier failure left nothing blocking.
        api.waitUntil { api.calls("pkg/broken.apk").size == 2 }
        assertEquals(2, api.calls("pkg/broken.apk").size)
    }

    @Test
    fun aPackageThatFailsToDownloadLeavesTheNextUpdateTaskFreeToRun() {
        val task = { PullUpgradeConfigRspV2().apply { taskId = "t9"; downloadUrl = "${api.url}/pkg/missing.apk" } }
        api = LoopbackApi(
            mapOf("pull_upgrade_config_v2" to { _: ByteArray -> task() }),
            // the package is not on the server
            mapOf("pkg/missing.apk" to { _ -> LoopbackApi.Reply(404) }),
        )
        Robolectric.buildActivity(CommunityMainActivity::class.java).setup()
        // Waits for the 404 fetch and for the flag to drop.
        api.waitUntil { api.calls("pkg/missing.apk").isNotEmpty() && !UpdateManagerV2.isUpdating }

        // the next update task downloads its package again
        UpdateManagerV2.handleConfig(task(), UpdateManagerV2.Source.Activity)
        // A missing package ends the first run the same way, so a second fetch of the path is
        // expected.
        api.waitUntil { api.calls("pkg/missing.apk").size == 2 }
        assertEquals(2, api.calls("pkg/missing.apk").size)
    }
}
