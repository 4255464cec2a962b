package com.jalronor.udbwebview;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;

/*
 * Stand-in for the web login dialog of the vendored account-login SDK, which no registry serves:
 * a dialog that shows the login page at url in a JalroNorBridgeWebView. The sign-in service and
 * its page bridge are not rebuilt, so the callback is never given a result.
 */
public class JalroNorLoginWebviewDialog extends Dialog {
    private final String url;
    private final IWebViewCallback callback;

    public JalroNorLoginWebviewDialog(Activity activity, String url, IWebViewCallback callback) {
        super(activity);
        this.url = url;
        this.callback = callback;
    }

    @Override
    public void show() {
        JalroNorBridgeWebView webView = new JalroNorBridgeWebView(getContext());
        setContentView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        webView.loadUrl(url);
        super.show();
    }
}
