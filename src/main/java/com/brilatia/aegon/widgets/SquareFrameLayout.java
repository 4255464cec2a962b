package com.brilatia.aegon.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SquareFrameLayout extends FrameLayout {
    public SquareFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // The width spec is used for both sides to keep the layout square.
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height follows width, so an exact width of 300px measures the frame as 300px by 300px.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
