/*
 * Runs the search screen end to end under Robolectric. A search for "chess" adds one history
 * entry, the history's bin opens a confirmation dialog, and its positive button clears the
 * history. The loopback API answers the search query with an empty response, so the search can
 * finish without a real server. A second search screen is then opened to check that the cleared
 * history stays empty on the next visit.
 */
package com.brilatia.aegon.cms.activity

import android.app.Activity
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.appcompat.app.AlertDialog
import com.brilatia.aegon.utils.AppNavigator
import com.community.LoopbackApi
import com.tencent.trpcprotocol.projecta.acommunity_svr.acommunity_svr.nano.SearchQueryNewRsp
import com.zendedex.community.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SearchHistoryClearTest {
    // A search answered with no results.
    private val api = LoopbackApi(mapOf("acommunity_search_query" to { _: ByteArray -> SearchQueryNewRsp() }))

    @After
    fun stopApi() = api.close()

    /**
     * Launches the screen the way the app does. A plain host activity calls
     * AppNavigator.openSearch, and the intent it started, read from the host's shadow, builds the
     * SearchActivity, so whatever the navigator puts in that intent reaches the screen.
     */
    private fun openSearch(): SearchActivity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        AppNavigator.openSearch(host)
        return Robolectric.buildActivity(SearchActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
    }

    @Test
    fun clearingTheHistoryEmptiesItNowAndOnTheNextVisit() {
        val activity = openSearch()
        activity.searchEditText.setText("chess")
        // Submitting through the editor's search action, as the keyboard would, is what records
        // the query; the wait below expects exactly one history entry.
        activity.searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        api.waitUntil { activity.historyAdapter.data.size == 1 }
        // After a tap on the clear icon the history panel must be showing, so the GONE checked
        // later comes from the dialog and not from the typing.
        activity.clearIcon.performClick()
        assertEquals(View.VISIBLE, activity.historyLayout.visibility)

        // The bin of the history asks first; the delete button of the dialog clears.
        activity.findViewById<View>(R.id.search_history_delete).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        api.waitUntil { activity.historyLayout.visibility == View.GONE }

        assertEquals(View.GONE, activity.historyLayout.visibility)
        assertTrue(activity.historyAdapter.data.isEmpty())
        val next = openSearch()
        // Runs the new screen's queued main-looper work, so any history load posted there has
        // finished before the checks.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, next.historyLayout.visibility)
        assertTrue(next.historyAdapter.data.isEmpty())
    }
}
