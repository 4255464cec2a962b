package com.brilatia.aegon.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView whose scrolling can be switched off (setEnableScroll(false)), e.g. while a video
 * in it plays full screen: it then takes no touch scrolling and keeps its position.
 */
public class DisableRecyclerView extends RecyclerView {
    private boolean enableScroll = true;

    public DisableRecyclerView(Context context) {
        super(context);
    }

    public DisableRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DisableRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setEnableScroll(boolean enableScroll) {
        this.enableScroll = enableScroll;
        if (!enableScroll) {
            stopScroll();
        }
    }

    public boolean isEnableScroll() {
        return enableScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return enableScroll && super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return enableScroll && super.onTouchEvent(e);
    }
}
