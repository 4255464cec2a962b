/* Stand-in for VK ID (com.vk.id), which no registry serves: a sign-in SDK is not rebuilt here.
 * The captcha web view's client; it remembers the last page load error. */
package com.vk.id.captcha.web;

import android.webkit.WebResourceError;
import android.webkit.WebViewClient;

import kotlin.Unit;

public class g_2 extends WebViewClient {
    public WebResourceError lastError;

    /** Records a load error of the captcha page. */
    public static Object c(g_2 client, WebResourceError error) {
        client.lastError = error;
        return Unit.INSTANCE;
    }
}
