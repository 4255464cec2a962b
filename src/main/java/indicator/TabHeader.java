package indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import java.util.Arrays;
import java.util.List;

/**
 * Indicator line under the selected tab of a tab strip. Mode 0 spans the whole tab, mode 2 draws
 * a line of the fixed {@link #setLineWidth} centred in the tab; the line is lineHeight high and
 * drawn in the first colour given to {@link #setColors}.
 */
public class TabHeader extends View {
    public static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_EXACTLY = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF lineRect = new RectF();
    private int mode = MODE_MATCH_EDGE;
    private float lineHeight;
    private float lineWidth;
    private List<Integer> colors;
    private float tabLeft;
    private float tabRight;
    private float yOffset;
    private float roundRadius;

    public TabHeader(Context context) {
        super(context);
        paint.setStyle(Paint.Style.FILL);
        lineHeight = 3 * context.getResources().getDisplayMetrics().density;
    }

    public void setMode(int mode) {
        this.mode = mode;
        invalidate();
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
        invalidate();
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
        invalidate();
    }

    public void setColors(Integer... colors) {
        this.colors = Arrays.asList(colors);
        invalidate();
    }

    /** Lifts the line this many pixels above the bottom edge. */
    public void setYOffset(float yOffset) {
        this.yOffset = yOffset;
        invalidate();
    }

    /** Corner radius of the line; 0 draws a plain rectangle. */
    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
        invalidate();
    }

    /** Places the line under the tab that spans left..right (in this view's coordinates). */
    public void setTabBounds(float left, float right) {
        tabLeft = left;
        tabRight = right;
        invalidate();
    }

    /** Where the line is drawn, from the tab bounds, the mode and the sizes. */
    public RectF getLineRect() {
        float bottom = getHeight() - yOffset;
        if (mode == MODE_EXACTLY) {
            float centre = (tabLeft + tabRight) / 2f;
            lineRect.set(centre - lineWidth / 2f, bottom - lineHeight, centre + lineWidth / 2f, bottom);
        } else {
            lineRect.set(tabLeft, bottom - lineHeight, tabRight, bottom);
        }
        return lineRect;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (colors != null && !colors.isEmpty() && colors.get(0) != null) {
            paint.setColor(colors.get(0));
        }
        if (roundRadius > 0) {
            canvas.drawRoundRect(getLineRect(), roundRadius, roundRadius, paint);
        } else {
            canvas.drawRect(getLineRect(), paint);
        }
    }
}
