/*
 * Fans out WebView callbacks to a list of registered WebViewClients, so several clients can serve
 * one WebView through this single client. Void callbacks call each client in list order. Of the
 * result-returning ones, shouldOverrideUrlLoading returns true if any client returned true, while
 * shouldInterceptRequest, shouldOverrideKeyEvent and onRenderProcessGone return the last client's
 * result. Several overrides check the SDK level before dispatching and catch exceptions, so a
 * failure in one client skips the remaining clients for that callback but doesn't reach the
 * WebView.
 */
package com.belrenor.webclient;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.ClientCertRequest;
import android.webkit.HttpAuthHandler;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SafeBrowsingResponse;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.concurrent.CopyOnWriteArrayList;

import monitor.WebViewMonitor;

public final class WebViewClientList extends WebViewClient {
    /**
     * Iteration works on a snapshot, so clients added or removed during a callback, even by a
     * client itself, cause no ConcurrentModificationException and count from the next callback.
     * With an empty list every callback does nothing and returns null or false.
     */
    public final CopyOnWriteArrayList<WebViewClient> clients = new CopyOnWriteArrayList<>();

    @Override
    public final void doUpdateVisitedHistory(WebView webView, String url, boolean isReload) {
        for (WebViewClient webViewClient : clients) {
            webViewClient.doUpdateVisitedHistory(webView, url, isReload);
        }
    }

    @Override
    public final void onFormResubmission(WebView webView, Message dontResend, Message resend) {
        for (WebViewClient webViewClient : clients) {
            webViewClient.onFormResubmission(webView, dontResend, resend);
        }
    }

    @Override
    public final void onLoadResource(WebView webView, String url) {
        for (WebViewClient webViewClient : clients) {
            webViewClient.onLoadResource(webView, url);
        }
    }

    @Override
    public final void onPageCommitVisible(WebView webView, String url) {
        try {
            // Dispatches only on API 23 and up, where this callback exists.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                for (WebViewClient webViewClient : clients) {
                    webViewClient.onPageCommitVisible(webView, url);
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    @Override
    public final void onPageFinished(WebView webView, String url) {
        for (WebViewClient webViewClient : clients) {
            webViewClient.onPageFinished(webView, url);
        }
    }

    @Override
    public final void onPageStarted(WebView webView, String url, Bitmap favicon) {
        // The monitor sees the page start before any registered client.
        WebViewMonitor.monitor(webView);

        for (WebViewClient webViewClient : clients) {
            webViewClient.onPageStarted(webView, url, favicon);
        }
    }

    @Override
    public final void onReceivedClientCertRequest(WebView webView, ClientCertRequest request) {
        try {
            for (WebViewClient webViewClient : clients) {
                webViewClient.onReceivedClientCertRequest(webView, request);
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    @Override
    public final void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        for (WebViewClient webViewClient : clients) {
            webViewClient.onReceivedError(webView, errorCode, description, failingUrl);
        }
    }

    @Override
    public final void onReceivedHttpAuthRequest(WebView webView, HttpAuthHandler handler, String host, String realm) {
        for (WebViewClient webViewClient : clients) {
            webViewClient.onReceivedHttpAuthRequest(webView, handler, host, realm);
        }
    }

    @Override
    public final void onReceivedHttpError(WebView webView, WebResourceRequest request, WebResourceResponse errorResponse) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                for (WebViewClient webViewClient : clients) {
                    webViewClient.onReceivedHttpError(webView, request, errorResponse);
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    @Override
    public final void onReceivedLoginRequest(WebView webView, String realm, String account, String args) {
        for (WebViewClient webViewClient : clients) {
            webViewClient.onReceivedLoginRequest(webView, realm, account, args);
        }
    }

    @Override
    public final void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
        // Every client receives the same handler; this class calls neither proceed nor cancel
        // itself.
        for (WebViewClient webViewClient : clients) {
            webViewClient.onReceivedSslError(webView, handler, error);
        }
    }

    @Override
    public final boolean onRenderProcessGone(WebView webView, RenderProcessGoneDetail detail) {
        // ret is overwritten on each pass, so only the last client's answer counts; below API 26
        // or with an empty list, false is returned.
        boolean ret = false;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                for (WebViewClient webViewClient : clients) {
                    ret = webViewClient.onRenderProcessGone(webView, detail);
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }
        return ret;
    }

    @Override
    public final void onSafeBrowsingHit(WebView webView, WebResourceRequest request, int threatType, SafeBrowsingResponse callback) {
        try {
            // Dispatches only on API 27 and up, where safe browsing callbacks exist.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                for (WebViewClient webViewClient : clients) {
                    webViewClient.onSafeBrowsingHit(webView, request, threatType, callback);
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    @Override
    public final void onScaleChanged(WebView webView, float oldScale, float newScale) {
        for (WebViewClient webViewClient : clients) {
            webViewClient.onScaleChanged(webView, oldScale, newScale);
        }
    }

    @Override
    public final void onTooManyRedirects(WebView webView, Message cancelMsg, Message continueMsg) {
        for (WebViewClient webViewClient : clients) {
            webViewClient.onTooManyRedirects(webView, cancelMsg, continueMsg);
        }
    }

    @Override
    public final void onUnhandledKeyEvent(WebView webView, KeyEvent event) {
        for (WebViewClient webViewClient : clients) {
            webViewClient.onUnhandledKeyEvent(webView, event);
        }
    }

    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
        WebResourceResponse ret = null;
        // The last client's response wins, even a null one: with clients returning a response and
        // then null, the WebView gets null.
        for (WebViewClient client : clients) {
            ret = client.shouldInterceptRequest(webView, url);
        }
        return ret;
    }

    @Override
    public final boolean shouldOverrideKeyEvent(WebView webView, KeyEvent event) {
        // As with interception, the last client's answer decides.
        boolean ret = false;
        for (WebViewClient client : clients) {
            ret = client.shouldOverrideKeyEvent(webView, event);
        }
        return ret;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // Every client is still called after one returns true, so all of them see the navigation;
        // false, true, false yields true.
        boolean ret = false;
        for (WebViewClient client : clients) {
            boolean overridden = client.shouldOverrideUrlLoading(webView, url);
            if (overridden) {
                ret = overridden;
            }
        }
        return ret;
    }

    @Override
    public final void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                for (WebViewClient webViewClient : clients) {
                    webViewClient.onReceivedError(webView, request, error);
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest request) {
        // If a client throws, the response set by earlier clients is returned and later clients
        // are skipped.
        WebResourceResponse ret = null;
        try {
            for (WebViewClient client : clients) {
                ret = client.shouldInterceptRequest(webView, request);
            }
        } catch (Exception e) {
            e.getMessage();
        }
        return ret;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
        // Below API 24 the clients are not asked and false is returned, leaving the load to the
        // WebView.
        boolean ret = false;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                for (WebViewClient client : clients) {
                    boolean overridden = client.shouldOverrideUrlLoading(webView, request);
                    if (overridden) {
                        ret = overridden;
                    }
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }
        return ret;
    }
}
