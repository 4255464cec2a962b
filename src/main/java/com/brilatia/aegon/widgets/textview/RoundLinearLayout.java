/*
 * LinearLayout with the same background handling as RoundFrameLayout through a BackgroundHelper
 * built from its XML attributes. Each layout pass either sets the corner radius to half the
 * height, when selectedEnabled is set, or reapplies the background. When disabledEnabled is set
 * and a size already exists, it measures as a square of the larger side.
 */
package com.brilatia.aegon.widgets.textview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import text.span.BackgroundHelper;

public class RoundLinearLayout extends LinearLayout {

    public final BackgroundHelper delegate;

    public RoundLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        delegate = new BackgroundHelper(this, context, attrs);
    }

    public BackgroundHelper getDelegate() {
        return delegate;
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (delegate.selectedEnabled) {
            // The radius is recomputed on every layout, so it follows height changes; for example,
            // a height of 56 gives 28.
            delegate.setCornerRadiusDp(getHeight() / 2);
        } else {
            delegate.applyBackground();
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // On the first measure, width and height are still 0, so the incoming specs are used
        // unchanged. Example: 60 by 90 later measures both sides EXACTLY at 90.
        if (delegate.disabledEnabled && getWidth() > 0 && getHeight() > 0) {
            int maxSize = Math.max(getWidth(), getHeight());
            int squareMeasureSpec = View.MeasureSpec.makeMeasureSpec(maxSize, View.MeasureSpec.EXACTLY);
            super.onMeasure(squareMeasureSpec, squareMeasureSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
