/*
 * Long-press handler that switches the adapter into selection mode with only the pressed item
 * selected, then redraws every row.
 */
package recyclebin;

import android.view.View;

public final class SelectItemLongClickListener implements View.OnLongClickListener {
    public final ImageCleanType adapter;
    public final int position;

    public SelectItemLongClickListener(ImageCleanType adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(View view) {
        // Entering selection mode clears any earlier selection first, so exactly one position is
        // selected afterwards.
        if (!adapter.selectMode) {
            adapter.selectMode = true;
            adapter.selectedPositions.clear();
            adapter.selectedPositions.add(position);
            adapter.notifyDataSetChanged();
            adapter.updateSelection();
            return true;
        }
        // When selection mode is already on, it returns false, so the press is not consumed.
        return false;
    }
}
