/*
 * A platform WebView that remembers where the last touch landed. onTouchEvent stores the event
 * coordinates before normal handling, and getTouchPoint returns them, or (0, 0) before any touch.
 * The scroll overrides only call through to the superclass.
 */
package webview;

import android.content.Context;
import android.graphics.Point;
import android.view.MotionEvent;
import android.webkit.WebView;

public final class TouchTrackingWebView extends WebView {
    public int touchX;
    public int touchY;

    /**
     * A new Point is built on each call, so changing the result does not move the stored
     * coordinates.
     */
    public Point getTouchPoint() {
        return new Point(this.touchX, this.touchY);
    }

    @Override // android.view.View
    public final void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }

    @Override // android.view.View
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        // The coordinates are relative to this view and are cast toward zero, so 12.7 becomes 12.
        // They are stored before super runs, so they are kept even when the event is not consumed.
        this.touchX = (int) motionEvent.getX();
        this.touchY = (int) motionEvent.getY();
        return super.onTouchEvent(motionEvent);
    }

    @Override // android.view.View
    public final boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
    }

    public void setOnScrollChangedCallback(OnScrollChangedListener onScrollChangedListener) {
    }

    public void setScrollByCallBack(OnScrollByListener onScrollByListener) {
    }

    public TouchTrackingWebView(Context context) {
        super(context);
    }
}
