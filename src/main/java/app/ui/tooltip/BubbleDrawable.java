/*
 * Draws a tooltip bubble: a rounded rectangle plus a diamond-shaped arrow, with an optional
 * blurred shadow. onBoundsChange builds the path from the bounds and the public fields, and draw()
 * fills that path in up to two passes. arrowFlags packs one horizontal choice (32 left edge, 64
 * left-aligned, 128 centered, 256 right-aligned, 512 right edge) and one vertical choice (1 top
 * edge, 2 top-aligned, 4 centered, 8 bottom-aligned, 16 bottom edge).
 */
package app.ui.tooltip;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public final class BubbleDrawable extends Drawable {
    public int arrowFlags;
    public int arrowOffset;
    public int cornerRadius;
    public int fillColor;
    public int offsetX;
    public int offsetY;
    public Path path;
    public Paint paint;
    public boolean paddingApplied;
    public int shadowColor;
    public int shadowRadius;
    private int alpha = 255;

    public static int dpToPx(Context context, float dp) {
        // Adds 0.5 before truncating so the result rounds: 6 dp at density 2.75 is 16.5, giving 17
        // px.
        return (int) ((dp * context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    public final boolean hasFlag(int flag) {
        // Every bit of flag must be set, not just one of them.
        return (this.arrowFlags & flag) == flag;
    }

    @Override
    public final void draw(Canvas canvas) {
        if (this.path != null) {
            Paint paint = this.paint;
            // The shadow pass draws an outer blur of the same path beneath the fill.
            if (this.shadowRadius > 0) {
                paint.setMaskFilter(new BlurMaskFilter((float) this.shadowRadius, BlurMaskFilter.Blur.OUTER));
                paint.setColor(this.shadowColor);
                // setColor resets the paint alpha to the color's own alpha, which is then scaled
                // by the drawable alpha: a shadow alpha of 51 at drawable alpha 128 gives 25.
                paint.setAlpha((paint.getAlpha() * this.alpha) / 255);
                canvas.drawPath(this.path, paint);
            }
            paint.setMaskFilter(null);
            paint.setColor(this.fillColor);
            paint.setAlpha((paint.getAlpha() * this.alpha) / 255);
            canvas.drawPath(this.path, paint);
        }
    }

    @Override
    public final int getOpacity() {
        // -3 is PixelFormat.TRANSLUCENT.
        return -3;
    }

    @Override
    public final void onBoundsChange(Rect rect) {
        if (this.path == null) {
            this.path = new Path();
        } else {
            this.path.reset();
        }
        RectF rectF = new RectF(rect);
        // The inset leaves room for the shadow blur around the body.
        rectF.inset(this.shadowRadius, this.shadowRadius);
        PointF pointF = new PointF();
        // Edge arrows (32, 512, 1, 16) also pull that side of the body in by arrowOffset, so the
        // diamond sits half outside the body.
        if (hasFlag(32)) {
            pointF.x = rectF.left + ((float) this.arrowOffset);
            rectF.left += this.arrowOffset;
        } else if (hasFlag(64)) {
            pointF.x = rectF.left + ((float) this.arrowOffset);
        } else if (hasFlag(128)) {
            pointF.x = rect.width() / 2;
        } else if (hasFlag(256)) {
            pointF.x = rectF.right - ((float) this.arrowOffset);
        } else if (hasFlag(512)) {
            pointF.x = rectF.right - ((float) this.arrowOffset);
            rectF.right -= this.arrowOffset;
        }
        if (hasFlag(1)) {
            pointF.y = rectF.top + ((float) this.arrowOffset);
            rectF.top += this.arrowOffset;
        } else if (hasFlag(2)) {
            pointF.y = rectF.top + ((float) this.arrowOffset);
        } else if (hasFlag(4)) {
            pointF.y = rect.height() / 2;
        } else if (hasFlag(8)) {
            pointF.y = rectF.bottom - ((float) this.arrowOffset);
        } else if (hasFlag(16)) {
            pointF.y = rectF.bottom - ((float) this.arrowOffset);
            rectF.bottom -= this.arrowOffset;
        }
        pointF.x += this.offsetX;
        pointF.y += this.offsetY;
        // An arrow that runs along an edge is kept clear of the rounded corners. With left 0,
        // right 200, radius 11 and offset 17, x stays within 28..172.
        if (hasFlag(64) || hasFlag(128) || hasFlag(256)) {
            pointF.x = Math.max(pointF.x, rectF.left + this.cornerRadius + this.arrowOffset);
            pointF.x = Math.min(pointF.x, (rectF.right - this.cornerRadius) - this.arrowOffset);
        }
        if (hasFlag(32) || hasFlag(512)) {
            pointF.x = Math.max(pointF.x, rectF.left);
            pointF.x = Math.min(pointF.x, rectF.right);
        }
        if (hasFlag(2) || hasFlag(4) || hasFlag(8)) {
            pointF.y = Math.max(pointF.y, rectF.top + this.cornerRadius + this.arrowOffset);
            pointF.y = Math.min(pointF.y, (rectF.bottom - this.cornerRadius) - this.arrowOffset);
        }
        if (hasFlag(1) || hasFlag(16)) {
            pointF.y = Math.max(pointF.y, rectF.top);
            pointF.y = Math.min(pointF.y, rectF.bottom);
        }
        Path arrowPath = new Path();
        arrowPath.moveTo(pointF.x - this.arrowOffset, pointF.y);
        arrowPath.lineTo(pointF.x, pointF.y - this.arrowOffset);
        arrowPath.lineTo(pointF.x + this.arrowOffset, pointF.y);
        arrowPath.lineTo(pointF.x, pointF.y + this.arrowOffset);
        arrowPath.close();
        // Worked case for flags 144 on 200x100 bounds with no shadow and offset 17: the arrow sits
        // at (100, 83), the body bottom moves to 83, and the diamond spans y 66..100.
        this.path.addRoundRect(rectF, this.cornerRadius, this.cornerRadius, Path.Direction.CW);
        this.path.addPath(arrowPath);
        invalidateSelf();
    }

    @Override
    public final void setAlpha(int alpha) {
        // draw() recolors the paint on each pass, so this stored alpha is what scales the output.
        this.alpha = alpha;
        this.paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
        this.paint.setColorFilter(colorFilter);
    }
}
