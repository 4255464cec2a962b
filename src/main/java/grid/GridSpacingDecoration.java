/*
 * Adds equal spacing between grid cells by setting each cell's offsets from its column. The column
 * is the adapter position modulo spanCount. Only cells in the first row get top spacing, and every
 * cell gets bottom spacing.
 */
package grid;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 网格间距装饰器
 *
 * @param spanCount 列数
 * @param spacing   间距（像素）
 */
public final class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    public final int spanCount;

    public final int spacing;

    /**
     * The only constructor fixes this to false, so the inner-gap layout further down is the one
     * used.
     */
    public final boolean includeEdge;

    public GridSpacingDecoration(final int spanCount, final int spacing) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = false;
    }

    @Override
    public final void getItemOffsets(final Rect outRect, final View view,
                               final RecyclerView parent,
                               final RecyclerView.State state) {
        final int position = parent.getChildAdapterPosition(view);
        // For example, with spanCount 3, position 4 gives column 1.
        final int column = position % spanCount;

        if (includeEdge) {
            // Outer edges get full spacing; for spanCount 3 and spacing 30, columns 0, 1 and 2 get
            // left/right of 30/10, 20/20 and 10/30.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            if (position < spanCount) {
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
            return;
        }

        // Outer edges get zero; for spanCount 3 and spacing 30, columns 0, 1 and 2 get left/right
        // of 0/20, 10/10 and 20/0, so each inner gap sums to 30.
        outRect.left = column * spacing / spanCount;
        outRect.right = spacing - (column + 1) * spacing / spanCount;
        if (position < spanCount) {
            outRect.top = spacing;
        }
        outRect.bottom = spacing;
    }
}
