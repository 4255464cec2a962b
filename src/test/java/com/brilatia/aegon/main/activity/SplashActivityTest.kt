package com.brilatia.aegon.main.activity

import android.content.Intent
import android.net.Uri
import android.os.Looper
import app.prefs.SpUtils
import com.brilatia.aegon.proto.projecta_config_svr.projecta_config_svr.nano.GetOpenScreenCfgRsp
import com.brilatia.aegon.proto.projecta_config_svr.projecta_config_svr.nano.OpenScreenInfo
import com.brilatia.aegon.utils.EncodeUtils
import com.community.LoopbackApi
import com.google.protobuf.nano.MessageNano
import com.synetix.components.clientupdatev2.UpdateReporter
import com.tencent.trpcprotocol.projecta.app_auto_upgrade.app_auto_upgrade.nano.EventUploadReq
import com.tencent.trpcprotocol.projecta.app_auto_upgrade.app_auto_upgrade.nano.EventUploadRsp
import com.tencent.trpcprotocol.projecta.app_auto_upgrade.app_auto_upgrade.nano.PullUpgradeConfigRsp
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    /** Starts the store's splash as the lucky draw does and waits until it has gone on. */
    private fun startSplash() {
        val app = RuntimeEnvironment.getApplication()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("agame://start-settings-activity"), app, SplashActivity::class.java)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, link).setup().get()
        val end = System.currentTimeMillis() + 10_000
        // Sleeping before idling lets background work post its results, so idle() can run them.
        // The loop stops silently after 10 s, and callers then check results through the server's
        // requests.
        while (!splash.isFinishing && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /**
     * The first start of the version that a self-update installed reports the update as done
     * (stage 3) under the update's tactics id, once: the next start sends nothing more.
     */
    @Test
    fun theFirstStartOfTheUpdatedVersionReportsTheUpdateDoneOnce() {
        val app = RuntimeEnvironment.getApplication()
        // use closes the server when the block ends, including when an assertion throws.
        LoopbackApi(mapOf("event_upload" to { _: ByteArray -> EventUploadRsp() })).use { api ->
            // what the update records before it installs version 7
            val update = PullUpgradeConfigRsp().apply {
                versionCode = "7"; versionName = "7.0"; tacticsId = "tactics-9"; md5 = "0123456789abcdef0123456789abcdef"
            }
            UpdateReporter.UpdateRecorder.recordVersionInfo(app, update, true)
            // the update is installed
            shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).longVersionCode = 7L

            startSplash()
            api.waitUntil { api.requests("event_upload") { EventUploadReq() }.isNotEmpty() }
            val sent = api.requests("event_upload") { EventUploadReq() }
            // Exactly one request, so the first start reported the update only once.
            assertEquals(1, sent.size)
            assertEquals(3, sent[0].eventType)
            assertEquals("tactics-9", sent[0].tacticsId)
            assertEquals(0, sent[0].eventResult)
            assertEquals(update.md5, sent[0].md5)
            // A missing key reads as 0. The test waits for the key to clear before starting the
            // splash a second time.
            api.waitUntil { SpUtils.getNamedInstance(app, "").prefs.getInt("update_version_code", 0) == 0 }
            assertEquals(0, SpUtils.getNamedInstance(app, "").prefs.getInt("update_version_code", 0))

            startSplash()
            // Gives any second report 300 ms plus one idle pass to reach the server before the
            // count is checked again.
            Thread.sleep(300)
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(1, api.requests("event_upload") { EventUploadReq() }.size)
        }
    }

    /** An open screen that reached its daily limit on an earlier day shows again today. */
    @Test
    fun theOpenScreenShowsAgainOnANewDayAfterItsDailyLimit() {
        val app = RuntimeEnvironment.getApplication()
        // Times are in seconds, so startTime and endTime put the screen's active window from one
        // hour before now to one hour after.
        val now = System.currentTimeMillis() / 1000
        val screen = OpenScreenInfo().apply { id = 1; logo = "https://img.example/open.png"; startTime = now - 3600; endTime = now + 3600 }
        val config = GetOpenScreenCfgRsp().apply { limitDay = 1; openScreenCfg = arrayOf(screen) }
        // Creates parent directories, then writes a one-byte file at the path
        // SplashConfigStore.getImageFile gives for the logo URL, so a file already exists there.
        SplashConfigStore.getImageFile(app, screen.logo).apply { parentFile!!.mkdirs(); writeBytes(byteArrayOf(1)) }
        // 2 * 86400 = 172800 seconds, which is two days before now.
        val twoDaysAgo = now - 2 * 86400
        val prefs = app.getSharedPreferences("splash_config", 0)
        // The config is stored as the EncodeUtils-encoded bytes of the proto. The record says the
        // screen was shown once, its limit of 1, at twoDaysAgo.
        prefs.edit().putString("splash_config_data", EncodeUtils.encode(MessageNano.toByteArray(config)))
            .putString("splash_showed_record", "{\"splash_showed_times\":1,\"splash_last_showed_time\":$twoDaysAgo}").commit()

        val link = Intent(Intent.ACTION_VIEW, Uri.parse("agame://start-settings-activity"), app, SplashActivity::class.java)
        Robolectric.buildActivity(SplashActivity::class.java, link).setup()
        val end = System.currentTimeMillis() + 10_000
        // The record is treated as rewritten once it no longer contains the old timestamp, or
        // after 10 s.
        while (prefs.getString("splash_showed_record", "")!!.contains("$twoDaysAgo") && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }

        val record = JSONObject(prefs.getString("splash_showed_record", "")!!)
        // A count of 1, not 2, means the count restarted for the new day instead of adding to the
        // old one.
        assertEquals(1, record.getInt("splash_showed_times"))
        assertTrue(record.getLong("splash_last_showed_time") >= now)
    }
}
