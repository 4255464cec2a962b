/*
 * Places children in rows from left to right. onMeasure wraps a row when the next child no longer
 * fits and counts at most maxLines rows. onLayout wraps again against the final width and records
 * each row in mAllViews. Rows past maxLines are laid out with empty bounds. Children must carry
 * MarginLayoutParams, because both passes cast to that type and read the margins.
 */
package app.tag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewGroup that places its children left to right and starts a new row when the next child does
 * not fit. With a line limit set, children beyond the last allowed row are not shown.
 * {@link #mAllViews} holds the children of each laid-out row, first row first.
 */
public class FlowLayout extends ViewGroup {
    /**
     * Rebuilt on every onLayout, so it is current only after a layout pass. It also holds the rows
     * past maxLines.
     */
    public final List<List<View>> mAllViews = new ArrayList<>();
    /**
     * Parallel to mAllViews: the tallest child of each row, margins included.
     */
    private final List<Integer> lineHeights = new ArrayList<>();
    private int maxLines = Integer.MAX_VALUE;

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public int getMaxLines() {
        return maxLines;
    }

    public void setMaxLines(int maxLines) {
        // A zero or negative value removes the limit; setMaxLines(0) stores Integer.MAX_VALUE.
        this.maxLines = maxLines <= 0 ? Integer.MAX_VALUE : maxLines;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int available = widthSize - getPaddingLeft() - getPaddingRight();
        // When the width is UNSPECIFIED nothing wraps, so every child is counted on one row.
        boolean unbounded = widthMode == MeasureSpec.UNSPECIFIED;

        int lines = 0;
        int lineWidth = 0;
        int lineHeight = 0;
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // measureChild accounts for this view's padding but not the child's margins; the
            // margins are added just below.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // A row starts for the first visible child or when the child overflows. Example:
            // available 100, row at 70, child 40 gives 110 > 100, so a new row begins. lineWidth >
            // 0 lets an oversized child sit alone on a row instead of opening empty rows.
            if (lines == 0 || (!unbounded && lineWidth + childWidth > available && lineWidth > 0)) {
                if (lines > 0) {
                    width = Math.max(width, lineWidth);
                    height += lineHeight;
                }
                if (lines == maxLines) {
                    lineWidth = 0;
                    lineHeight = 0;
                    break;
                }
                lines++;
                lineWidth = childWidth;
                lineHeight = childHeight;
            } else {
                lineWidth += childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }
        }
        // The loop closes a row only when the next one starts, so the last open row is added here.
        width = Math.max(width, lineWidth) + getPaddingLeft() + getPaddingRight();
        height += lineHeight + getPaddingTop() + getPaddingBottom();
        // EXACTLY takes the given size; other modes take the content size plus padding.
        setMeasuredDimension(widthMode == MeasureSpec.EXACTLY ? widthSize : width,
                heightMode == MeasureSpec.EXACTLY ? heightSize : height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        mAllViews.clear();
        lineHeights.clear();
        // Rows are wrapped again against the final width, using the same fit rule as the bounded
        // case of onMeasure.
        int available = getWidth() - getPaddingLeft() - getPaddingRight();
        List<View> line = new ArrayList<>();
        int lineWidth = 0;
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (lineWidth + childWidth > available && !line.isEmpty()) {
                mAllViews.add(line);
                lineHeights.add(lineHeight);
                line = new ArrayList<>();
                lineWidth = 0;
                lineHeight = 0;
            }
            line.add(child);
            lineWidth += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
        // Closes the final row, which the loop never closes itself.
        if (!line.isEmpty()) {
            mAllViews.add(line);
            lineHeights.add(lineHeight);
        }

        int top = getPaddingTop();
        for (int row = 0; row < mAllViews.size(); row++) {
            // Rows at index maxLines and beyond are hidden: their children get zero bounds and the
            // top does not advance.
            boolean shown = row < maxLines;
            int left = getPaddingLeft();
            for (View child : mAllViews.get(row)) {
                if (!shown) {
                    child.layout(0, 0, 0, 0);
                    continue;
                }
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                int cl = left + lp.leftMargin;
                int ct = top + lp.topMargin;
                child.layout(cl, ct, cl + child.getMeasuredWidth(), ct + child.getMeasuredHeight());
                // The next child starts after this child's right margin.
                left += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            }
            if (shown) {
                top += lineHeights.get(row);
            }
        }
    }

    /**
     * All four overrides ensure that children hold MarginLayoutParams, which the casts in
     * onMeasure and onLayout require.
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
