/*
 * getItemOffsets reserves each side's width in pixels, and onDraw fills that strip just outside
 * the item's margins. Both call getDividers for the same adapter position, so the strips match the
 * reserved room only while the subclass gives the same answer for a position each time. Widths and
 * paddings are in dp, scaled by the density read once at construction.
 */
package decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.ads.ItemDividers;

/**
 * Item decoration that asks the subclass for each item's four divider sides
 * ({@link #getDividers(int)}: left, top, right, bottom), keeps that much room around the item and
 * paints each visible side in its colour.
 */
public abstract class ItemDecorationBase extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public ItemDecorationBase(Context context) {
        // Without a context the density is 1, so dp values count as pixels.
        density = context != null ? context.getResources().getDisplayMetrics().density : 1f;
        paint.setStyle(Paint.Style.FILL);
    }

    /** The divider sides of the item at this adapter position. */
    public abstract ItemDividers getDividers(int position);

    /**
     * Rounds the width to whole pixels, and a missing or hidden side takes none: 0.5dp at density
     * 3 is 1.5, which rounds to 2.
     */
    private int px(DividerStyle style) {
        return style != null && style.visible ? Math.round(style.widthDp * density) : 0;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        ItemDividers dividers = getDividers(position);
        if (dividers == null) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        // Fields a, b, c and d fill left, top, right and bottom in that order, the same order
        // onDraw paints them in.
        outRect.set(px(dividers.a), px(dividers.b), px(dividers.c), px(dividers.d));
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            ItemDividers dividers = getDividers(position);
            if (dividers == null) {
                continue;
            }
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Measuring from the margin box puts each strip in the inset that getItemOffsets
            // reserved, which lies outside the margins.
            int left = child.getLeft() - lp.leftMargin;
            int top = child.getTop() - lp.topMargin;
            int right = child.getRight() + lp.rightMargin;
            int bottom = child.getBottom() + lp.bottomMargin;
            // Left and right strips span the box's height and top and bottom strips its width, so
            // the corner squares outside the box stay unpainted.
            drawSide(c, dividers.a, left - px(dividers.a), top, left, bottom, true);
            drawSide(c, dividers.b, left, top - px(dividers.b), right, top, false);
            drawSide(c, dividers.c, right, top, right + px(dividers.c), bottom, true);
            drawSide(c, dividers.d, left, bottom, right, bottom + px(dividers.d), false);
        }
    }

    private void drawSide(Canvas c, DividerStyle style, int l, int t, int r, int b, boolean vertical) {
        // A colour of 0 draws nothing, yet px still keeps the space.
        if (style == null || !style.visible || style.color == 0) {
            return;
        }
        // Padding trims both ends along the strip's length: 12dp at density 2 trims 24px from each
        // end.
        int padding = Math.round(style.paddingDp * density);
        paint.setColor(style.color);
        if (vertical) {
            c.drawRect(l, t + padding, r, b - padding, paint);
        } else {
            c.drawRect(l + padding, t, r - padding, b, paint);
        }
    }
}
