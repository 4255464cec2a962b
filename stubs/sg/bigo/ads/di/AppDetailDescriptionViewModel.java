package sg.bigo.ads.di;

import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/*
 * Stand-in for the Bigo Ads SDK (sg.bigo.ads), which no registry serves: an ad SDK is not rebuilt,
 * so no ad is ever shown. This is the SDK's WebView client base: requests go to the WebView's own
 * handling, and a gone renderer is passed to the one-argument hook and counted as handled.
 */
public class AppDetailDescriptionViewModel extends WebViewClient {

    /** Called when the WebView's renderer process has gone; does nothing here. */
    public void onRenderProcessGone(RenderProcessGoneDetail detail) {
    }

    @Override
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        onRenderProcessGone(detail);
        return true;
    }
}
