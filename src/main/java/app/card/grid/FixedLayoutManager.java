package app.card.grid;

import androidx.recyclerview.widget.LinearLayoutManager;

public final class FixedLayoutManager extends LinearLayoutManager {
    /**
     * Fixed answer of false regardless of layout state or item count.
     */
    @Override
    public final boolean r() {
        return false;
    }
}
