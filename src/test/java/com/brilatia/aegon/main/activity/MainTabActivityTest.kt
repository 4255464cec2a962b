package com.brilatia.aegon.main.activity

import android.os.Looper
import com.brilatia.aegon.utils.AppNavigator
import android.app.Activity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainTabActivityTest {

    @Test
    fun theStoreScreenShowsItsTabsAndATapOnTheBarSelectsTheTab() {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        AppNavigator.startMainTabActivity(caller, null)
        val main = Robolectric.buildActivity(MainTabActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val heard = ArrayList<Int>()
        main.tabList.add(object : MainTabActivity.TabIndexListener {
            override fun onTabSelected(index: Int) {
                heard.add(index)
            }
        })

        val bar = main.bottomNavigation
        assertEquals(listOf("home", "store", "mini_game", "my_new"), bar.items.map { it.id })
        val store = bar.getItemView(1)
        assertNotNull("the bar built no tab views", store)
        store!!.performClick()

        assertEquals(1, main.mainTabIndex)
        assertEquals("store", main.currentTabTag)
        assertEquals(listOf(1), heard)
        assertEquals(1, bar.getNowNavigationPosition())
    }
}
