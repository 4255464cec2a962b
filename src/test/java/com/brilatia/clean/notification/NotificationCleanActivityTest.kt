/*
 * Runs the notification cleaner against a Robolectric ApkNotificationListenerService. Each test
 * marks that listener as enabled in secure settings, creates the service and seeds its shadow with
 * active notifications. It then opens NotificationCleanActivity from the intent the function
 * limiter records. The tests check which notifications are listed, that delete hands them to
 * CleaningActivity, which removes them from the service, and that an app turned off in
 * NotificationBlockSettingActivity has its next post cleared by onNotificationPosted. The service
 * is destroyed in finally so a failed assertion does not leave it running for the next test.
 */
package com.brilatia.clean.notification

import android.app.Notification
import android.content.ComponentName
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.graphics.Typeface
import android.os.Looper
import android.provider.Settings
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.View
import android.widget.Switch
import com.brilatia.clean.CleanFunctionLimiter
import com.brilatia.clean.activity.CleaningActivity
import com.liulishuo.okdownload.OkDownloadProvider
import com.zendedex.community.R
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowNotificationListenerService

@RunWith(RobolectricTestRunner::class)
class NotificationCleanActivityTest {

    @Test
    fun theNotificationCleanerListsTheClearableNotificationsOfOtherAppsAndClearsThem() {
        val app = RuntimeEnvironment.getApplication()
        // The download library's provider, which the system creates from the manifest at app start.
        Robolectric.setupContentProvider(OkDownloadProvider::class.java)
        // The user let the app read notifications: the system lists its listener and binds it.
        Settings.Secure.putString(
            app.contentResolver, "enabled_notification_listeners",
            ComponentName(app, ApkNotificationListenerService::class.java).flattenToString()
        )
        // The service is created and seeded before the screen starts, so the notifications already
        // exist when the screen first loads.
        val service = Robolectric.buildService(ApkNotificationListenerService::class.java).create()
        val shadow = Shadow.extract<ShadowNotificationListenerService>(service.get())
        // A local builder for notifications. The ongoing flag makes a notification that the
        // expected list below leaves out.
        fun note(title: String, ongoing: Boolean = false) = Notification.Builder(app, "news")
            .setSmallIcon(R.drawable.icon_notification_clean).setContentTitle(title).setContentText("Open to see more")
            .setOngoing(ongoing).build()
        shadow.addActiveNotification("com.example.shop", 1, note("Sale today"))
        shadow.addActiveNotification("com.example.chat", 2, note("New message"))
        // A player's notification can't be cleared.
        shadow.addActiveNotification("com.example.music", 3, note("Now playing", ongoing = true))

        try {
            CleanFunctionLimiter.startFunctionActivities(app, CleanFunctionLimiter.CleanFunction.NotificationClean, null)
            val controller = Robolectric.buildActivity(NotificationCleanActivity::class.java, shadowOf(app).nextStartedActivity).setup()
            val activity = controller.get()
            val looper = shadowOf(Looper.getMainLooper())
            looper.idle()
            // Compared as sets, so the order in which the adapter lists them does not matter.
            assertEquals(
                setOf("com.example.shop", "com.example.chat"),
                activity.notificationAdapter.items.map { it.statusBarNotification.packageName }.toSet()
            )

            // All start selected: delete hands them to the cleaning screen, which clears them.
            activity.deleteButton.performClick()
            // The cleaning screen is built from the intent recorded on the cleaner's shadow, so it
            // gets what delete handed over.
            val cleaning = Robolectric.buildActivity(CleaningActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
            // Advances the main looper's clock by four seconds, so the cleaning screen's delayed
            // steps run.
            looper.idleFor(Duration.ofSeconds(4))

            assertEquals(1, cleaning.flipper.displayedChild)
            // Of the three packages, only the ongoing notification is still active in the service.
            assertEquals(listOf("com.example.music"), service.get().activeNotifications.map { it.packageName })
            controller.pause().stop().destroy()
        } finally {
            service.destroy()
        }
    }

    @Test
    fun anAppTurnedOffInTheCleanersSettingsHasItsNextNotificationClearedAtOnce() {
        val app = RuntimeEnvironment.getApplication()
        // The download library's provider, which the system creates from the manifest at app start.
        Robolectric.setupContentProvider(OkDownloadProvider::class.java)
        Settings.Secure.putString(
            app.contentResolver, "enabled_notification_listeners",
            ComponentName(app, ApkNotificationListenerService::class.java).flattenToString()
        )
        // Installs the shop in the shadow package manager, so the block settings screen has an app
        // to list.
        val shop = "com.example.shop"
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = shop
            applicationInfo = ApplicationInfo().apply { packageName = shop; name = "Shop" }
        })
        val service = Robolectric.buildService(ApkNotificationListenerService::class.java).create()
        val shadow = Shadow.extract<ShadowNotificationListenerService>(service.get())
        val looper = shadowOf(Looper.getMainLooper())
        try {
            CleanFunctionLimiter.startFunctionActivities(app, CleanFunctionLimiter.CleanFunction.NotificationClean, null)
            val cleaner = Robolectric.buildActivity(NotificationCleanActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
            looper.idle()
            // The settings button's start is recorded on the cleaner's shadow, and the settings
            // activity is built from that intent.
            cleaner.findViewById<View>(R.id.setting_button).performClick()
            val settings = Robolectric.buildActivity(NotificationBlockSettingActivity::class.java, shadowOf(cleaner).nextStartedActivity).setup().get()
            // The settings list fills in later. Each pass runs 100 ms of main looper tasks and
            // searches for the shop's row, failing after 10 seconds.
            val end = System.currentTimeMillis() + 10_000
            var position = -1
            while (position < 0) {
                assertTrue("the apps never show", System.currentTimeMillis() < end)
                Thread.sleep(20)
                looper.idleFor(Duration.ofMillis(100))
                position = settings.adapter.items.indexOfFirst { it is NotificationPermissionItem && it.packageName == shop }
            }
            // A RecyclerView outside a window gets no layout pass. Measuring and laying it out at
            // 1080 by 1920 binds view holders, so the lookup below finds the row.
            val list = settings.recyclerView
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
            val switch = list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<Switch>(R.id.sw)
            // The shop starts out allowed.
            assertTrue(switch.isChecked)

            // The user turns the shop's notifications off; its next notification is cleared as it comes.
            switch.performClick()
            looper.idle()
            // closedApps lives for the process, which is why finally clears it.
            assertTrue(shop in NotificationCleanManager.closedApps)
            // addActiveNotification returns the new notification's key. The test delivers the post
            // to the listener by calling onNotificationPosted with the matching active
            // notification.
            val key = shadow.addActiveNotification(shop, 4, note(app, "Flash sale"))
            service.get().onNotificationPosted(service.get().activeNotifications.single { it.key == key })

            assertTrue(service.get().activeNotifications.none { it.packageName == shop })
        } finally {
            // Cleared even on failure, so the shop is not blocked in later tests.
            NotificationCleanManager.closedApps.clear()
            service.destroy()
        }
    }

