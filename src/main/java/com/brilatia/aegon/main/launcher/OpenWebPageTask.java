/*
 * Delayed runnable that opens a web URL either in the app's web page screen or through an external
 * handler. The in-app path wraps the URL in an agame open-cms-common WebPage link and copies
 * close_toolbar, title and share_url from the originating Uri. The external path tries
 * DeepLinkHandler.openExternalUrl and falls back to a plain in-app WebPage link when that call
 * returns false. A null context makes run do nothing.
 */
package com.brilatia.aegon.main.launcher;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.net.URLEncoder;

public final class OpenWebPageTask implements Runnable {

    public final Context context;
    public final boolean loadInAppWebView;
    public final String url;
    public final Uri uri;

    public OpenWebPageTask(Context context, boolean loadInAppWebView, String url, Uri uri) {
        this.context = context;
        this.loadInAppWebView = loadInAppWebView;
        this.url = url;
        this.uri = uri;
    }

    public final void run() {
        Uri uri = this.uri;
        Context context = this.context;
        if (context != null) {
            if (loadInAppWebView) {
                try {
                    // Every value is URL-encoded, so characters such as & and = inside it become
                    // %26 and %3D and cannot split the outer query into extra parameters.
                    String encodedUrl = URLEncoder.encode(url, "UTF-8");
                    String closeToolbar = uri.getQueryParameter("close_toolbar");
                    String title = uri.getQueryParameter("title");
                    String shareUrl = uri.getQueryParameter("share_url");
                    StringBuilder query = new StringBuilder("open_type=WebPage&url=");
                    query.append(encodedUrl);
                    // Optional parameters are appended only when non-empty, so a missing title
                    // adds no empty title= pair.
                    if (!TextUtils.isEmpty(closeToolbar)) {
                        query.append("&close_toolbar=");
                        query.append(URLEncoder.encode(closeToolbar, "UTF-8"));
                    }
                    if (!TextUtils.isEmpty(title)) {
                        query.append("&title=");
                        query.append(URLEncoder.encode(title, "UTF-8"));
                    }
                    if (!TextUtils.isEmpty(shareUrl)) {
                        query.append("&share_url=");
                        query.append(URLEncoder.encode(shareUrl, "UTF-8"));
                    }
                    // Always marks the rebuilt link for the in-app web view, whatever other flags
                    // the originating Uri carries.
                    query.append("&load_url_in_app_webview=1");
                    DeepLinkHandler.jumpToPage(context, new DeepLinkHandler.LinkRequest("agame://open-cms-common?" + query.toString()), Boolean.FALSE);
                } catch (Exception e) {
                    DeepLinkHandler.log.error("Failed to encode URL parameters", e);
                    // The fallback drops the optional parameters and the in-app flag and opens
                    // only the bare WebPage link.
                    try {
                        DeepLinkHandler.jumpToPage(context, new DeepLinkHandler.LinkRequest("agame://open-cms-common?open_type=WebPage&url=" + URLEncoder.encode(url, "UTF-8")), Boolean.FALSE);
                    } catch (Exception e2) {
                        DeepLinkHandler.log.error("Failed to encode URL", e2);
                    }
                }
            } else if (!DeepLinkHandler.openExternalUrl(context, url)) {
                try {
                    DeepLinkHandler.jumpToPage(context, new DeepLinkHandler.LinkRequest("agame://open-cms-common?open_type=WebPage&url=" + URLEncoder.encode(url, "UTF-8")), Boolean.FALSE);
                } catch (Exception e) {
                    DeepLinkHandler.log.error("Failed to encode URL", e);
                }
            }
        }
    }
}
