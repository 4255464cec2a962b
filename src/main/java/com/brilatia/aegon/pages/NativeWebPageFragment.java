/*
 * Shows a web page inside a fragment by loading the page config's url into a SwitchableWebView
 * placed in a pull-to-refresh layout. onCreate reads the url, share url and analytics event from
 * the config, onCreateView builds the web view with its client and chrome client, and
 * onFirstVisible starts the load through loadPage. The isLoading, hasHttpError and
 * needsClearHistory flags are set by loadPage and read by the client callbacks, so only a load
 * started there drives the spinner and the failure views. The back-navigation methods step over
 * the about:blank page that the error handler pushes, and the lifecycle methods pass pause, resume
 * and destroy on to the web view.
 */
package com.brilatia.aegon.pages;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.comment.PagedListCallbacks;
import app.log.LogUtils;
import monitor.WebViewMonitor;
import app.report.event.WebViewPerformanceReport;
import app.settings.AudioSpanHelper;
import app.share.ShareUtils;
import app.web.JsBridgeContext;
import app.web.WebPageClient;
import com.brilatia.aegon.cms.activity.CommonActivity;
import com.brilatia.aegon.main.base.PageOneFragment;
import com.brilatia.aegon.pages.views.BearIpAnimationView;
import com.brilatia.aegon.utils.AnalyticsUtils;
import com.brilatia.aegon.utils.AppNavigator;
import com.brilatia.aegon.utils.CookieSyncUtils;
import com.brilatia.aegon.utils.ViewUtils;
import com.brilatia.aegon.web.jsbridge.ApJsApi;
import com.brilatia.aegon.widgets.webview.ApWebChromeClient;
import webview.SwitchableWebView;
import com.brilatia.proto.nano.OpenConfigProtos;
import com.zendedex.community.R;

import fentatia.FragmentHooks;
import java.util.Map;

/**
 * Hosts a SwitchableWebView for the url in the page config. It swaps to a failure view when a load
 * started by loadPage fails, and it clears history once after that load so back navigation starts
 * at this page.
 */
public class NativeWebPageFragment extends PageOneFragment {
    /**
     * Passed with the url to every WebViewPerformanceReport call and to the JsBridgeContext, so
     * one value ties this fragment instance to those reports.
     */
    public final String trackingId = com.google.android.gms.measurement.internal.m0_2.i();
    public String url;
    public SwitchableWebView webView;
    public SwipeRefreshLayout swipeRefreshLayout;
    public View loadFailedView;
    public BearIpAnimationView loadFailedTextView;
    public Button loadFailedRefreshButton;
    /**
     * True from loadPage until the first onPageFinished or onReceivedError. The client callbacks
     * ignore events while it is false, so a menu reload or the about:blank load after an error
     * leaves the views as they are.
     */
    public boolean isLoading = false;
    /**
     * Set by any HTTP error response during a load and cleared by loadPage; onPageFinished reads
     * it to decide whether pull to refresh stays enabled.
     */
    public boolean hasHttpError = false;
    public ApJsApi jsApi;

    public String eventName;
    public Map<String, String> eventTag;
    /**
     * Set by loadPage and consumed by the first doUpdateVisitedHistory after it, which clears the
     * history once per load.
     */
    public boolean needsClearHistory = false;
    /**
     * Url for the share and open-in-browser menu items; when it is empty, both items are hidden.
     */
    public String shareUrl = null;

    public static PageOneFragment newInstance(OpenConfigProtos.OpenConfig openConfig) {
        // createWithConfig returns the base type, so url is assigned only when the instance really
        // is this class; onCreate assigns it again from the page config.
        PageOneFragment fragment = createWithConfig(NativeWebPageFragment.class, openConfig);
        if (fragment instanceof NativeWebPageFragment) {
            ((NativeWebPageFragment) fragment).url = openConfig.url;
        }
        return fragment;
    }

    @Override
    public final void onFirstVisible() {
        // Loading waits until the page is first shown rather than starting in onCreateView.
        loadPage();
    }

