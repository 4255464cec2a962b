package com.brilatia.aegon.main.activity

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.brilatia.aegon.pages.other.TextClickListener
import com.google.android.material.tabs.TabLayout
import com.zendedex.community.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FrameActivityTest {

    /**
     * A tap on an app's permission line (as the app detail card sets it up) opens a frame page
     * titled "Permissions" that shows the permission text; a frame of one page hides its tab bar.
     */
    @Test
    fun theFramePageOfAPermissionLineShowsItsText() {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        val line = TextView(caller)
        line.setOnClickListener(TextClickListener(line, "Reads <b>contacts</b>"))
        line.performClick()

        val intent = shadowOf(caller).nextStartedActivity
        assertEquals(FrameActivity::class.java.name, intent.component!!.className)
        val frame = Robolectric.buildActivity(FrameActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("Permissions", frame.findViewById<Toolbar>(R.id.toolbar).title.toString())
        assertEquals(View.GONE, frame.findViewById<TabLayout>(R.id.tab_layout).visibility)
        val text = frame.findViewById<TextView>(R.id.text_view)
        assertEquals("Reads contacts", text.text.toString())
        assertEquals(true, text.isShown)
    }
}
