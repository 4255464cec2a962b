/*
 * Checks the theme chooser. Tapping a row saves the theme in `AppPreferences`, moves the tick to
 * that row and sends one local broadcast. The receiver is registered for the action named by
 * `R.string.night_local_receiver_values`. The list is measured and laid out by hand before ticks
 * are read, and again after the click so rows rebound with the new theme are read.
 */
package com.brilatia.aegon.person.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.brilatia.aegon.helper.prefs.AppPreferences
import theme.ThemeStyle
import com.zendedex.community.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TopSelectActivityTest {
    @Test
    fun choosingAThemeKeepsItTicksItAndTellsTheOpenScreens() {
        val app = RuntimeEnvironment.getApplication()
        var told = 0
        // Registered before the screen opens, so a broadcast sent during setup would also be
        // counted and break the expected count of one.
        LocalBroadcastManager.getInstance(app).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) { told++ }
        }, IntentFilter(app.getString(R.string.night_local_receiver_values)))
        // The theme row of the Me page opens the page.
        val activity = Robolectric.buildActivity(TopSelectActivity::class.java, Intent(app, TopSelectActivity::class.java)).setup().get()
        val list = activity.recyclerView.recyclerView!!
        fun layout() {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
        }
        layout()
        // Returns child indices whose tick is visible; with the list unscrolled these match row
        // positions.
        fun ticked() = (0 until list.childCount).filter { list.getChildAt(it).findViewById<View>(R.id.topic_select_iv).visibility == View.VISIBLE }
        // Red, the default theme, is the third row.
        assertEquals(listOf(2), ticked())

        // Row 1 is the blue theme, as the preference check below expects.
        list.getChildAt(1).performClick()
        // `LocalBroadcastManager` delivers on the main looper, so idling it is what lets the
        // receiver count the broadcast.
        shadowOf(Looper.getMainLooper()).idle()
        layout()

        assertEquals(ThemeStyle.Blue, AppPreferences(app).theme)
        assertEquals(listOf(1), ticked())
        assertEquals(1, told)
    }
}