    public final boolean canGoBack() {
        if (webView == null) {
            return false;
        }
        // After onReceivedError, about:blank sits on top of the failed page, so the history ends
        // in the failed page and then the blank one. Checking two steps back tests for a page
        // before the failed one: with history A, B failed, about:blank, a step of -2 reaches A.
        if ("about:blank".equals(webView.getUrl())) {
            // Step back over the blank page shown after a load error
            if (webView.getCoreType() == 1) {
                com.tencent.smtt.sdk.WebView x5 = webView.x5WebView;
                return x5 != null && x5.canGoBackOrForward(-2);
            } else {
                android.webkit.WebView sys = webView.webView;
                return sys != null && sys.canGoBackOrForward(-2);
            }
        }
        // Away from the error page, the wrapper's own history check decides.
        return webView.canGoBack();
    }

    public final void goBack() {
        if (webView == null) {
            return;
        }
        // Makes the same two-step jump as canGoBack, so the user lands on the page before the
        // failed one instead of returning to the failed url.
        if ("about:blank".equals(webView.getUrl())) {
            if (webView.getCoreType() == 1) {
                com.tencent.smtt.sdk.WebView x5 = webView.x5WebView;
                if (x5 != null) {
                    x5.goBackOrForward(-2);
                }
            } else {
                android.webkit.WebView sys = webView.webView;
                if (sys != null) {
                    sys.goBackOrForward(-2);
                }
            }
        } else {
            webView.goBack();
        }
    }

    public final void loadPage() {
        // Does nothing when the web view was never created or the config gave no url.
        if (webView != null && url != null && !url.isEmpty()) {
            // The flags are set before loadUrl because the client callbacks fired by this load
            // read them.
            needsClearHistory = true;
            isLoading = true;
            hasHttpError = false;
            webView.loadUrl(url);
            WebViewPerformanceReport.reportLoadStart(JsBridgeContext.PageType.NATIVE_WEB_PAGE_FRAGMENT, trackingId, url);
        }
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OpenConfigProtos.OpenConfig openConfig = get_pageConfig();
        // Overwrites any url set in newInstance with the config value.
        url = openConfig.url;
        WebViewPerformanceReport.reportScriptError(JsBridgeContext.PageType.NATIVE_WEB_PAGE_FRAGMENT, trackingId, url);
        shareUrl = openConfig.shareUrl;
        // Without eventInfo, eventName stays null and no screen view is logged.
        if (openConfig.eventInfo != null) {
            eventName = openConfig.eventInfo.eventName;
            eventTag = openConfig.eventInfo.eventTag;
        }
        if (!TextUtils.isEmpty(eventName)) {
            AnalyticsUtils.logScreenView(getActivity(), eventName, eventTag);
        }
    }

    @Override
    public final void onCreateOptionsMenu(@NonNull android.view.Menu menu, @NonNull android.view.MenuInflater inflater) {
        inflater.inflate(R.menu.menu_web_page, menu);
    }

