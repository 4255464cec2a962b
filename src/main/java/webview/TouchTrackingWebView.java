package webview;

import android.content.Context;
import android.graphics.Point;
import android.view.MotionEvent;
import android.webkit.WebView;

public final class TouchTrackingWebView extends WebView {
    public int touchX;
    public int touchY;

    /**
     * Returns a new Point on each call, so callers may change it without affecting this view.
     */
    public Point getTouchPoint() {
        return new Point(this.touchX, this.touchY);
    }

    @Override // android.view.View
    public final void onScrollChanged(int i, int i2, int i3, int i4) {
        super.onScrollChanged(i, i2, i3, i4);
    }

    @Override // android.view.View
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        // Recorded before the super call, so the point reflects the latest event even when the
        // view consumes it. Fractional coordinates are truncated toward zero.
        this.touchX = (int) motionEvent.getX();
        this.touchY = (int) motionEvent.getY();
        return super.onTouchEvent(motionEvent);
    }

    @Override // android.view.View
    public final boolean overScrollBy(int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8, boolean z) {
        return super.overScrollBy(i, i2, i3, i4, i5, i6, i7, i8, z);
    }

    /**
     * The listener is discarded; nothing here calls it back.
     */
    public void setOnScrollChangedCallback(OnScrollChangedListener onScrollChangedListener) {
    }

    public void setScrollByCallBack(OnScrollByListener onScrollByListener) {
    }

    public TouchTrackingWebView(Context context) {
        super(context);
    }
}
