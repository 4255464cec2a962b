package com.belrenor.expressad.foundation.webview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * Stand-in for the ad SDK's thin page-load bar, which no registry serves: the load state (5 while
 * a page starts, 7 when it has finished) sets how much of the width is filled.
 */
public class ProgressBar extends View {
    private final Paint paint = new Paint();
    private int progressState;

    public ProgressBar(Context context) {
        super(context);
        paint.setColor(0xFF3399FF);
    }

    public void setVisible(boolean visible) {
        setVisibility(visible ? VISIBLE : GONE);
    }

    public void setProgressState(int state) {
        progressState = state;
        invalidate();
    }

    public int getProgressState() {
        return progressState;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float filled = progressState >= 7 ? 1f : progressState / 7f;
        canvas.drawRect(0, 0, getWidth() * filled, getHeight(), paint);
    }
}