    @Override
    public final android.view.View onCreateView(
            @NonNull android.view.LayoutInflater inflater,
            @Nullable android.view.ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        FragmentActivity activity = getActivity();
        WebViewPerformanceReport.reportPageClose(JsBridgeContext.PageType.NATIVE_WEB_PAGE_FRAGMENT, trackingId, url);
        android.view.View view = inflater.inflate(R.layout.fragment_web_page, container, false);
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        WebViewPerformanceReport.reportRenderTime(JsBridgeContext.PageType.NATIVE_WEB_PAGE_FRAGMENT, trackingId, url);

        // If the web view cannot be created, the exception is recorded and the bare layout is
        // returned. webView then stays null, so loadPage, back navigation and the lifecycle
        // forwards do nothing.
        try {
            // 1. 直接创建 SwitchableWebView
            webView = new SwitchableWebView(hostActivity, null);
        } catch (Exception e) {
            CookieSyncUtils.recordWebViewException(e);
            FragmentHooks.onFragmentViewCreated(this, view);
            return view;
        }
        webView.setLayoutParams(
                new android.view.ViewGroup.LayoutParams(
                        android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                        android.view.ViewGroup.LayoutParams.MATCH_PARENT
                )
        );
        swipeRefreshLayout.addView(webView);

        // 2. Cookie 同步
        CookieSyncUtils.syncCookies(activity, url);

        // 3. WebViewClient
        webView.setWebViewClient(new WebPageClient() {
            @Override
            public final boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
                // The parameter url shadows the field. A non-empty url goes to the deep link
                // handler with the browser fallback turned off, and its result decides whether the
                // web view skips the load; an empty or null url is left to the web view.
                if (url != null && !url.isEmpty()) {
                    com.brilatia.aegon.main.launcher.DeepLinkHandler.LinkRequest request = new com.brilatia.aegon.main.launcher.DeepLinkHandler.LinkRequest(url);
                    request.setAllowBrowser(false);
                    return com.brilatia.aegon.main.launcher.DeepLinkHandler.jumpToPage((Context) activity, request, Boolean.FALSE);
                }
                return false;
            }

            @Override
            public final void onPageStarted(android.webkit.WebView view, String url, android.graphics.Bitmap favicon) {
                WebViewMonitor.monitor(view);
                super.onPageStarted(view, url, favicon);
                // Only a load begun by loadPage shows the spinner, re-enables pull to refresh and
                // hides the failure view.
                if (!isLoading) {
                    return;
                }
                swipeRefreshLayout.setEnabled(true);
                swipeRefreshLayout.setVisibility(android.view.View.VISIBLE);
                loadFailedView.setVisibility(android.view.View.GONE);
                swipeRefreshLayout.setRefreshing(true);
                WebViewPerformanceReport.reportResourceError(JsBridgeContext.PageType.NATIVE_WEB_PAGE_FRAGMENT, trackingId, NativeWebPageFragment.this.url);
            }

            @Override
            public final void onPageFinished(android.webkit.WebView view, String url) {
                if (!isLoading) {
                    return;
                }
                // After an HTTP error, pull to refresh stays enabled so the user can retry by
                // pulling; a clean load disables it.
                if (!hasHttpError) {
                    swipeRefreshLayout.setEnabled(false);
                }
                swipeRefreshLayout.setRefreshing(false);
                WebViewPerformanceReport.reportLoadFinish(JsBridgeContext.PageType.NATIVE_WEB_PAGE_FRAGMENT, trackingId, NativeWebPageFragment.this.url);
                isLoading = false;
            }

            @Override
            public final void onReceivedError(android.webkit.WebView view, int errorCode, String description, String failingUrl) {
                LogUtils.logWarn("NativeWebPage", "onReceivedError, isLoading={}, errorCode={}, description={}, failingUrl={}",
                        isLoading, errorCode, description, failingUrl);
                // isLoading is cleared before about:blank is loaded, so the blank page's own start
                // and finish callbacks return early and the failure view stays visible.
                if (!isLoading) {
                    return;
                }
                swipeRefreshLayout.setEnabled(false);
                swipeRefreshLayout.setVisibility(android.view.View.GONE);
                loadFailedView.setVisibility(android.view.View.VISIBLE);
                loadFailedTextView.setText(R.string.load_failed_error);
                loadFailedTextView.updateState(1002, -10);
                loadFailedRefreshButton.setVisibility(android.view.View.VISIBLE);
                swipeRefreshLayout.setRefreshing(false);
                isLoading = false;
                // Replaces the failed page with about:blank, the history entry that canGoBack and
                // goBack step over with -2.
                view.loadUrl("about:blank");
            }

            @Override
            public final void onReceivedHttpError(
                    android.webkit.WebView view,
                    android.webkit.WebResourceRequest request,
                    android.webkit.WebResourceResponse errorResponse
            ) {
                // Unlike onReceivedError, this does not end the load; it only marks it, so
                // onPageFinished keeps refreshing available.
                hasHttpError = true;
            }

            @Override
            public final void doUpdateVisitedHistory(android.webkit.WebView view, String url, boolean isReload) {
                // History is cleared after the superclass records the entry. The first page of
                // each loadPage load becomes the oldest entry, so back navigation stops there.
                super.doUpdateVisitedHistory(view, url, isReload);
                if (needsClearHistory) {
                    view.clearHistory();
                    needsClearHistory = false;
                }
            }
        });
        // 4. JsApi
        jsApi = new ApJsApi(new JsBridgeContext(JsBridgeContext.PageType.NATIVE_WEB_PAGE_FRAGMENT, url, trackingId));

