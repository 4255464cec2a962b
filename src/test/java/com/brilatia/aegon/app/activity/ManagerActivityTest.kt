/*
 * Robolectric tests of ManagerActivity's tabs, each opened by AppNavigator.openManager with a tab
 * name. The tab index is 0 for AppUpdates, 1 for downloads, 2 for AppManagement and 3 for
 * APKManagement. Apps are put on the fake device through the shadow package manager. The update
 * server and the APK files come from LoopbackApi, and a polling `waitUntil` drains the main looper
 * until rows appear. `open` records each activity controller so `closeScreens` can tear it down.
 * The process-wide AppInstallChecker is reset before and after every test.
 */
package com.brilatia.aegon.app.activity

import android.app.Application
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import android.content.ComponentName
import app.booster.task.AppInstallChecker
import com.brilatia.aegon.pages.APKManagementFragment
import com.brilatia.aegon.pages.AppManagementFragment
import com.brilatia.aegon.pages.AppUpdatesFragment
import com.brilatia.aegon.pages.DownloadManagementFragment
import com.brilatia.aegon.app.event.PackageEvent
import com.brilatia.aegon.app.model.Asset
import com.brilatia.aegon.app.model.AppDigest
import com.brilatia.aegon.app.model.SimpleDisplayInfo
import com.brilatia.aegon.download.DownloadManager
import com.brilatia.aegon.download.DownloadTask
import com.brilatia.aegon.services.AppProtoBufUpdateService
import com.brilatia.aegon.statistics.datong.element.DTStatInfo
import com.community.LoopbackApi
import com.community.common.views.downloadbutton.CommunityDownloadButton
import com.tencent.trpcprotocol.projecta.common.app_detail.nano.AppDetailInfo
import com.tencent.trpcprotocol.projecta.common.assetinfo.nano.AssetInfo
import com.tencent.trpcprotocol.projecta.vl_recall_app_detail.vl_recall_app_detail.nano.GetAppUpdateReq
import com.tencent.trpcprotocol.projecta.vl_recall_app_detail.vl_recall_app_detail.nano.GetAppUpdateRsp
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import com.brilatia.aegon.utils.AppNavigator
import com.zendedex.community.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowStatFs

// A phone: the pages and their rows are laid out by the screen itself.
@Config(qualifiers = "w360dp-h800dp")
@RunWith(RobolectricTestRunner::class)
class ManagerActivityTest {
    /**
     * The Robolectric application, which is shared by installs, navigation and the download
     * manager.
     */
    private val app: Application = RuntimeEnvironment.getApplication()

    /**
     * The version defaults to 21, below the server's 30 in the update tests, so such an app shows
     * as updatable.
     */
    private fun install(packageName: String, label: String, version: Int = 21) {
        val info = PackageInfo().apply {
            this.packageName = packageName
            versionName = "2.1"
            @Suppress("DEPRECATION")
            versionCode = version
            applicationInfo = ApplicationInfo().apply {
                this.packageName = packageName
                // The label is set as nonLocalizedLabel, so rows show it without a string
                // resource.
                nonLocalizedLabel = label
            }
        }
        // After this the shadow package manager reports the package as installed.
        shadowOf(app.packageManager).installPackage(info)
    }

    /**
     * Controllers opened during a test, kept so that closeScreens can tear them down.
     */
    private val screens = ArrayList<ActivityController<ManagerActivity>>()

    /** The manager screen, closed after the test so that its pages stop listening for events. */
    private fun open(intent: Intent): ManagerActivity =
        Robolectric.buildActivity(ManagerActivity::class.java, intent).setup().also { screens.add(it) }.get()

