/*
 * A text span that shows a drawable resource scaled to maxHeight and offset to sit centred in
 * containerHeight. getDrawable loads and sizes the drawable lazily on first use and caches it.
 * getSize reports zero width when loading failed. draw keeps a weak reference to the cached
 * drawable and translates the canvas before drawing it.
 */
package text.span;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;

import java.lang.ref.WeakReference;

import graphics.DrawableUtils;

public final class DrawableImageSpan extends DynamicDrawableSpan {
    public final Context context;
    public Drawable drawable;
    public WeakReference<Drawable> drawableRef;
    public int height;
    public final int maxHeight;
    public final int resId;
    /**
     * -1 means no tint. It is checked only when the drawable first loads, so a later change has no
     * effect on the cached drawable.
     */
    public int tintColor = -1;
    public int verticalOffset;
    public final int containerHeight;

    public DrawableImageSpan(Context context, int resId, int maxHeight, int verticalAlignment, int containerHeight) {
        super(verticalAlignment);
        this.context = context;
        this.resId = resId;
        this.maxHeight = maxHeight;
        this.height = maxHeight;
        this.containerHeight = containerHeight;
    }

    @Override
    public final int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        if (getDrawable() == null) {
            return 0;
        }
        return super.getSize(paint, text, start, end, fm);
    }

    @Override
    public final void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        if (this.drawableRef == null || this.drawableRef.get() == null) {
            this.drawableRef = new WeakReference<>(getDrawable());
        }
        Drawable drawable = this.drawableRef.get();
        if (drawable == null) {
            return;
        }
        canvas.save();
        // By default the bottom of the drawable's bounds is aligned with the line bottom.
        int bottom2 = bottom - drawable.getBounds().bottom;
        // Value 1 is DynamicDrawableSpan's baseline constant, but here it centres the image in the
        // line. With top 0, bottom 40, bounds 4..28 and verticalOffset 4, the shift is 20 - 12 - 4
        // = 4, so the image spans 8..32, centred at 20.
        if (this.mVerticalAlignment == 1) {
            bottom2 = ((((bottom - top) / 2) + top) - ((drawable.getBounds().bottom - drawable.getBounds().top) / 2)) - this.verticalOffset;
        }
        canvas.translate(x, bottom2);
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public final Drawable getDrawable() {
        if (this.drawable == null) {
            try {
                this.drawable = this.context.getResources().getDrawable(this.resId);
                this.height = this.maxHeight;
                // Keeps the aspect ratio. A 48×32 intrinsic drawable with maxHeight 24 becomes 36
                // px wide.
                int width = (this.height * this.drawable.getIntrinsicWidth()) / this.drawable.getIntrinsicHeight();
                // With containerHeight 32 and height 24, the offset is 4, and it is built into the
                // bounds' top.
                this.verticalOffset = (this.containerHeight - this.height) / 2;
                this.drawable.setBounds(0, this.verticalOffset, width, this.height + this.verticalOffset);
                if (this.tintColor != -1) {
                    DrawableUtils.DrawableTintHelper.applyTint(this.drawable, this.tintColor);
                }
            } catch (Exception ignored) {
                // A missing or broken resource leaves the span without a drawable.
            }
        }
        return this.drawable;
    }
}
