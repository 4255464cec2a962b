/*
 * Shows each element of a JSON array as one row. onCreateViewHolder inflates the row layout into a
 * CleanFileViewHolder, and onBindViewHolder hands that element's object to the holder and then
 * reports the bind to the click tracker.
 */
package app.fenvinia;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.card.grid.ViewInflater;

import tracking.ClickTracker;

import com.zendedex.community.R;

import org.json.JSONArray;

public final class CleanFileAdapter extends RecyclerView.Adapter {

    /**
     * Must be set before the adapter is queried, since getItemCount reads its length directly.
     */
    public JSONArray items;

    @Override
    public final int getItemCount() {
        return this.items.length();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        CleanFileViewHolder  holder = (CleanFileViewHolder) viewHolder;
        JSONArray array = this.items;
        // Failures such as an index out of range or an element that is not an object are only
        // printed. The row keeps its earlier content but is still tracked.
        try {
            if (array.get(i) != null) {
                holder.bind(array.getJSONObject(i));
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        ClickTracker.ClickTrackerHolder.INSTANCE.trackBind(holder, i, getItemId(i));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new CleanFileViewHolder(ViewInflater.inflate(viewGroup, R.layout.item_point_tips_list, viewGroup, false));
    }
}
