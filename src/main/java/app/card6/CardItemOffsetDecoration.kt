/*
 * Sets RecyclerView item offsets for a card list. Every item gets a 12dp start gap, and only the
 * last item also gets a 12dp end gap. Each item gets an 8dp top gap, except the bind, unbind and
 * tools card views, which get none. Left and right are swapped under right-to-left locales.
 */
package app.card6

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.brilatia.aegon.utils.LocaleDirectionUtils
import com.brilatia.aegon.utils.AttrUtils
import com.community.card.BindBattleCard.BindBattleCardView
import com.community.card.BindBattleCard.UnBindToolsCard

class CardItemOffsetDecoration : RecyclerView.ItemDecoration() {

    private val edgeSpacing = AttrUtils.dpToPx(12f)
    private val itemSpacing = AttrUtils.dpToPx(8f)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)
        val isLast = position == (parent.adapter?.itemCount ?: 0) - 1
        val vertical = if (view is BindBattleCardView || view is UnBindToolsCard || view is ToolsCard<*>) 0 else itemSpacing
        val start = edgeSpacing
        // Only the last item gets an end gap, so the space between neighbours is just the next
        // item's 12dp start gap.
        val end = if (isLast) edgeSpacing else 0
        // Swap the horizontal offsets for right-to-left layouts.
        if (LocaleDirectionUtils.isRtlLocale()) {
            outRect.set(end, vertical, start, 0)
        } else {
            outRect.set(start, vertical, end, 0)
        }
    }
}
