/*
 * Opens the install reminder screen with a parcelable `InstallRemindPageData` and an optional
 * package name, then checks its texts and its button. A lambda subscriber registered with
 * `EventBusUtils` collects every posted event. It is unregistered in `finally`, so a failed
 * assertion cannot leave it collecting events in later tests. With a package, the button posts one
 * disable event and finishes; without one, it only finishes.
 */
package com.brilatia.aegon.person.activity

import android.content.Intent
import android.widget.TextView
import com.zendedex.community.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class InstallRemindActivityTest {

    /**
     * The HTML string and the null and empty entries give the test cases for HTML rendering and
     * for falling back to the layout's own text, checked below.
     */
    private fun start(packageName: String?): InstallRemindActivity {
        val pageData = InstallRemindActivity.InstallRemindPageData(
            "Install", "Blocked by the system", "<b>Play Protect</b> stopped it", null, "",
            null, "Do not remind me", "Reminder off"
        )
        val intent = Intent(RuntimeEnvironment.getApplication(), InstallRemindActivity::class.java)
            .putExtra("page_data", pageData)
        // The extra is left out entirely for null, so the second test starts the screen with no
        // package name at all.
        if (packageName != null) {
            intent.putExtra("package_name", packageName)
        }
        // `setup()` runs create, start and resume, so the views are bound before any text is read.
        return Robolectric.buildActivity(InstallRemindActivity::class.java, intent).setup().get()
    }

    private fun text(activity: InstallRemindActivity, id: Int) =
        activity.findViewById<TextView>(id).text.toString()

    @Test
    fun theReminderShowsTheGivenTextsAndItsButtonTurnsTheReminderOffForThatPackage() {
        val events = ArrayList<Any>()
        val subscriber: (Any) -> Unit = { events.add(it) }
        EventBusUtils.register(subscriber)
        try {
            val activity = start("com.example.game")
            assertEquals("Blocked by the system", text(activity, R.id.fail_title))
            // The descriptions are HTML; the others are shown as they are.
            assertEquals("Play Protect stopped it", text(activity, R.id.fail_desc))
            assertEquals("Do not remind me", text(activity, R.id.install_remind_button))
            // A missing or empty field keeps the layout's own text.
            assertEquals(activity.getString(R.string.install_remind_safe_title), text(activity, R.id.safe_title))
            assertEquals(activity.getString(R.string.install_remind_safe_desc), text(activity, R.id.safe_desc))

            activity.findViewById<TextView>(R.id.install_remind_button).performClick()

            // Exactly one event is expected, carrying the disable action, the package name and the
            // last text of the page data.
            assertEquals(
                listOf(
                    ManagerDownloadEventModel(
                        ManagerDownloadEventModel.ACTION_APP_INSTALL_REMIND_DISABLE, "com.example.game", "Reminder off"
                    )
                ),
                events
            )
            assertTrue(activity.isFinishing)
        } finally {
            EventBusUtils.unregister(subscriber)
        }
    }

    @Test
    fun withoutAPackageNameTheButtonOnlyClosesTheReminder() {
        val events = ArrayList<Any>()
        val subscriber: (Any) -> Unit = { events.add(it) }
        EventBusUtils.register(subscriber)
        try {
            val activity = start(null)
            activity.findViewById<TextView>(R.id.install_remind_button).performClick()
            // An empty list shows the button posted nothing when no package was given.
            assertEquals(emptyList<Any>(), events)
            assertTrue(activity.isFinishing)
        } finally {
            EventBusUtils.unregister(subscriber)
        }
    }
}
