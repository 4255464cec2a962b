package com.brilatia.aegon.widgets.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.widget.anim.FingerScrollAnimatorListener;
import app.widget.anim.FingerScrollTrackingUpdateListener;

/**
 * The picture browser's page frame: a vertical drag on the page (not while a child scrolls) moves
 * the content with the finger ({@link #offset}, shown as a negative scrollY) and, when
 * {@link #fadeBackground} is set, fades the parent's background with the distance. On release the
 * content slides back; the listener hears every offset, 0 when the page is back in place.
 */
public class FingerFrameLayout extends FrameLayout {

    /** Told the drag offset of the content in pixels (0 when it is back in place). */
    public interface OnAlphaChangeListener {
        void onOffsetChanged(float offset);
    }

    public float offset;
    public boolean fadeBackground = true;
    public OnAlphaChangeListener offsetListener;
    public boolean animating;

    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean dragging;

    public FingerFrameLayout(Context context) {
        this(context, null);
    }

    public FingerFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Whether the parent's background fades while the page is dragged. */
    public void setUpdateAlpha(boolean updateAlpha) {
        fadeBackground = updateAlpha;
    }

    public void setOnAlphaChangeListener(OnAlphaChangeListener listener) {
        offsetListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getRawX();
                downY = ev.getRawY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getRawX() - downX;
                float dy = ev.getRawY() - downY;
                // Only a mainly vertical move that no child can follow starts a drag.
                if (!animating && ev.getPointerCount() == 1 && Math.abs(dy) > touchSlop
                        && Math.abs(dy) > Math.abs(dx) && !canChildScroll(dy)) {
                    dragging = true;
                    downY = ev.getRawY();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                moveTo(ev.getRawY() - downY);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                restore();
                return true;
            default:
                return true;
        }
    }

    private boolean canChildScroll(float dy) {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).canScrollVertically(dy > 0 ? -1 : 1)) {
                return true;
            }
        }
        return false;
    }

    private void moveTo(float newOffset) {
        offset = newOffset;
        setScrollY(-(int) newOffset);
        if (fadeBackground && getHeight() > 0) {
            ViewGroup parent = (ViewGroup) getParent();
            Drawable background = parent == null ? null : parent.getBackground();
            if (background != null) {
                float fraction = Math.min(1f, Math.abs(newOffset) / getHeight());
                background.mutate().setAlpha((int) (255 * (1f - fraction)));
            }
        }
        if (offsetListener != null) {
            offsetListener.onOffsetChanged(newOffset);
        }
    }

    /** Slides the content back to its place; the end listener restores the background. */
    private void restore() {
        ValueAnimator animator = ValueAnimator.ofFloat(offset, 0f);
        animator.setDuration(200L);
        animator.addUpdateListener(new FingerScrollTrackingUpdateListener(this));
        animator.addListener(new FingerScrollAnimatorListener(this));
        animating = true;
        animator.start();
    }
}
