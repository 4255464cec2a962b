package webview;

import base.BaseController;
import com.tencent.smtt.sdk.t_2;
import contract.ControllerCallback;
import java.lang.ref.WeakReference;

public final class WebViewPresenter extends BaseController implements ControllerCallback {
    /**
     * Held weakly so the presenter does not keep the view alive. getView returns null once the
     * view is collected.
     */
    public WeakReference<TouchTrackingScrollView> viewRef;

    public static final class PresenterCallback implements t_2 {
        public final WebViewPresenter presenter;

        public PresenterCallback(WebViewPresenter webViewPresenter) {
            this.presenter = webViewPresenter;
        }
    }

    public static TouchTrackingScrollView getView(WebViewPresenter webViewPresenter) {
        // Throws NullPointerException if viewRef was never assigned.
        return webViewPresenter.viewRef.get();
    }
}
