package app.ui.tab;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

import app.pager.ContentBounds;

/**
 * Text title of a tab: startColor is the selected colour, endColor the normal one. Selection and
 * the scroll between two tabs are handed to the four hooks that a subclass fills in (selected,
 * deselected, left, entered).
 */
public abstract class CmsCardCallback extends TextView implements ContentBounds {
    protected int startColor;
    protected int endColor;

    public CmsCardCallback(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getSelectedColor() {
        return startColor;
    }

    public void setSelectedColor(int selectedColor) {
        startColor = selectedColor;
    }

    public int getNormalColor() {
        return endColor;
    }

    public void setNormalColor(int normalColor) {
        endColor = normalColor;
    }

    /** The tab at index (of count) became the selected one. */
    public abstract void onScrollStarted(int index, int count);

    /** The tab at index (of count) is no longer selected. */
    public abstract void onScrollEnded(int index, int count);

    /** The pager moves away from this tab; fraction grows from 0 to 1. */
    public abstract void updateColorsForward(int index, int count, float fraction, boolean leftToRight);

    /** The pager moves onto this tab; fraction grows from 0 to 1. */
    public abstract void updateColorsBackward(int index, int count, float fraction, boolean leftToRight);

    @Override
    public void onPageScrolled(int pagePosition, int positionOffset, float positionOffsetPixel, boolean animating) {
        updateColorsForward(pagePosition, positionOffset, positionOffsetPixel, animating);
    }

    @Override
    public void onPageTransition(int contentScroll, int headerScroll, float headerTranslation, boolean isLayoutRTL) {
        updateColorsBackward(contentScroll, headerScroll, headerTranslation, isLayoutRTL);
    }

    @Override
    public void onPageChanged(int position, int positionPixel) {
        onScrollEnded(position, positionPixel);
    }

    @Override
    public void onPageSelected(int position, int positionPixel) {
        onScrollStarted(position, positionPixel);
    }

    private Rect textBounds() {
        Rect bound = new Rect();
        Paint paint = getPaint();
        CharSequence text = getText();
        String s = text == null ? "" : text.toString();
        paint.getTextBounds(s, 0, s.length(), bound);
        return bound;
    }

    @Override
    public int getContentLeft() {
        return getLeft() + getWidth() / 2 - textBounds().width() / 2;
    }

    @Override
    public int getContentTop() {
        Paint.FontMetrics metrics = getPaint().getFontMetrics();
        float contentHeight = metrics.bottom - metrics.top;
        return (int) (getHeight() / 2 - contentHeight / 2);
    }

    @Override
    public int getContentRight() {
        return getLeft() + getWidth() / 2 + textBounds().width() / 2;
    }

    @Override
    public int getContentBottom() {
        Paint.FontMetrics metrics = getPaint().getFontMetrics();
        float contentHeight = metrics.bottom - metrics.top;
        return (int) (getHeight() / 2 + contentHeight / 2);
    }
}
