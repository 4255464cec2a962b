/*
 * RecyclerView that rebinds all rows whenever it is attached and passes any recycled view pool it
 * receives on to its adapter.
 */
package app.card.grid;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import app.card.adapter.AppCardAdapter;

public final class PooledRecyclerView extends RecyclerView {
    public FixedLayoutManager manager;
    public AppCardAdapter adapter;

    public PooledRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override // androidx.recyclerview.widget.RecyclerView
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setRecycledViewPool(RecyclerView.RecycledViewPool pool) {
        super.setRecycledViewPool(pool);
        // adapter must be assigned before a pool is set or the view is attached, because both
        // calls use it directly.
        adapter.setSharedViewPool(pool);
    }
}