        webView.setWebChromeClient(new ApWebChromeClient(activity, jsApi) {
            @Override
            public void onProgressChanged(android.webkit.WebView view, int newProgress) {
                WebViewMonitor.onProgressChanged(newProgress, view);
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public boolean onConsoleMessage(android.webkit.ConsoleMessage msg) {
                String level;
                // Maps the level to a label for the log line. Every message is logged at warn
                // level, and returning true marks it as handled.
                if (msg.messageLevel() == android.webkit.ConsoleMessage.MessageLevel.TIP) {
                    level = "TIP";
                } else if (msg.messageLevel() == android.webkit.ConsoleMessage.MessageLevel.LOG) {
                    level = "LOG";
                } else if (msg.messageLevel() == android.webkit.ConsoleMessage.MessageLevel.WARNING) {
                    level = "WARNING";
                } else if (msg.messageLevel() == android.webkit.ConsoleMessage.MessageLevel.ERROR) {
                    level = "ERROR";
                } else if (msg.messageLevel() == android.webkit.ConsoleMessage.MessageLevel.DEBUG) {
                    level = "DEBUG";
                } else {
                    level = "UNKNOWN";
                }
            LogUtils.logWarn(
                        "NativeWebPage",
                level + ": " + msg.message() + " @ " + String.valueOf(msg.lineNumber()) + ": " + msg.sourceId()
                );
                return true;
            }

            @Override
            public void onReceivedTitle(android.webkit.WebView view, String title) {
                FragmentActivity act = NativeWebPageFragment.this.getActivity();
                // The title is shown only when the host is a CommonActivity and the page gave a
                // non-empty title.
                if (act instanceof CommonActivity && !TextUtils.isEmpty(title)) {
                    ((CommonActivity) act).toolbarTitleView.setText(title);
                }
            }

            @Override
            public boolean onCreateWindow(android.webkit.WebView view, boolean isDialog, boolean isUserGesture, android.os.Message resultMsg) {
                return true;
            }
        });

        // 5. WebView Settings
        CookieSyncUtils.configureWebSettings(webView, false);
        WebViewPerformanceReport.reportNetworkError(JsBridgeContext.PageType.NATIVE_WEB_PAGE_FRAGMENT, trackingId, url);
        ViewUtils.setRefreshColors(hostActivity, swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new PagedListCallbacks(this));
        // These lookups must finish before any load starts, because the client callbacks use the
        // failure views without null checks.
        loadFailedView = view.findViewById(R.id.load_failed_view);
        loadFailedTextView = view.findViewById(R.id.load_failed_text_view);
        loadFailedRefreshButton = view.findViewById(R.id.load_failed_refresh_button);
        loadFailedRefreshButton.setOnClickListener(new LoginActionClickListener(this, 0));
        FragmentHooks.onFragmentViewCreated(this, view);
        return view;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // jsApi and webView stay null when web view creation failed, hence the checks.
        if (jsApi != null) {
            jsApi.onDestroy();
        }
        if (webView != null) {
            // Child views are removed before the web view itself is destroyed.
            webView.removeAllViews();
            webView.destroyWebView();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(android.view.MenuItem item) {
        if (item.getItemId() == R.id.action_web_page_share) {
            ShareUtils.INSTANCE.showShareDialog(getChildFragmentManager(), shareUrl);
            getContext();
            return true;
        } else if (item.getItemId() == R.id.open_with_browser) {
            // Open in browser needs a share url. This branch and refresh fall through to super,
            // while share returns true.
            if (!TextUtils.isEmpty(shareUrl)) {
                AppNavigator.openInBrowser(appContext, shareUrl);
            }
        } else if (item.getItemId() == R.id.refresh) {
            if (webView != null) {
                // reload does not set isLoading, so the client callbacks leave the spinner and the
                // failure view alone during it.
                webView.reload();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public final void onPrepareOptionsMenu(@NonNull android.view.Menu menu) {
        MenuItem actionWebPageShareItem = menu.findItem(R.id.action_web_page_share);
        // Share and open in browser both depend on shareUrl being non-empty, and copy url is
        // always hidden.
        actionWebPageShareItem.setVisible(!TextUtils.isEmpty(shareUrl));
        
        MenuItem openWithBrowser = menu.findItem(R.id.open_with_browser);
        openWithBrowser.setVisible(!TextUtils.isEmpty(shareUrl));

        MenuItem copyUrlItem = menu.findItem(R.id.copy_url);
        copyUrlItem.setVisible(false);
        
        // When AudioSpanHelper is not initialized, the share item is hidden even if a share url
        // exists.
        if (!AudioSpanHelper.initialized) {
            if (menu.findItem(R.id.action_web_page_share) != null) {
                menu.findItem(R.id.action_web_page_share).setVisible(false);
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        AnalyticsUtils.logActivityEvent(getActivity(), "web_page", "WebPageFragment");
        if (webView != null) {
            webView.onResume();
        }
    }
}
