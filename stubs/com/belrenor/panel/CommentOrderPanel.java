package com.belrenor.panel;

import android.net.Uri;

/**
 * Stand-in for the ad SDK's check of store links, which no registry serves: a link is a store
 * (order) link when it opens an app's store page: a market: link or a Play Store web address.
 */
public final class CommentOrderPanel {
    private CommentOrderPanel() {
    }

    public static boolean isOrderUrl(String url) {
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        return "market".equalsIgnoreCase(scheme)
                || ("play.google.com".equalsIgnoreCase(uri.getHost()) && url.contains("/store/apps"));
    }
}
