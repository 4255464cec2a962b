/*
 * Checks that the ThreadLocalCache adapter, after being scrolled to the end of a ten-app list and
 * then given a two-app list, shows the first new app when the row scrolls back. Each app is paired
 * with an empty OpenConfig, one per app.
 */
package sf

import android.app.Activity
import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brilatia.proto.nano.AppDetailInfoProtos
import com.brilatia.proto.nano.OpenConfigProtos
import com.zendedex.community.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ThreadLocalCacheTest {
    /**
     * One proto per title, with only its title field set.
     */
    private fun apps(vararg titles: String) = titles.map { AppDetailInfoProtos.AppDetailInfo().apply { title = it } }

    // The top-up center card's app row (one app wide, as the card's item is), scrolled to its end,
    // is bound again with a shorter list and then scrolled back.
    @Test
    fun aShorterAppListBoundAfterScrollingShowsItsFirstApp() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val adapter = ThreadLocalCache()
        val row = RecyclerView(activity).apply {
            layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
            this.adapter = adapter
            // With no item animator, a rebind applies at once instead of leaving animations
            // pending.
            itemAnimator = null
        }
        // The content is 300 pixels wide, so one item fills the row and each scrollBy(300, 0)
        // moves exactly one item.
        activity.setContentView(row, ViewGroup.LayoutParams(300, 300))
        val ten = apps(*Array(10) { "a$it" })
        adapter.setData(ten, ten.map { OpenConfigProtos.OpenConfig() })
        shadowOf(Looper.getMainLooper()).idle()
        // Nine scrolls of 300 pixels reach the tenth app, index 9.
        repeat(9) { row.scrollBy(300, 0); shadowOf(Looper.getMainLooper()).idle() }

        adapter.setData(apps("b0", "b1"), List(2) { OpenConfigProtos.OpenConfig() })
        // Scrolling back half an item after the rebind makes the row lay out against the two-item
        // list; its first child must then show b0.
        row.scrollBy(-150, 0)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("b0", row.getChildAt(0).findViewById<TextView>(R.id.title).text.toString())
    }
}
