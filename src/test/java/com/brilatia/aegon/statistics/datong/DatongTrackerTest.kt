/*
 * Checks how DatongTracker attaches reporting parameters to views and reports through the
 * VideoReportInner singleton. Parameters set on a parent view are expected to show up in
 * SearchParams created for a child, and from there in a DTStatInfo map. Reported events are
 * captured by an event listener that each reporting test adds and tearDown removes, since the
 * singleton outlives each test.
 */
package com.brilatia.aegon.statistics.datong

import android.widget.FrameLayout
import android.widget.TextView
import com.brilatia.aegon.statistics.datong.element.DTStatInfo
import com.tencent.qqlive.module.videoreport.inner.VideoReportInner
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import params.SearchParams

@RunWith(RobolectricTestRunner::class)
class DatongTrackerTest {

    private val events = ArrayList<Pair<String, Map<String, Any>>>()
    /**
     * Records each reported event id with its parameters, in order; the middle argument of the
     * callback is ignored.
     */
    private val listener = VideoReportInner.EventListener { id, _, params -> events.add(id to params) }

    @After
    fun tearDown() {
        VideoReportInner.getInstance().removeEventListener(listener)
    }

    @Test
    fun paramsBoundToAParentReachTheChildsSearchParams() {
        val context = RuntimeEnvironment.getApplication()
        val card = FrameLayout(context)
        val button = TextView(context)
        card.addView(button)
        // The card gets module_name and scene and the child only small_position; the child's
        // SearchParams is expected to combine both levels.
        DatongTracker.setElementParams(card, "card", mapOf("module_name" to "top_games", "scene" to 6008L), false)
        DatongTracker.setElementParams(button, "app", mapOf("small_position" to "3"), false)

        val params = SearchParams.create(false, button)
        assertEquals("top_games", params.moduleName)
        assertEquals(6008L, params.scene)
        assertEquals("3", params.smallPosition)
        // A stat info started from those params carries them into the download report.
        val info = DTStatInfo(params)
        assertEquals("top_games", info.toMap()["module_name"])
    }

    @Test
    fun clickReportCarriesTheElementIdAndItsParams() {
        VideoReportInner.getInstance().addEventListener(listener)
        val button = TextView(RuntimeEnvironment.getApplication())
        // reportClick is expected to report exactly one event, with the click id and the element
        // id under eid beside the given parameters.
        DatongTracker.reportClick(button, "login_button", mutableMapOf("login_button_type" to "vk"), false)

        assertEquals(1, events.size)
        val (id, params) = events[0]
        assertEquals("clck", id)
        assertEquals("login_button", params["eid"])
        assertEquals("vk", params["login_button_type"])
    }

    @Test
    fun namedEventTakesTheStatInfoParams() {
        VideoReportInner.getInstance().addEventListener(listener)
        // The stat info's downloadId is expected to be reported under apk_download_id;
        // events.single() also fails if anything else was reported.
        val info = DTStatInfo().apply { downloadId = "d1"; scene = 10L }
        DatongTracker.reportEvent("AppContinueDownload", info)

        assertEquals("AppContinueDownload", events.single().first)
        assertEquals("d1", events.single().second["apk_download_id"])
    }
}
