package webview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;
import com.tencent.smtt.sdk.WebView;

public final class TouchTrackingScrollView extends WebView {
    /**
     * WebViewPresenter records the last touch point here as the X5 core reports touch events;
     * getTouchPoint returns it, (0, 0) before the first touch.
     */
    public int touchX;
    public int touchY;

    @Override // android.view.ViewGroup
    public final boolean drawChild(Canvas canvas, View child, long drawingTime) {
        return super.drawChild(canvas, child, drawingTime);
    }

    public Point getTouchPoint() {
        return new Point(this.touchX, this.touchY);
    }

    /**
     * The listener is accepted but never stored, so no callback is ever made.
     */
    public void setOnScrollChangedCallback(OnScrollChangedListener onScrollChangedListener) {
    }

    public void setScrollByCallBack(OnScrollByListener onScrollByListener) {
    }

    public TouchTrackingScrollView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }
}
