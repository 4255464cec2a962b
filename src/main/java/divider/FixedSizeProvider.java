/*
 * Gives DividerBase the same pixel thickness for every position, whatever the position or parent.
 */
package divider;

import androidx.recyclerview.widget.RecyclerView;

/** One thickness, in pixels, for every divider. */
public class FixedSizeProvider implements DividerBase.SizeProvider {
    /**
     * Used as is, with no dp conversion.
     */
    private final int size;

    public FixedSizeProvider(int size) {
        this.size = size;
    }

    @Override
    public int dividerSize(int position, RecyclerView parent) {
        return size;
    }
}
