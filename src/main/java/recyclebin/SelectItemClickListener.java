/*
 * Click handler for one item in a trash image grid. In selection mode it toggles that position in
 * the adapter's selected set and refreshes the row and the selection state. Otherwise it opens
 * SelectFileDetailActivity on the current paths of all items, starting at this position. Click
 * tracking wraps both branches.
 */
package recyclebin;

import android.view.View;

import com.brilatia.clean.activity.SelectFileDetailActivity;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;
import tracking.ClickTracker;

public final class SelectItemClickListener implements View.OnClickListener {
    public final ImageCleanType adapter;
    public final int position;

    public SelectItemClickListener(ImageCleanType adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        ClickTracker.Holder.INSTANCE.beforeClick(view);
        if (adapter.selectMode) {
            // Clicking an item that is already selected deselects it, then redraws the row and the
            // selection state.
            if (adapter.selectedPositions.contains(Integer.valueOf(position))) {
                adapter.selectedPositions.remove(Integer.valueOf(position));
                adapter.notifyItemChanged(position);
                adapter.updateSelection();
            } else {
                // The position is checked again before adding, so it is never stored twice.
                if (!adapter.selectedPositions.contains(Integer.valueOf(position))) {
                    adapter.selectedPositions.add(Integer.valueOf(position));
                    adapter.updateSelection();
                }
                adapter.notifyItemChanged(position);
            }
        } else {
            // Paths are collected in adapter order, so position points at the clicked item within
            // the list handed to the detail screen.
            ArrayList<String> arrayList = new ArrayList<>();
            for (TrashItem nowFilePath : adapter.items) {
                arrayList.add(nowFilePath.getNowFilePath());
            }
            // The result returns to the activity under request code 1001, and an empty list is
            // passed as the last extra argument.
            adapter.activity.startActivityForResult(SelectFileDetailActivity.IntentFactory.createIntent(adapter.activity, arrayList, position, CollectionsKt.emptyList()), 1001);
        }
        ClickTracker.Holder.INSTANCE.afterClick(view);
    }
}