    /** The update checker is process-wide; each test starts, as a new process does, without one. */
    private fun forgetUpdateChecker() {
        // Reflection sets the static field `instance` to null; the receiver is null because the
        // field is static. Renaming the field makes this throw.
        AppInstallChecker::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    @Before
    fun freshProcess() = forgetUpdateChecker()

    @After
    fun closeScreens() {
        // Steps each screen through pause, stop and destroy in lifecycle order.
        screens.forEach { it.pause().stop().destroy() }
        forgetUpdateChecker()
    }

    private fun waitUntil(done: () -> Boolean) {
        // The deadline is 10 seconds. On timeout the loop simply ends, and the asserts that follow
        // report the failure.
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            // Runs main-thread work each round, and the 20 ms sleep lets background threads make
            // progress.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** The row of the list whose text view [id] shows [text], laid out by the recycler view. */
    private fun rowOf(list: RecyclerView, text: String, id: Int = R.id.label_text_view) =
        (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull {
            // Only laid-out children are searched, so a row scrolled out of view returns null.
            it.findViewById<TextView?>(id)?.text?.toString() == text
        }

    /** [view] lies inside the window with a size: a person sees it and can tap it. */
    private fun assertOnScreen(view: View) {
        // The view's window position plus its size must fit inside the root view, for example x 0
        // and width 360 in a window 360 wide.
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val window = view.rootView
        assertTrue("$view at ${at.toList()} ${view.width}x${view.height} in ${window.width}x${window.height}",
            view.isShown && view.width > 0 && view.height > 0 && at[0] >= 0 && at[1] >= 0 &&
                at[0] + view.width <= window.width && at[1] + view.height <= window.height)
    }

    @Test
    fun theAppManagementTabListsAnInstalledAppAndItsUninstallAsksTheSystem() {
        install("com.example.chess", "Chess Club")
        // The intent started here is picked up next by nextStartedActivity.
        AppNavigator.openManager(app, 4, "AppManagement", emptyMap())
        val intent = shadowOf(app).nextStartedActivity
        val activity = open(intent)
        // AppManagement opens at tab index 2.
        assertEquals(2, activity.viewPager.currentItem)

        var list: RecyclerView? = null
        waitUntil {
            // Delayed UI tasks are run too, so the list's posted loads happen inside the wait.
            ShadowLooper.runUiThreadTasksIncludingDelayedTasks()
            // The fragment may not be attached yet, so firstOrNull avoids a throw while polling.
            list = activity.supportFragmentManager.fragments.filterIsInstance<AppManagementFragment>().firstOrNull()?.recyclerView
            list != null && rowOf(list!!, "Chess Club") != null
        }
        val row = rowOf(list!!, "Chess Club")
        assertNotNull(row)
        assertOnScreen(row!!.findViewById(R.id.label_text_view))
        assertOnScreen(row.findViewById(R.id.uninstall_button))

        // Uninstall must hand off to the system through ACTION_DELETE with a package: URI.
        row.findViewById<Button>(R.id.uninstall_button).performClick()
        val uninstall: Intent = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_DELETE, uninstall.action)
        assertEquals("package:com.example.chess", uninstall.dataString)
    }

    /** An app of the list that is installed again moves to the top of the list and stays in it once. */
    @Test
    fun anAppInstalledAgainMovesToTheTopOfTheAppManagementList() {
        install("com.example.chess", "Chess Club")
        install("com.example.golf", "Golf Club")
        AppNavigator.openManager(app, 4, "AppManagement", emptyMap())
        val activity = open(shadowOf(app).nextStartedActivity)
        var list: RecyclerView? = null
        waitUntil {
            ShadowLooper.runUiThreadTasksIncludingDelayedTasks()
            list = activity.supportFragmentManager.fragments.filterIsInstance<AppManagementFragment>().firstOrNull()?.recyclerView
            list != null && rowOf(list!!, "Chess Club") != null && rowOf(list!!, "Golf Club") != null
        }
        val adapter = list!!.adapter as AppManagementFragment.AppInfosRecyclerAdapter
        // Keeps only the test's com.example packages, so other entries in the list don't disturb
        // the order check.
        fun listed() = adapter.items.mapNotNull { it?.appInfo?.packageName }.filter { it.startsWith("com.example.") }

        // Chess is re-added first and then golf; after each event the test waits until that app is
        // first in the list.
        for (name in listOf("com.example.chess", "com.example.golf")) {
            PackageEvent.dispatch(app, PackageEvent.ADDED, name)
            waitUntil { listed().firstOrNull() == name }
        }
        // Golf, added last, leads, and the exact two-item list shows that neither app was
        // duplicated.
        assertEquals(listOf("com.example.golf", "com.example.chess"), listed())
    }

    @Test
    fun theUpdatesTabListsTheAppsTheServerHasANewerVersionOfAndUpdateAllDownloadsThem() {
        // Kart is at 21 and the server offers 30; Sky Cards is at 4 and the server offers 5.
        install("com.example.kart", "Kart", 21)
        install("com.example.cards", "Sky Cards", 4)
        // 40,000 bytes of repeating values serve as the APK body.
        val apk = ByteArray(40_000) { (it % 241).toByte() }
        // The handler builds its URL from api.url, so api is lateinit and only read once a request
        // arrives.
        lateinit var api: LoopbackApi
        // The first map answers API endpoints; the second serves files by path.
        api = LoopbackApi(mapOf("acommunity_get_app_update" to { _ ->
            GetAppUpdateRsp().apply {
                appUpdateResponse = arrayOf(AppDetailInfo().apply {
                    packageName = "com.example.kart"
                    title = "Kart"
                    versionCode = 30
                    versionName = "3.0"
                    assetUsability = "USABLE"
                    // No icon: update all still starts its download.
                    asset = AssetInfo().apply {
                        url = "${api.url}/kart.apk"
                        type = "APK"
                        size = apk.size.toLong()
                    }
                }, AppDetailInfo().apply {
                    // An update that the answer gives without its package.
                    packageName = "com.example.cards"
                    title = "Sky Cards"
                    versionCode = 5
                    versionName = "1.5"
                })
            }
        }), mapOf("kart.apk" to { _ -> LoopbackApi.Reply(200, apk) }))
        // The finally block closes the server even when an assert fails.
        try {
            // The update service, as the system hands it to a bind; the manager is opened without
            // the main tabs (whose start-up binds it too), so the page binds it.
            val service = Robolectric.buildService(AppProtoBufUpdateService::class.java).create().get()
            // Binds to this component name now get the service's binder.
            shadowOf(app).setComponentNameAndServiceForBindService(
                ComponentName(app, AppProtoBufUpdateService::class.java), service.onBind(null)
            )

            AppNavigator.openManager(app, 4, "AppUpdates", emptyMap())
            val intent = shadowOf(app).nextStartedActivity
            val activity = open(intent)
            // AppUpdates opens at tab index 0.
            assertEquals(0, activity.viewPager.currentItem)

            var list: RecyclerView? = null
            waitUntil {
                list = activity.supportFragmentManager.fragments.filterIsInstance<AppUpdatesFragment>().firstOrNull()?.recyclerView
                list != null && rowOf(list!!, "Kart") != null && rowOf(list!!, "Sky Cards") != null
            }
            // The latest update request must report Kart at its installed version 21.
            val asked = api.requests("acommunity_get_app_update") { GetAppUpdateReq() }.last().appDigests.map { it.packageName to it.versionCode }
            assertTrue(asked.contains("com.example.kart" to 21))
            assertNotNull(rowOf(list!!, "Kart"))
            assertNotNull(rowOf(list!!, "Sky Cards"))

            // "Update all" on the screen's bottom bar (the placeholder layouts of the page and its
            // rows carry views of the same id, so the bar's button is taken from the page).
            val updates = activity.supportFragmentManager.fragments.filterIsInstance<AppUpdatesFragment>().first()
            // Each update row shows its update button, and the bar its update all.
            assertOnScreen(rowOf(list!!, "Kart")!!.findViewById(R.id.update_button))
            // Kart is installed at 21 and the server has 30: its row offers the update.
            assertEquals("Update", rowOf(list!!, "Kart")!!.findViewById<CommunityDownloadButton>(R.id.update_button).getText())
            // The button is taken from the fragment field, not by id search, for the reason given
            // above.
            assertOnScreen(updates.updateAllButton!!)
            val manager = DownloadManager.getInstance(app)
            // The device has room for the download (the host's file system reports none).
            ShadowStatFs.registerStats(manager.downloadDir, 100_000, 50_000, 50_000)
            updates.updateAllButton!!.performClick()
            var task: DownloadTask? = null
            // Waits until a Kart task exists and has stopped running.
            waitUntil {
                task = manager.getTaskByPackageName("com.example.kart")
                task != null && !task!!.isActive
            }
            assertNotNull(task)
            assertTrue(task!!.isSuccess)
            // The file on disk must be the full 40,000 bytes served.
            assertEquals(apk.size.toLong(), File(task!!.downloadFilePath).length())
            // The task is removed so that it does not carry into other tests.
            manager.removeTask(task!!.asset, true)
        } finally {
            api.close()
        }
    }

    @Test
    fun anUpdateIgnoredFromItsMenuStaysOutOfUpdateAll() {
        install("com.example.kart", "Kart", 21)
        install("com.example.cards", "Sky Cards", 4)
        // 30,000 bytes, served for both packages.
        val apk = ByteArray(30_000) { (it % 233).toByte() }
        lateinit var api: LoopbackApi
        // Builds a usable APK update whose file URL is derived from the package's short name.
        fun update(name: String, title: String, version: Int) = AppDetailInfo().apply {
            packageName = "com.example.$name"
            this.title = title
            versionCode = version
            versionName = "$version.0"
            assetUsability = "USABLE"
            asset = AssetInfo().apply {
                url = "${api.url}/$name.apk"
                type = "APK"
                size = apk.size.toLong()
            }
        }
        api = LoopbackApi(
            mapOf("acommunity_get_app_update" to { _ ->
                GetAppUpdateRsp().apply { appUpdateResponse = arrayOf(update("kart", "Kart", 30), update("cards", "Sky Cards", 5)) }
            }),
            mapOf("kart.apk" to { _ -> LoopbackApi.Reply(200, apk) }, "cards.apk" to { _ -> LoopbackApi.Reply(200, apk) }),
        )
        // `use` closes the server when the block ends, even on failure.
        api.use {
            val service = Robolectric.buildService(AppProtoBufUpdateService::class.java).create().get()
            shadowOf(app).setComponentNameAndServiceForBindService(
                ComponentName(app, AppProtoBufUpdateService::class.java), service.onBind(null)
            )
            // The install check runs and the looper drains before the manager opens.
            AppInstallChecker.check(app)
            shadowOf(Looper.getMainLooper()).idle()
            AppNavigator.openManager(app, 4, "AppUpdates", emptyMap())
            val activity = open(shadowOf(app).nextStartedActivity)
            val updates = activity.supportFragmentManager.fragments.filterIsInstance<AppUpdatesFragment>().first()
            val list = updates.recyclerView!!
            // The raw ints are read as measure specs with zero mode bits, so the mode is
            // UNSPECIFIED. The 4000 px height lets both rows be laid out.
            fun layOut() = list.run { measure(1080, 4000); layout(0, 0, 1080, 4000) }
            // Layout is redone on each poll, so rows that arrive later get views.
            api.waitUntil { layOut(); rowOf(list, "Kart") != null && rowOf(list, "Sky Cards") != null }

            // Kart's menu: ignore.
            rowOf(list, "Kart")!!.findViewById<android.view.View>(R.id.option_iv).performClick()
            // The popup's content is either the ListView itself or a container whose first child
            // is it.
            val menuList = shadowOf(app).latestPopupWindow.contentView.let { content ->
                content as? android.widget.ListView ?: (content as android.view.ViewGroup).getChildAt(0) as android.widget.ListView
            }
            // The ignore item's position is found by its MenuItem id, not by its place in the
            // menu.
            val ignore = (0 until menuList.adapter.count).first { (menuList.adapter.getItem(it) as android.view.MenuItem).itemId == R.id.action_ignore }
            menuList.performItemClick(null, ignore, menuList.adapter.getItemId(ignore))
            // The list shows a row titled with the ignored string once Kart moves there.
            api.waitUntil { layOut(); rowOf(list, app.getString(R.string.ignored), R.id.title_text_view) != null }
            assertNotNull(rowOf(list, app.getString(R.string.ignored), R.id.title_text_view))

            val manager = DownloadManager.getInstance(app)
            // The same disk stats as the test above, so the download has room.
            ShadowStatFs.registerStats(manager.downloadDir, 100_000, 50_000, 50_000)
            updates.updateAllButton!!.performClick()
            var cards: DownloadTask? = null
            api.waitUntil {
                cards = manager.getTaskByPackageName("com.example.cards")
                cards != null && !cards!!.isActive
            }
            assertTrue(cards!!.isSuccess)
            // Kart must get no task at all, and no request for kart.apk may reach the server.
            assertEquals(null, manager.getTaskByPackageName("com.example.kart"))
            assertTrue(api.calls("kart.apk").isEmpty())
            // The finished task is removed so that it does not carry into other tests.
            manager.removeTask(cards!!.asset, true)
        }
    }

    @Test
    fun theDownloadsTabListsTheDownloadedApp() {
        // The byte values wrap past 127, giving 50,000 bytes.
        val apk = ByteArray(50_000) { it.toByte() }
        // No API endpoints are needed, only the town.apk file.
        val api = LoopbackApi(emptyMap(), mapOf("town.apk" to { _ -> LoopbackApi.Reply(200, apk) }))
        val manager = DownloadManager.getInstance(app)
        try {
            val asset = Asset.create("com.example.town", "APK", apk.size.toLong(), "${api.url}/town.apk")
            val builder = DownloadTask.Builder(asset)
            builder.simpleDisplayInfo = SimpleDisplayInfo.newInstance("Puzzle Town", null, "com.example.town")
            // The download buttons give every task its app digest and report info; the list reads both.
            builder.userData = AppDigest.create("com.example.town", null, 3, "v3").toJson()
            builder.statInfo = DTStatInfo()
            // The download runs before the manager opens, so the tab finds a finished task.
            DownloadManager.startDownload(app, builder.build(), true)
            val task = manager.getTask(asset)!!
            // Only a finished, successful task is expected in the list.
            waitUntil { !task.isActive }
            assertTrue(task.isSuccess)

            // The downloads tab is named by its resource string and opens at index 1.
            AppNavigator.openManager(app, 4, app.getString(R.string.manager_page_values_downloads), emptyMap())
            val intent = shadowOf(app).nextStartedActivity
            val activity = open(intent)
            assertEquals(1, activity.viewPager.currentItem)

            var list: RecyclerView? = null
            waitUntil {
                // The first load is posted a second later.
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1000))
                list = activity.supportFragmentManager.fragments.filterIsInstance<DownloadManagementFragment>().firstOrNull()?.recyclerView
                list != null && rowOf(list!!, "Puzzle Town", R.id.title_text_view) != null
            }
            assertNotNull(rowOf(list!!, "Puzzle Town", R.id.title_text_view))
            // The row's download button must be on screen.
            assertOnScreen(rowOf(list!!, "Puzzle Town", R.id.title_text_view)!!.findViewById(R.id.download_button))
            manager.removeTask(task.asset, true)
        } finally {
            api.close()
        }
    }

