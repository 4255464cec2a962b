/*
 * Checks that a divider decoration turns the styles returned by getDividers into item offsets in
 * pixels. A real RecyclerView with a two-item adapter is measured and laid out so that getChildAt
 * returns bound rows. getItemOffsets is then called directly on each row. The styles built for the
 * two rows differ only in the first argument of the first style, which is true at position 0
 * alone.
 */
package decoration

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.internal.ads.ItemDividers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ItemDecorationBaseTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun visibleSidesBecomeOffsetsInPixelsAndHiddenOnesGiveNone() {
        // Dp values are scaled by density and rounded. At density 2 the first row expects Rect(16,
        // 0, 32, 0); at density 1.5 it expects 12 and 24.
        val density = context.resources.displayMetrics.density
        val decoration = object : ItemDecorationBase(context) {
            override fun getDividers(position: Int): ItemDividers = ItemDividers().apply {
                a = DividerStyle(position == 0, 0, 8f, 0f)
                b = DividerStyle(false, -10066330, 4f, 0f)
                c = DividerStyle(true, 0, 16f, 0f)
                d = null
            }
        }
        val recycler = RecyclerView(context)
        recycler.layoutManager = LinearLayoutManager(context)
        recycler.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(View(parent.context)) {}
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
            override fun getItemCount() = 2
        }
        // Without an exact measure and a layout pass, the RecyclerView has no children, and
        // getChildAt would return null.
        recycler.measure(
            View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY)
        )
        recycler.layout(0, 0, 200, 200)
        val first = Rect()
        decoration.getItemOffsets(first, recycler.getChildAt(0), recycler, RecyclerView.State())
        assertEquals(Rect(Math.round(8 * density), 0, Math.round(16 * density), 0), first)
        val second = Rect()
        // Row 1 builds its first style with false, and the test expects no left offset for it.
        decoration.getItemOffsets(second, recycler.getChildAt(1), recycler, RecyclerView.State())
        assertEquals(0, second.left)
    }
}
