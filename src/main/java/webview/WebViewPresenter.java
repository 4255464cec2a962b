/*
 * Connects the X5 callback client interface to a TouchTrackingScrollView that is held only weakly.
 * PresenterCallback forwards each callback to the matching presenter method, and that method calls
 * the view's super_ method. Once the view is collected, boolean handlers return false and void
 * handlers do nothing. viewRef must be assigned before the first event, or getView throws a
 * NullPointerException.
 */
package webview;

import android.view.MotionEvent;
import android.view.View;

import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewClientExtension;
import com.tencent.smtt.export.external.extension.proxy.ProxyWebViewClientExtension;
import com.tencent.smtt.sdk.WebViewCallbackClient;
import java.lang.ref.WeakReference;

/**
 * The X5 core reports touch and scroll events of its view here; each one is handed to the view's
 * own handling (its super_ methods), and the touch point and scroll state are kept on the view.
 */
public final class WebViewPresenter extends ProxyWebViewClientExtension implements IX5WebViewClientExtension {
    /**
     * Being a WeakReference, this lets the view be garbage collected while the presenter is still
     * registered.
     */
    public WeakReference<TouchTrackingScrollView> viewRef;

    /**
     * The view's callback client: passes every event on to the presenter.
     */
    public static final class PresenterCallback implements WebViewCallbackClient {
        /**
         * The view argument of each callback is passed along, but the presenter's handlers look
         * the view up through viewRef instead.
         */
        public final WebViewPresenter presenter;

        public PresenterCallback(WebViewPresenter webViewPresenter) {
            this.presenter = webViewPresenter;
        }

        @Override
        public boolean onTouchEvent(MotionEvent event, View view) {
            // The boolean result goes straight back to the X5 core, so the view's own answer
            // decides whether the event was consumed.
            return this.presenter.onTouchEvent(event, view);
        }

        @Override
        public boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
                                    int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent,
                                    View view) {
            return this.presenter.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                    maxOverScrollX, maxOverScrollY, isTouchEvent, view);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent event, View view) {
            return this.presenter.dispatchTouchEvent(event, view);
        }

        @Override
        public void computeScroll(View view) {
            this.presenter.computeScroll(view);
        }

        @Override
        public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY, View view) {
            this.presenter.onOverScrolled(scrollX, scrollY, clampedX, clampedY, view);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent event, View view) {
            return this.presenter.onInterceptTouchEvent(event, view);
        }

        @Override
        public void onScrollChanged(int l, int t, int oldl, int oldt, View view) {
            this.presenter.onScrollChanged(l, t, oldl, oldt, view);
        }

        @Override
        public void invalidate() {
        }
    }

    /**
     * Returns null once the view has been collected. Every handler checks for that before touching
     * the view.
     */
    public static TouchTrackingScrollView getView(WebViewPresenter webViewPresenter) {
        return webViewPresenter.viewRef.get();
    }

    // Records the touch point (truncated toward zero).
    @Override
    public boolean onTouchEvent(MotionEvent event, View view) {
        TouchTrackingScrollView webView = getView(this);
        if (webView == null) {
            return false;
        }
        // The point is stored before super handling, so getTouchPoint reflects this event even
        // when the view does not consume it.
        webView.touchX = (int) event.getX();
        webView.touchY = (int) event.getY();
        return webView.super_onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event, View view) {
        TouchTrackingScrollView webView = getView(this);
        // With no view left, the result is false, which means the event is not intercepted. The
        // short-circuit skips the super call.
        return webView != null && webView.super_onInterceptTouchEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event, View view) {
        TouchTrackingScrollView webView = getView(this);
        // A collected view means the event is reported as not dispatched instead of failing.
        return webView != null && webView.super_dispatchTouchEvent(event);
    }

    @Override
    public boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY,
                                int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent, View view) {
        TouchTrackingScrollView webView = getView(this);
        // false here reports no clamping when the view is gone. Otherwise the view's own
        // overScrollBy result is passed back.
        return webView != null && webView.super_overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX,
                scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt, View view) {
        TouchTrackingScrollView webView = getView(this);
        if (webView != null) {
            // The scroll change is dropped silently if the view has been collected.
            webView.super_onScrollChanged(l, t, oldl, oldt);
        }
    }

    @Override
    public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY, View view) {
        TouchTrackingScrollView webView = getView(this);
        if (webView != null) {
            // The clamped flags reach the view unchanged, so it sees the same over-scroll state
            // the X5 core reported.
            webView.super_onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        }
    }

    @Override
    public void computeScroll(View view) {
        TouchTrackingScrollView webView = getView(this);
        if (webView != null) {
            // Without a view, there is no scroller to advance, so the call is ignored.
            webView.super_computeScroll();
        }
    }
}
