package com.brilatia.aegon.main.launcher;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.net.URLEncoder;

/**
 * Opens a URL taken from an open-cms-common link, either in the in-app web view or through
 * tryOpenUrl.
 */
public final class OpenWebPageTask implements Runnable {

    public final Context context;
    public final boolean loadInAppWebView;
    public final String url;
    public final Uri uri;

    public OpenWebPageTask(Context context, boolean z11, String str, Uri uri) {
        this.context = context;
        loadInAppWebView = z11;
        this.url = str;
        this.uri = uri;
    }

    public final void run() {
        Uri uri = this.uri;
        Context context = this.context;
        // With a null context nothing is opened.
        if (context != null) {
            // Rebuilds a WebPage link with load_url_in_app_webview=1. close_toolbar, title and
            // share_url are copied from the source uri only when they are non-empty, each
            // URL-encoded.
            if (loadInAppWebView) {
                try {
                    String encode = URLEncoder.encode(url, "UTF-8");
                    String queryParameter = uri.getQueryParameter("close_toolbar");
                    String queryParameter2 = uri.getQueryParameter("title");
                    String queryParameter3 = uri.getQueryParameter("share_url");
                    StringBuilder sb2 = new StringBuilder("open_type=WebPage&url=");
                    sb2.append(encode);
                    if (!TextUtils.isEmpty(queryParameter)) {
                        sb2.append("&close_toolbar=");
                        sb2.append(URLEncoder.encode(queryParameter, "UTF-8"));
                    }
                    if (!TextUtils.isEmpty(queryParameter2)) {
                        sb2.append("&title=");
                        sb2.append(URLEncoder.encode(queryParameter2, "UTF-8"));
                    }
                    if (!TextUtils.isEmpty(queryParameter3)) {
                        sb2.append("&share_url=");
                        sb2.append(URLEncoder.encode(queryParameter3, "UTF-8"));
                    }
                    sb2.append("&load_url_in_app_webview=1");
                    DeepLinkHandler.jumpToPage(context, new DeepLinkHandler.LinkRequest("agame://open-cms-common?" + sb2.toString()), Boolean.FALSE);
                } catch (Exception e) {
                    // If any encoding fails, the fallback is a plain WebPage link without the
                    // extra parameters.
                    DeepLinkHandler.log.error("Failed to encode URL parameters", e);
                    try {
                        String str = url;
                        DeepLinkHandler.jumpToPage(context, new DeepLinkHandler.LinkRequest("agame://open-cms-common?open_type=WebPage&url=" + URLEncoder.encode(str, "UTF-8")), Boolean.FALSE);
                    } catch (Exception e2) {
                        DeepLinkHandler.log.error("Failed to encode URL", e2);
                    }
                }
            } else if (!DeepLinkHandler.openExternalUrl(context, url)) {
                try {
                    String str2 = url;
                    DeepLinkHandler.jumpToPage(context, new DeepLinkHandler.LinkRequest("agame://open-cms-common?open_type=WebPage&url=" + URLEncoder.encode(str2, "UTF-8")), Boolean.FALSE);
                } catch (Exception e) {
                    DeepLinkHandler.log.error("Failed to encode URL", e);
                }
            }
        }
    }
}
