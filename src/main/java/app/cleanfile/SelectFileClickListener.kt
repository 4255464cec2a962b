/*
 * Opens the detail screen for a tapped file with every path in its group, the tapped position and
 * the selected positions. It also records the group as selectedGroup for the header tap. The
 * context must be an Activity, because of the cast.
 */
package app.cleanfile

import android.app.Activity
import android.view.View
import app.cleanfile.CardItemAdapter.ChildItem
import app.cleanfile.FileAdapter.FileViewHolder
import tracking.ClickTracker
import com.brilatia.clean.activity.SelectFileDetailActivity

class SelectFileClickListener(
    val adapter: FileAdapter,
    val holder: FileViewHolder,
    val item: ChildItem
) : View.OnClickListener {

    override fun onClick(view: View) {
        ClickTracker.Holder.instance.onClickStart(view)
        val card = adapter.parent
        val context = holder.itemView.context as Activity
        val videoPaths = arrayListOf<String>()
        val selectedIndices = arrayListOf<Int>()
        val group = item.group
        var currentIndex = 0
        // Example: children a (selected), b and c (selected), with b tapped, give paths [a, b, c],
        // selected indices [0, 2] and currentIndex 1.
        group.items.forEach { child ->
            if (child.selected) {
                selectedIndices.add(videoPaths.size)
            }
            if (child == item) {
                currentIndex = videoPaths.size
            }
            videoPaths.add(child.file.absolutePath)
        }
        card.selectedGroup = group
        context.startActivityForResult(
            SelectFileDetailActivity.IntentFactory.createIntent(
                context,
                videoPaths,
                currentIndex,
                selectedIndices
            ),
            1001
        )
        ClickTracker.Holder.instance.onClickEnd(view)
    }
}
