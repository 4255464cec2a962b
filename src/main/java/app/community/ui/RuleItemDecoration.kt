package app.community.ui

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spaces the password rule rows of the setting-password view: a 4dp gap above every row but the
 * first.
 */
class RuleItemDecoration(context: Context) : RecyclerView.ItemDecoration() {
    private val gap = (4 * context.resources.displayMetrics.density).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.top = gap
        }
    }
}
