package minigame

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zendedex.community.R

/**
 * Spacing of the top-games card's rows (mini-game center): a 12 dp gap under every row but the
 * last.
 */
class TopGamesItemDecoration(context: Context) : RecyclerView.ItemDecoration() {

    private val gap = context.resources.getDimensionPixelSize(R.dimen.aegon_dp_12)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val count = parent.adapter?.itemCount ?: 0
        if (position in 0 until count - 1) {
            outRect.bottom = gap
        }
    }
}
