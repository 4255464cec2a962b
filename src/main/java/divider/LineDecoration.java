/*
 * Draws the DividerBase line directly under each child across the list's padded width, and
 * reserves matching room below it.
 */
package divider;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A horizontal line under each item of a vertical list, inset by the margin provider. */
public class LineDecoration extends DividerBase {

    @Override
    protected Rect getDividerBound(int position, RecyclerView parent, View child) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        // Without a margin provider the line runs from padding to padding.
        if (marginProvider != null) {
            left += marginProvider.dividerLeftMargin(position, parent);
            right -= marginProvider.dividerRightMargin(position, parent);
        }
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        // translationY is included so the line follows an animating item: bottom 300, margin 8 and
        // translation -20.4 give a top of 288.
        int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
        return new Rect(left, top, right, top + getSize(position, parent));
    }

    @Override
    protected void setItemOffsets(Rect outRect, int position, RecyclerView parent) {
        // Only the bottom offset is set, equal to the line's height, so an untranslated line fills
        // exactly the reserved gap.
        outRect.set(0, 0, 0, getSize(position, parent));
    }
}
