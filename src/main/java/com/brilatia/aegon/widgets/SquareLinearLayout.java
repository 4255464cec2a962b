package com.brilatia.aegon.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class SquareLinearLayout extends LinearLayout {
    public SquareLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // The width spec is used for both sides to keep the layout square.
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height follows width, so an exact width of 300px measures the layout as 300px by 300px.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
