/*
 * Tests `UserPreRegisterListFragPresenter` with its callbacks against a `RecordingView` that keeps
 * the last values the presenter passes it. The history and success callbacks are invoked directly
 * with built responses, so paging and refresh run without any network. The last test uses a
 * `LoopbackApi` whose "app/multiple_pre_register" handler blocks on a latch. That lets the
 * presenter be disposed while its request is still running.
 */
package com.brilatia.aegon.person.presenter

import android.os.Looper
import app.recharge.view.RechargeView
import com.brilatia.aegon.person.model.PreRegisterListData
import com.brilatia.proto.nano.PreRegisterHistoryProtos
import com.brilatia.proto.nano.ResultResponseProtos
import com.community.LoopbackApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * The registered-records page: a history page reaches the view as unchosen rows and moves the
 * page counter on; a refresh starts the paging again at page 1.
 */
@RunWith(RobolectricTestRunner::class)
class PreRegisterHistoryPagingTest {

    /**
     * Every field starts null, so a null after a call shows that the matching view method never
     * ran.
     */
    private class RecordingView : RechargeView {
        var rows: ArrayList<*>? = null
        var loadMore: Boolean? = null
        var lastPage: Boolean? = null
        var refreshing: Boolean? = null
        var loadError: Exception? = null

        override fun showContent() {}
        override fun showLoadError(e: Exception?) {
            loadError = e
        }
        override fun setRefreshing(isRefreshing: Boolean) {
            refreshing = isRefreshing
        }
        override fun showSubmitError(e: Exception?) {}
        override fun hideLoading() {}
        /**
         * The history test feeds isEnd true and expects true in `hasPage`, kept here as
         * `lastPage`.
         */
        override fun showRecharges(data: ArrayList<*>, isLoadMore: Boolean, hasPage: Boolean) {
            rows = data
            loadMore = isLoadMore
            lastPage = hasPage
        }
    }

    /**
     * Wraps the given apps and end flag in a response, as the history callback receives one.
     */
    private fun historyPage(isEnd: Boolean, vararg apps: PreRegisterHistoryProtos.PreRegiseter) =
        ResultResponseProtos.ResponseWrapper().apply {
            payload = ResultResponseProtos.Payload().apply {
                preRegisterHistory = PreRegisterHistoryProtos.PreRegisterHistory().apply {
                    this.isEnd = isEnd
                    list = arrayOf(*apps)
                }
            }
        }

    @Test
    fun aHistoryPageBecomesUnchosenRowsAndAdvancesThePage() {
        val view = RecordingView()
        val presenter = UserPreRegisterListFragPresenter().apply { this.presenter = view }
        val first = PreRegisterHistoryProtos.PreRegiseter()
        val second = PreRegisterHistoryProtos.PreRegiseter()

        // The `true` argument is what the view later reports as load-more; a fresh presenter's
        // page counter reads 2 afterwards.
        PreRegisterHistoryCallback(presenter, true).invoke(historyPage(true, first, second))

        val rows = view.rows!!.map { it as PreRegisterListData }
        assertEquals(2, rows.size)
        // `assertSame` shows each row holds the very proto object from the response.
        assertSame(first, rows[0].data)
        assertSame(second, rows[1].data)
        assertFalse(rows.any { it.isChoose })
        assertEquals(true, view.loadMore)
        assertEquals(true, view.lastPage)
        assertEquals(2L, presenter.currentPage)
    }

    @Test
    fun aRefreshStartsAgainAtPageOneWhileALoadMoreKeepsThePage() {
        val view = RecordingView()
        val presenter = UserPreRegisterListFragPresenter().apply {
            this.presenter = view
            currentPage = 4L
        }

        // With false, the counter stays at 4 and the view is told it is not refreshing; with true
        // below, the counter goes back to 1 and refreshing is set.
        PreRegisterSuccessCallback(presenter, false).invoke()
        assertEquals(4L, presenter.currentPage)
        assertEquals(false, view.refreshing)

        PreRegisterSuccessCallback(presenter, true).invoke()
        assertEquals(1L, presenter.currentPage)
        assertTrue(view.refreshing!!)
    }

    @Test
    fun leavingThePageWhileItsCancelRunsShowsNoError() {
        // The latch holds the handler for up to 10 seconds, so the request is still running when
        // the presenter is disposed.
        val held = CountDownLatch(1)
        // No plain command answers are set; the second map gives the one command a handler that
        // waits for the latch before replying.
        val api = LoopbackApi(emptyMap(), mapOf("app/multiple_pre_register" to { _: LoopbackApi.Call ->
            held.await(10, TimeUnit.SECONDS)
            LoopbackApi.Reply(0)
        }))
        val view = RecordingView()
        val presenter = UserPreRegisterListFragPresenter().apply { this.presenter = view }
        presenter.cancelMultiplePreRegister(RuntimeEnvironment.getApplication(), listOf("com.a"))
        // Waits until the server has received the command, so disposal happens mid-request.
        api.waitUntil { api.commands.isNotEmpty() }

        // The page's view is destroyed while the request runs (its onDestroyView disposes the
        // presenter).
        presenter.dispose()
        // Runs main-thread work posted by the disposal before the reply is released.
        shadowOf(Looper.getMainLooper()).idle()
        // Releasing the latch lets the reply come back after disposal; closing the API ends the
        // server.
        held.countDown()
        api.close()

        // No error reached the view, though its request was cut short.
        assertNull(view.loadError)
    }
}
