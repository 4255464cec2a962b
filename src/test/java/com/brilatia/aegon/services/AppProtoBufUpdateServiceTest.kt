/*
 * Drives the update service directly: it feeds server update records into a created service and
 * reads back its update list, and binds the service to AppInstallChecker to see the checker answer
 * from the service's records. Each record built by info carries a package, a version code and an
 * asset. The checker's static instance is cleared before and after every test, so getInstance in
 * the second test builds a fresh checker rather than one bound earlier. The first test depends on
 * the ignore preference being committed before onIgnoredAppsChanged is called.
 */
package com.brilatia.aegon.services

import android.content.ComponentName
import app.booster.task.AppInstallChecker
import com.brilatia.proto.nano.AppDetailInfoProtos
import com.brilatia.proto.nano.AssetInfoProtos
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class AppProtoBufUpdateServiceTest {

    /** The update checker is process-wide (the main tabs' start binds it); each test starts, as a new process does, without one. */
    @Before
    @After
    fun forgetUpdateChecker() {
        // getDeclaredField reaches the private static field, and set with a null receiver writes a
        // static field; storing null makes the next getInstance create a new checker.
        AppInstallChecker::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    // An update as the server sends it: the app's new version and its package to download.
    private fun info(packageName: String, versionCode: Int) = AppDetailInfoProtos.AppDetailInfo().also {
        it.packageName = packageName
        it.versionCode = versionCode
        it.asset = AssetInfoProtos.AssetInfo().apply {
            url = "http://127.0.0.1/$packageName.apk"
            size = 1_000_000L
        }
    }

    @Test
    fun ignoredVersionIsLeftOutUntilANewerVersionArrives() {
        // buildService(...).create() runs onCreate; with no update records yet, the test expects
        // getUpdateList to return null rather than an empty list.
        val service = Robolectric.buildService(AppProtoBufUpdateService::class.java).create().get()
        assertNull(service.getUpdateList(false))

        // The ignore entry is keyed by IgnoreAppDigest for package and version, here com.a at
        // version 2; commit writes synchronously, so the entry is there when onIgnoredAppsChanged
        // reloads the ignore list.
        service.getSharedPreferences("ignored_apps_v", 0).edit()
            .putString(AppProtoBufUpdateService.IgnoreAppDigest("com.a", 2).key, "{}").commit()
        service.onIgnoredAppsChanged()
        service.handleAppUpdateInfos(arrayOf(info("com.a", 2), info("com.b", 7)))

        // With false the ignored com.a version 2 is filtered out and only com.b remains; with true
        // both records come back, so ignoring hides a record from the filtered view without
        // dropping it.
        assertEquals(listOf("com.b"), service.getUpdateList(false)!!.map { it.packageName })
        assertEquals(2, service.getUpdateList(true)!!.size)

        // A record for com.a at version 3 no longer matches the digest for version 2, so com.a is
        // listed again; com.b is absent because the list afterwards holds only the records given
        // to setUpdateInfos.
        service.setUpdateInfos(listOf(info("com.a", 3)))
        assertEquals(listOf("com.a"), service.getUpdateList(false)!!.map { it.packageName })
    }

    @Test
    fun checkerAnswersFromTheBoundService() {
        val app = RuntimeEnvironment.getApplication()
        val service = Robolectric.buildService(AppProtoBufUpdateService::class.java).create().get()
        // Robolectric's bindService for this component then connects to the binder of the service
        // already created here instead of starting another one.
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, AppProtoBufUpdateService::class.java),
            service.onBind(null),
        )
        val checker = AppInstallChecker.getInstance(app)
        assertFalse(checker.check("com.b"))

        // The static check is expected to bind the checker to the service; idling the main looper
        // delivers the connection, and the records handed in afterwards are what the checker
        // answers from.
        AppInstallChecker.check(app)
        ShadowLooper.idleMainLooper()
        service.handleAppUpdateInfos(arrayOf(info("com.b", 7)))

        assertTrue(checker.isServiceBound())
        assertTrue(checker.check("com.b"))
        assertFalse(checker.check("com.c"))
        assertEquals("com.b", checker.binder.getAppDetailInfo("com.b")!!.packageName)
    }
}
