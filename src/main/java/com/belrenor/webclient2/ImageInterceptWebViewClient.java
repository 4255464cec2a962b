/*
 * Serves image requests from the web view out of local caches. For URLs whose MIME type starts
 * with image and whose caching is not disabled, it looks up a bitmap first in memory, then in a
 * file at the URL's cache path. Any live bitmap found is streamed back as the response. Anything
 * else, including any thrown error, falls back to the base client's handling. Page starts are
 * passed to the WebView monitor before the base client.
 */
package com.belrenor.webclient2;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.belrenor.bitmaputil.BitmapStreams;
import com.belrenor.bridge.BridgeUtils;
import com.belrenor.cacheutil.ImageCachePaths;
import com.belrenor.cacheutil.TrackingUtils;
import com.belrenor.config.AppConfig2;
import com.belrenor.imagecache.BitmapDecoder;
import com.belrenor.imagecache.BitmapMemoryCache;
import com.belrenor.webclient.BaseWebViewClient;

import java.io.File;

import monitor.WebViewMonitor;

public final class ImageInterceptWebViewClient extends BaseWebViewClient {
    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        WebViewMonitor.onPageStarted(view);
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        WebResourceResponse response = null;

        try {
            if (!TextUtils.isEmpty(url) && BridgeUtils.getMimeType(url).startsWith("image")) {
                BitmapMemoryCache memoryCache = BitmapMemoryCache.getInstance(AppConfig2.getInstance().context);
                Bitmap mapCache;

                boolean compat = TrackingUtils.isCacheDisabled(url);

                if (!compat) {
                    String cachePath = ImageCachePaths.getCachePath(url);
                    File cacheFile = new File(cachePath);
                    // A memory hit wins; a disk hit is decoded and put into memory so later
                    // requests for the same URL skip the decode.
                    if (memoryCache.get(url) != null) {
                        mapCache = memoryCache.get(url);
                    } else if (cacheFile.exists()) {
                        mapCache = BitmapDecoder.decodeFile(cachePath);
                        if (mapCache != null) {
                            memoryCache.put(mapCache, url);
                        }
                    } else {
                        mapCache = null;
                    }
                } else {
                    mapCache = null;
                }

                // A recycled bitmap cannot be drawn, so it is treated as a miss.
                if (mapCache != null && !mapCache.isRecycled()) {
                    // The MIME type is taken from the URL again, and the body is the bitmap as a
                    // stream; utf-8 is only the declared encoding.
                    response = new WebResourceResponse(BridgeUtils.getMimeType(url), "utf-8", BitmapStreams.toInputStream(mapCache));
                }
            }
        } catch (Throwable ignored) {
        }

        // A null response means a miss or an error, and the base client then decides how to load
        // the URL.
        return response != null ? response : super.shouldInterceptRequest(view, url);
    }
}
