/*
 * A Robolectric test of GalleryView auto-play: it shows three plain views, starts on the last
 * page, advances the main looper clock by five seconds, and expects the pager to be back on the
 * first page.
 */
package com.brilatia.aegon.widgets

import android.app.Activity
import android.os.Looper
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class GalleryViewTest {

    /** Auto-play over three pages goes from the last page back to the first. */
    @Test
    fun autoPlayWrapsFromTheLastOfThreePagesToTheFirst() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val gallery = GalleryView(activity, null)
        activity.setContentView(gallery)
        // Three pages give indices 0 to 2; the two flags are passed as given.
        gallery.setItems(arrayListOf(View(activity), View(activity), View(activity)), true, false)
        gallery.setCurrentItem(2)
        // Advances the main looper clock so the scheduled auto-advance runs; from index 2 the next
        // page wraps to 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertEquals(0, gallery.viewPager.currentItem)
    }
}
