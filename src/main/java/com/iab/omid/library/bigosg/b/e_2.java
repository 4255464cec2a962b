/*
 * Runnable that, when run, passes the stored string to loadUrl on the stored WebView.
 */
package com.iab.omid.library.bigosg.b;

import android.webkit.WebView;

public final class e_2 implements Runnable {

    public final WebView b;
    public final String c;

    public e_2(WebView webView, String script) {
        this.b = webView;
        this.c = script;
    }

    @Override
    public final void run() {
        b.loadUrl(c);
    }
}
