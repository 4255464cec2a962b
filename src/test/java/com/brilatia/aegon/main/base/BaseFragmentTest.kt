/*
 * Checks that EmptyFragment's scope is tied to the fragment's view rather than to the fragment
 * itself. A job started on the first view is cancelled when the fragment is replaced onto the back
 * stack. Once popping back rebuilds the view, a newly launched job runs to completion.
 */
package com.brilatia.aegon.main.base

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BaseFragmentTest {

    /**
     * Plain fragment used only to replace the page, so the page's view is destroyed.
     */
    class Other : Fragment()

    // Work of the page's view is cancelled when the view goes to the back stack; work started
    // once the view is rebuilt runs.
    @Test
    fun workStartedAfterTheViewIsRebuiltRuns() {
        val manager = Robolectric.buildActivity(FragmentActivity::class.java).setup().get().supportFragmentManager
        val page = EmptyFragment()
        manager.beginTransaction().add(android.R.id.content, page).commitNow()
        /**
         * A 60 s delay cannot finish during the test, so only cancellation can end this job.
         */
        val pending = page.scope.launch { delay(60_000) }

        manager.beginTransaction().replace(android.R.id.content, Other()).addToBackStack(null).commit()
        /**
         * Runs the committed transaction now, so the page's view is destroyed before the
         * cancellation check.
         */
        manager.executePendingTransactions()
        assertTrue(pending.isCancelled)
        manager.popBackStackImmediate()
        assertNotNull(page.view)

        var ran = false
        /**
         * runBlocking with join waits for the launched job, so ran is read only after the job has
         * finished.
         */
        runBlocking { page.scope.launch { ran = true }.join() }
        assertTrue(ran)
    }
}
