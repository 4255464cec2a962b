package divider;

import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of the list dividers: a divider line after each item, whose colour, thickness, visibility
 * and side margins come from the providers set on it. The subclass decides where the line is
 * drawn.
 */
public abstract class DividerBase extends RecyclerView.ItemDecoration {

    public enum DividerType {
        DRAWABLE, PAINT, COLOR
    }

    public interface ColorProvider {
        int dividerColor(int position, RecyclerView parent);
    }

    public interface SizeProvider {
        int dividerSize(int position, RecyclerView parent);
    }

    public interface VisibilityProvider {
        boolean shouldHideDivider(int position, RecyclerView parent);
    }

    public interface MarginProvider {
        int dividerLeftMargin(int position, RecyclerView parent);

        int dividerRightMargin(int position, RecyclerView parent);
    }

    public DividerType type = DividerType.COLOR;
    public ColorProvider colorProvider;
    public SizeProvider sizeProvider;
    public VisibilityProvider visibilityProvider;
    public MarginProvider marginProvider;
    public Paint paint;

    /** The bounds of the divider below (or beside) the child, in the parent's coordinates. */
    protected abstract Rect getDividerBound(int position, RecyclerView parent, View child);

    /** Space kept for the divider of the item at position. */
    protected abstract void setItemOffsets(Rect outRect, int position, RecyclerView parent);

    @Override
    public void onDraw(android.graphics.Canvas c, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        if (adapter == null) {
            return;
        }
        int itemCount = adapter.getItemCount();
        int lastPosition = -1;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // The last item and a position drawn already (an item animating) get no line.
            if (position == RecyclerView.NO_POSITION || position < lastPosition || position >= itemCount - 1) {
                continue;
            }
            lastPosition = position;
            if (isHidden(position, parent)) {
                continue;
            }
            Rect bounds = getDividerBound(position, parent, child);
            if (paint == null) {
                paint = new Paint();
            }
            paint.setColor(colorProvider == null ? 0 : colorProvider.dividerColor(position, parent));
            c.drawRect(bounds, paint);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        if (position == RecyclerView.NO_POSITION || adapter == null || position >= adapter.getItemCount() - 1
                || isHidden(position, parent)) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        setItemOffsets(outRect, position, parent);
    }

    protected final int getSize(int position, RecyclerView parent) {
        return sizeProvider == null ? 0 : sizeProvider.dividerSize(position, parent);
    }

    private boolean isHidden(int position, RecyclerView parent) {
        return visibilityProvider != null && visibilityProvider.shouldHideDivider(position, parent);
    }
}