    @Test
    fun aNotificationWithABoldTitleAndTextIsOfferedForCleaning() {
        val app = RuntimeEnvironment.getApplication()
        // The download library's provider, which the system creates from the manifest at app start.
        Robolectric.setupContentProvider(OkDownloadProvider::class.java)
        Settings.Secure.putString(
            app.contentResolver, "enabled_notification_listeners",
            ComponentName(app, ApkNotificationListenerService::class.java).flattenToString()
        )
        val service = Robolectric.buildService(ApkNotificationListenerService::class.java).create()
        val shadow = Shadow.extract<ShadowNotificationListenerService>(service.get())
        // One bold StyleSpan over the whole string: the title and text reach the cleaner as styled
        // text, not as plain strings.
        fun bold(text: String) = SpannableString(text).apply { setSpan(StyleSpan(Typeface.BOLD), 0, length, 0) }
        // A mail app shows the sender and the subject in bold.
        shadow.addActiveNotification(
            "com.example.mail", 1, Notification.Builder(app, "mail").setSmallIcon(R.drawable.icon_notification_clean)
                .setContentTitle(bold("Ann")).setContentText(bold("Lunch at noon?")).build()
        )
        try {
            CleanFunctionLimiter.startFunctionActivities(app, CleanFunctionLimiter.CleanFunction.NotificationClean, null)
            val activity = Robolectric.buildActivity(NotificationCleanActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
            shadowOf(Looper.getMainLooper()).idle()

            assertEquals(listOf("com.example.mail"), activity.notificationAdapter.items.map { it.statusBarNotification.packageName })
        } finally {
            service.destroy()
        }
    }

    @Test
    fun collapsingAnEmptyGroupKeepsTheOtherOpenGroupsEmptyRow() {
        // Uses the adapter alone, with no activity or service.
        val adapter = AppItemGroupAdapter()
        val allowed = NotificationGroupItem(emptyList(), "Allowed", true)
        val closed = NotificationGroupItem(emptyList(), "Closed", true)
        adapter.replaceAllGroups(listOf(allowed, closed))

        // The click's view is a throwaway: the listener acts on the group it was given.
        GroupToggleListener(adapter, allowed).onClick(View(RuntimeEnvironment.getApplication()))

        // Expected rows: a header, both group rows, and a single empty row. That row follows
        // Closed, so collapsing Allowed removed only its own empty row.
        assertEquals(listOf("header", "Allowed", "Closed", "emptyView"), adapter.items.map { it.name })
    }

    @Test
    fun aNotificationPostedWhileTheCleanerIsOpenIsAddedToItsList() {
        val app = RuntimeEnvironment.getApplication()
        Robolectric.setupContentProvider(OkDownloadProvider::class.java)
        Settings.Secure.putString(
            app.contentResolver, "enabled_notification_listeners",
            ComponentName(app, ApkNotificationListenerService::class.java).flattenToString()
        )
        val service = Robolectric.buildService(ApkNotificationListenerService::class.java).create()
        val shadow = Shadow.extract<ShadowNotificationListenerService>(service.get())
        shadow.addActiveNotification("com.example.shop", 1, note(app, "Sale today"))
        try {
            CleanFunctionLimiter.startFunctionActivities(app, CleanFunctionLimiter.CleanFunction.NotificationClean, null)
            val controller = Robolectric.buildActivity(NotificationCleanActivity::class.java, shadowOf(app).nextStartedActivity).setup()
            val activity = controller.get()
            shadowOf(Looper.getMainLooper()).idle()

            val key = shadow.addActiveNotification("com.example.chat", 2, note(app, "New message"))
            // Delivered by hand while the screen is open, as in the blocking test.
            service.get().onNotificationPosted(service.get().activeNotifications.single { it.key == key })

            // The later post, chat, is listed before the earlier shop notification.
            assertEquals(listOf("com.example.chat", "com.example.shop"), activity.notificationAdapter.items.map { it.statusBarNotification.packageName })
            controller.pause().stop().destroy()
        } finally {
            service.destroy()
        }
    }

    /**
     * Shared builder for the tests that build notifications outside the first test's local helper.
     */
    private fun note(app: android.content.Context, title: String) = Notification.Builder(app, "news")
        .setSmallIcon(R.drawable.icon_notification_clean).setContentTitle(title).setContentText("Open to see more").build()
}
