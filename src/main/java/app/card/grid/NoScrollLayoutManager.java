/*
 * Linear layout manager that never scrolls vertically; in horizontal orientation it still scrolls
 * horizontally as LinearLayoutManager allows.
 */
package app.card.grid;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public final class NoScrollLayoutManager extends LinearLayoutManager {
    public NoScrollLayoutManager(Context context) {
        super(context);
    }

    @Override
    public final boolean canScrollVertically() {
        return false;
    }
}