    @Test
    fun theApkTabListsTheXapkFoundOnStorage() {
        // An XAPK in the downloads folder: its manifest names the app.
        val dir = File(Environment.getExternalStorageDirectory(), "Download").apply { mkdirs() }
        // The file is placed in the Download folder on external storage, so the tab can find it.
        val xapk = File(dir, "harbor.xapk")
        // The zip holds manifest.json and an APK entry named after the package.
        ZipOutputStream(xapk.outputStream()).use { zip ->
            zip.putNextEntry(ZipEntry("manifest.json"))
            // The manifest's name, Harbor Tycoon, is the label the row is expected to show.
            zip.write("""{"package_name":"com.example.harbor","name":"Harbor Tycoon","version_code":"5","version_name":"1.5"}""".toByteArray())
            zip.closeEntry()
            zip.putNextEntry(ZipEntry("com.example.harbor.apk"))
            zip.write(ByteArray(20_000) { (it % 239).toByte() })
            zip.closeEntry()
        }
        try {
            AppNavigator.openManager(app, 4, "APKManagement", emptyMap())
            val intent = shadowOf(app).nextStartedActivity
            val activity = open(intent)
            // APKManagement opens at tab index 3.
            assertEquals(3, activity.viewPager.currentItem)

            var list: RecyclerView? = null
            waitUntil {
                list = activity.supportFragmentManager.fragments.filterIsInstance<APKManagementFragment>().firstOrNull()?.recyclerView
                list != null && rowOf(list!!, "Harbor Tycoon") != null
            }
            assertNotNull(rowOf(list!!, "Harbor Tycoon"))
            assertOnScreen(rowOf(list!!, "Harbor Tycoon")!!.findViewById(R.id.install_button))
        } finally {
            // The XAPK is deleted even on failure, so later tests don't find it.
            xapk.delete()
        }
    }

    @Test
    fun theToolbarsUpArrowClosesTheScreen() {
        AppNavigator.openManager(app, 4, "AppManagement", emptyMap())
        val activity = open(shadowOf(app).nextStartedActivity)

        // Clicking the home item on the toolbar is the up arrow.
        shadowOf(activity).clickMenuItem(android.R.id.home)

        assertTrue(activity.isFinishing)
    }
}
