/*
 * Drives TopicListObserver with single-value and failing Observables and records what reaches a
 * FeedListView. The view is reached through a SearchKeywordState whose presenter field is the view
 * and whose nextUrl hints at whether a further page exists. The recorded event order shows that
 * setFavorited is called on subscribe with the observer's boolean flag, before either showFeeds or
 * showFeedError.
 */
package app.comment

import app.error.ServiceException
import app.listview.FeedListView
import io.reactivex.Observable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.IOException

class TopicListObserverTest {

    /**
     * Logs each view call as a string in call order, so the tests can check both the sequence and
     * the flags passed.
     */
    private class RecordingView : FeedListView {
        val events = ArrayList<String>()
        var feeds: List<*>? = null
        var error: ServiceException? = null

        override fun showFeeds(datas: List<*>?, isLoadMoreEnd: Boolean, isResourceEmpty: Boolean) {
            feeds = datas
            events.add("feeds $isLoadMoreEnd $isResourceEmpty")
        }

        override fun showFeedError(error: ServiceException?) {
            this.error = error
            events.add("error")
        }

        override fun setFavorited(favorited: Boolean) {
            events.add("start $favorited")
        }
    }

    /**
     * Wires the view into a fresh state as its presenter together with the next-page URL under
     * test.
     */
    private fun stateWith(view: FeedListView, nextUrl: String) = SearchKeywordState().apply {
        presenter = view
        this.nextUrl = nextUrl
    }

    @Test
    fun aLoadedPageReachesTheViewAfterTheStartAndTellsWhetherMorePagesFollow() {
        val view = RecordingView()
        val page = listOf("first", "second")

        // With an empty nextUrl and the flag true, the view gets "start true" and then showFeeds
        // with both flags true, receiving the same list instance.
        Observable.just<Any>(page).subscribe(TopicListObserver(stateWith(view, ""), true, null))

        assertEquals(listOf("start true", "feeds true true"), view.events)
        assertSame(page, view.feeds)

        val next = RecordingView()
        // With a next-page URL and the flag false, both showFeeds flags come out false.
        Observable.just<Any>(page).subscribe(TopicListObserver(stateWith(next, "cms/next?page=2"), false, null))
        assertEquals(listOf("start false", "feeds false false"), next.events)
    }

    @Test
    fun aFailedLoadReachesTheViewAsAServiceExceptionCarryingTheCause() {
        val view = RecordingView()
        val cause = IOException("offline")

        // A plain IOException is wrapped in a ServiceException whose cause is the original
        // exception.
        Observable.error<Any>(cause).subscribe(TopicListObserver(stateWith(view, ""), false, null))

        assertEquals(listOf("start false", "error"), view.events)
        assertSame(cause, view.error!!.cause)
        val direct = ServiceException.create("NETWORK_READ_ERROR", "read failed")
        val other = RecordingView()
        // An error that is already a ServiceException reaches the view as the same instance, and
        // showFeeds is never called.
        Observable.error<Any>(direct).subscribe(TopicListObserver(stateWith(other, ""), false, null))
        assertSame(direct, other.error)
        assertTrue(other.feeds == null)
    }
}
