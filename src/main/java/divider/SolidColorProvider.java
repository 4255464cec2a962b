/*
 * Gives DividerBase the same colour int for every position; a colour of 0 makes the lines
 * transparent.
 */
package divider;

import androidx.recyclerview.widget.RecyclerView;

/** One colour for every divider. */
public class SolidColorProvider implements DividerBase.ColorProvider {
    private final int color;

    public SolidColorProvider(int color) {
        this.color = color;
    }

    @Override
    public int dividerColor(int position, RecyclerView parent) {
        return color;
    }
}
