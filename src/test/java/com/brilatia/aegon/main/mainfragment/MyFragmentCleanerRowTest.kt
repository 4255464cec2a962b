/*
 * Opens the main tab screen and taps the fourth bottom item, which the test asserts is MyFragment,
 * then checks the junk cleaner row. Before any tap the row's red dot is visible. A tap starts
 * GarbageCleanActivity with both source extras set to "1", hides the dot, and stores
 * main_junk_clean_click as true. The dot then stays hidden when the adapter binds the row again.
 */
package com.brilatia.aegon.main.mainfragment

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brilatia.aegon.garbage.activity.GarbageCleanActivity
import com.brilatia.aegon.helper.prefs.AppPreferences
import com.brilatia.aegon.main.activity.MainTabActivity
import com.brilatia.aegon.utils.AppNavigator
import com.community.LoopbackApi
import com.zendedex.community.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MyFragmentCleanerRowTest {
    /**
     * No command has a handler in this map.
     */
    private val api = LoopbackApi(emptyMap())

    @After
    fun tearDown() = api.close()

    /** The rows of the list as laid out, by their titles. */
    private fun rows(list: RecyclerView): Map<String, View> {
        // Measures with zero specs, then lays out a 1080 by 20000 box, so rows below a normal
        // screen height also become children and childCount covers them.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 20000)
        // Rows with no option_tv are left out; if two rows share a title, toMap keeps the last
        // one.
        return (0 until list.childCount).map { list.getChildAt(it) }
            .mapNotNull { row -> row.findViewById<TextView>(R.id.option_tv)?.let { it.text.toString() to row } }
            .toMap()
    }

    /**
     * The junk cleaner row of the me tab shows a red dot until it is first tapped; the tap hides
     * it for good and opens the garbage clean page with the me page as its source.
     */
    @Test
    fun theJunkCleanerRowOpensTheGarbageCleanPageAndDropsItsRedDot() {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        AppNavigator.startMainTabActivity(caller, null)
        val main = Robolectric.buildActivity(MainTabActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // getItemView(3) is the fourth bottom item; the assertion below checks that it shows
        // MyFragment.
        main.bottomNavigation.getItemView(3)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val me = main.currentFragment
        assertTrue("the me tab shows $me", me is MyFragment)
        val list = me!!.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        val title = main.getString(R.string.garbage_junk_cleaner)
        // The rows are bound after the tab opens, so the test waits until a row with the junk
        // cleaner title is laid out.
        api.waitUntil { rows(list).containsKey(title) }

        val row = rows(list).getValue(title)
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.red_dot).visibility)
        row.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // The started intent is read from the application's shadow.
        val opened = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(GarbageCleanActivity::class.java.name, opened.component?.className)
        assertEquals("1", opened.getStringExtra("garbage_cleaning_source_type"))
        assertEquals("1", opened.getStringExtra("source_type"))
        assertEquals(View.GONE, row.findViewById<View>(R.id.red_dot).visibility)
        // Reading the flag back through AppPreferences shows that the hidden dot rests on stored
        // state, not only on the current view.
        assertTrue(AppPreferences(main).getBoolean2("main_junk_clean_click", false))
        // the row bound again keeps the dot hidden
        list.adapter!!.notifyDataSetChanged()
        // rows() lays the list out again, and the fresh lookup by title reads the view as it was
        // bound the second time.
        assertEquals(View.GONE, rows(list).getValue(title).findViewById<View>(R.id.red_dot).visibility)
    }
}
