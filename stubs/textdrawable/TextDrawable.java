package textdrawable;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.graphics.drawable.shapes.Shape;

/*
 * Stand-in for the TextDrawable library (a shape drawable with a short text drawn in its middle),
 * which no registry serves. Written from the app's callers: a builder of text, colours, size,
 * shape and font, and the drawable made from it.
 */
public class TextDrawable extends ShapeDrawable {

    /** -1: a width, height or font size that the builder leaves to the drawable's bounds. */
    public static final int defaultValue = -1;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final String text;
    private final int width;
    private final int height;
    private final int fontSize;

    public TextDrawable(TextDrawableBuilder builder) {
        super(builder.shape != null ? builder.shape : new RectShape());
        getPaint().setColor(builder.color);
        text = builder.text != null ? builder.text : "";
        width = builder.width;
        height = builder.height;
        fontSize = builder.fontSize;
        textPaint.setColor(builder.textColor);
        textPaint.setTypeface(builder.font);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setFakeBoldText(builder.font != null && builder.font.isBold());
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        Rect r = getBounds();
        int w = width < 0 ? r.width() : width;
        int h = height < 0 ? r.height() : height;
        textPaint.setTextSize(fontSize < 0 ? Math.min(w, h) / 2f : fontSize);
        float y = r.top + h / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(text, r.left + w / 2f, y, textPaint);
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    public static class TextDrawableBuilder {
        public String text = "";
        public int color = 0xFF808080;
        public int textColor = 0xFFFFFFFF;
        public int width = defaultValue;
        public int height = defaultValue;
        public Shape shape = new RectShape();
        public Typeface font = Typeface.DEFAULT;
        public int fontSize = defaultValue;
    }
}
