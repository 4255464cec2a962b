package com.brilatia.aegon.main.mainfragment

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.brilatia.aegon.helper.prefs.AppPreferences
import com.brilatia.aegon.app.activity.ManagerActivity
import com.brilatia.aegon.main.activity.MainTabActivity
import com.brilatia.aegon.utils.AppNavigator
import com.community.LoopbackApi
import com.zendedex.community.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import theme.ThemeStyle

@RunWith(RobolectricTestRunner::class)
class MyFragmentTest {
    // Every request of the page finds nothing.
    private val api = LoopbackApi(emptyMap())

    @After
    fun stopServer() = api.close()

    /** The rows of the list as laid out: each row's title view with its text. */
    private fun rows(list: RecyclerView): Map<String, View> {
        list.measure(0, 0)
        list.layout(0, 0, 1080, 20000)
        return (0 until list.childCount).map { list.getChildAt(it) }
            .mapNotNull { row -> row.findViewById<TextView>(R.id.option_tv)?.let { it.text.toString() to row } }
            .toMap()
    }

    /** Opens the main tabs as the navigator does and taps the me tab; gives the screen and the me page's list. */
    private fun openMeTab(): Pair<MainTabActivity, RecyclerView> {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        AppNavigator.startMainTabActivity(caller, null)
        val main = Robolectric.buildActivity(MainTabActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        main.bottomNavigation.getItemView(3)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val me = main.currentFragment
        assertTrue("the me tab shows $me", me is MyFragment)

        val list = me!!.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        val end = System.currentTimeMillis() + 10_000
        while (rows(list).size < 2 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return main to list
    }

    /** The me tab lists its rows; a tap on the app management row opens the manager on its updates page. */
    @Test
    fun theMeTabListsItsRowsAndTheAppManagementRowOpensTheManager() {
        val (main, list) = openMeTab()
        val rows = rows(list)
        val management = main.getString(R.string.main_app_management)
        assertTrue(rows.keys.toString(), rows.keys.containsAll(listOf(main.getString(R.string.main_my_message), management)))

        rows.getValue(management).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val opened = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertNotNull("the row opened nothing", opened)
        assertEquals(ManagerActivity::class.java.name, opened.component?.className)
        assertEquals(main.getString(R.string.manager_page_values_updates), opened.getStringExtra(main.getString(R.string.manager_page_key)))
    }

    /** The night mode row's switch turns the night theme on: it is stored and the switch shows it. */
    @Test
    fun theNightModeSwitchTurnsTheNightThemeOn() {
        val (main, list) = openMeTab()
        val night = rows(list).getValue(main.getString(R.string.main_night_mode)).findViewById<SwitchCompat>(R.id.switchCompat)
        assertFalse(night.isChecked)

        night.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(ThemeStyle.Night, AppPreferences(main).getTheme())
        val switched = rows(list).getValue(main.getString(R.string.main_night_mode)).findViewById<SwitchCompat>(R.id.switchCompat)
        assertTrue(switched.isChecked)
    }
}
