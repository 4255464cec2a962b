package com.brilatia.aegon.main.mainfragment

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brilatia.aegon.cms.activity.CommonActivity
import com.brilatia.aegon.main.activity.MainTabActivity
import com.brilatia.aegon.proto.welfare_centre.welfare_centre.nano.GetWelfareEnterInfoRsp
import com.brilatia.aegon.proto.welfare_centre.welfare_centre.nano.WelfareEnterInfo
import com.brilatia.aegon.utils.AppNavigator
import com.brilatia.aegon.utils.welfare.WelfareUtil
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
import org.robolectric.android.controller.ActivityController
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MyFragmentWelfareRowTest {
    private val link = "http://127.0.0.1:9/welfare/center.html"
    private val api = LoopbackApi(mapOf("get_welfare_enter_info" to { _: ByteArray ->
        GetWelfareEnterInfoRsp().apply {
            welfareEnterInfo = WelfareEnterInfo().apply { desc = "Daily rewards"; jumpUrl = link }
        }
    }))
    private var screen: ActivityController<MainTabActivity>? = null

    @After
    fun tearDown() {
        // the entry and its listeners live as long as the process; the screen's end lets go of its page
        screen?.pause()?.stop()?.destroy()
        WelfareUtil.enterInfo = null
        api.close()
    }

    /** The rows of the list as laid out, by their titles. */
    private fun rows(list: RecyclerView): Map<String, View> {
        list.measure(0, 0)
        list.layout(0, 0, 1080, 20000)
        return (0 until list.childCount).map { list.getChildAt(it) }
            .mapNotNull { row -> row.findViewById<TextView>(R.id.option_tv)?.let { it.text.toString() to row } }
            .toMap()
    }

    /**
     * The me tab asks the server for the welfare entry and shows it in the welfare center row;
     * a tap on the row opens the entry's link and drops the row's badge.
     */
    @Test
    fun theWelfareRowShowsTheServersEntryAndATapOpensItsLink() {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        AppNavigator.startMainTabActivity(caller, null)
        screen = Robolectric.buildActivity(MainTabActivity::class.java, shadowOf(caller).nextStartedActivity).setup()
        val main = screen!!.get()
        shadowOf(Looper.getMainLooper()).idle()
        main.bottomNavigation.getItemView(3)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val me = main.currentFragment
        assertTrue("the me tab shows $me", me is MyFragment)
        val list = me!!.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        val title = main.getString(R.string.main_welfare_center)
        val shown = { rows(list)[title]?.takeIf { it.visibility == View.VISIBLE }?.findViewById<TextView>(R.id.welfare_name)?.text?.toString() }
        api.waitUntil { shown() == "Daily rewards" }
        assertEquals("Daily rewards", shown())

        rows(list).getValue(title).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val opened = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(CommonActivity::class.java.name, opened.component?.className)
        // the row is bound again once its change has run
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(View.GONE, rows(list).getValue(title).findViewById<View>(R.id.welfare_badge).visibility)
    }
}
