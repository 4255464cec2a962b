/*
 * Shows the page URL from an open config in a WebView placed inside a pull-to-refresh layout, with
 * a failure panel and retry button beside it. onCreate copies the URL, share URL, open type and
 * analytics event out of the config. onCreateView builds the WebView, its page and chrome clients,
 * the JS bridge and the cookie setup, and onFirstVisible then starts the load through loadUrl.
 * loadUrl raises isLoadingPage and clears hasHttpError, and the page callbacks touch the spinner
 * and failure panel only while isLoadingPage is set, lowering it on finish or error. Links tapped
 * inside the page go to DeepLinkHandler, and the options menu offers share, open in browser and
 * reload, keyed on the share URL.
 */
package com.brilatia.aegon.pages;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.Button;

import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brilatia.aegon.main.base.PageOneFragment;
import com.brilatia.aegon.main.launcher.DeepLinkHandler;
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
import com.google.android.gms.measurement.internal.m0_2;
import app.comment.FragmentEventListener;
import fentatia.FragmentHooks;
import app.report.event.WebViewPerformanceReport;
import app.settings.AudioSpanHelper;
import app.share.ShareUtils;
import app.web.JsBridgeContext;
import app.web.WebPageClient;
import monitor.WebViewMonitor;

import java.util.Map;

public class UnknowUrlOpenDefaultBrowserFragment extends PageOneFragment {

    /**
     * Fixed for the life of the instance; it ties every performance report and the JS bridge
     * context of this page together.
     */
    public final String sessionId = m0_2.i();
    public String url;
    public String shareUrl = null;
    /**
     * Set only by loadUrl and cleared by onPageFinished or onReceivedError. While it is false the
     * page callbacks leave the UI alone, which also mutes the about:blank load issued after an
     * error and any reload not started through loadUrl.
     */
    public boolean isLoadingPage = false;
    /**
     * Raised by any HTTP error response during a load and reset at the next loadUrl; it decides
     * whether pull-to-refresh stays enabled when the page finishes.
     */
    public boolean hasHttpError = false;
    public String eventName;
    public Map<String, String> eventTag;
    public SwipeRefreshLayout swipeRefreshLayout;
    public SwitchableWebView webView;
    public Button loadFailedRefreshButton;
    public BearIpAnimationView loadFailedTextView;
    public String openType;

    public ApJsApi apJsApi;
    public View loadFailedView;

    public static PageOneFragment newInstance(OpenConfigProtos.OpenConfig openConfig) {
        return PageOneFragment.createWithConfig(UnknowUrlOpenDefaultBrowserFragment.class, openConfig);
    }

    /**
     * Starts loading the configured URL and opens a load cycle for the page callbacks;
     * hasHttpError is reset so that an earlier failure does not keep pull-to-refresh enabled.
     */
    public final void loadUrl() {
        // No-op without a URL, or when the WebView could not be constructed in onCreateView.
        if (url == null || url.isEmpty() || webView == null) {
            return;
        }
        this.isLoadingPage = true;
        this.hasHttpError = false;
        webView.loadUrl(url);

        WebViewPerformanceReport.reportLoadStart(JsBridgeContext.PageType.UNKNOW_URL_OPEN_DEFAULT_BROWSER_FRAGMENT, sessionId, url);
    }

    @Override
    public final void onFirstVisible() {
        loadUrl();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        OpenConfigProtos.OpenConfig openConfig = get_pageConfig();
        // url, shareUrl and openType come straight from the config and may be null or empty;
        // loadUrl and the menu checks handle that.
        url = openConfig.url;

        WebViewPerformanceReport.reportScriptError(JsBridgeContext.PageType.UNKNOW_URL_OPEN_DEFAULT_BROWSER_FRAGMENT, sessionId, url);

        shareUrl = openConfig.shareUrl;
        openType = openConfig.type;

        // eventName stays null when the config has no event info, so the screen-view log below is
        // skipped.
        if (openConfig.eventInfo != null) {
            eventName = openConfig.eventInfo.eventName;
            eventTag = openConfig.eventInfo.eventTag;
        }
        if (!TextUtils.isEmpty(eventName)) {
            AnalyticsUtils.logScreenView(getActivity(),eventName,eventTag);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final FragmentActivity activity = getActivity();

        WebViewPerformanceReport.reportPageClose(JsBridgeContext.PageType.UNKNOW_URL_OPEN_DEFAULT_BROWSER_FRAGMENT, sessionId, url);

        View rootView = inflater.inflate(R.layout.fragment_web_page, container, false);
        swipeRefreshLayout = rootView.findViewById(R.id.swipe_refresh_layout);
        WebViewPerformanceReport.reportRenderTime(JsBridgeContext.PageType.UNKNOW_URL_OPEN_DEFAULT_BROWSER_FRAGMENT, sessionId, url);

        // WebView construction can throw. The failure is recorded and the bare layout is returned,
        // leaving webView, apJsApi and the failure views unset, so loadUrl, refresh and onDestroy
        // skip their work.
        try {
            this.webView = new SwitchableWebView(this.hostActivity, null);
        } catch (Exception e) {
            CookieSyncUtils.recordWebViewException(e);
            FragmentHooks.onFragmentViewCreated(UnknowUrlOpenDefaultBrowserFragment.this, rootView);
            return rootView;
        }
        // Sized to fill the SwipeRefreshLayout it is added to.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.webView.setLayoutParams(layoutParams);

        swipeRefreshLayout.addView(this.webView);

        // The page callbacks read loadFailedView and the other failure views, which are looked up
        // further down in this method, so they depend on no load starting before onCreateView
        // returns.
        this.webView.setWebViewClient(new WebPageClient() {
            @Override
            public final boolean shouldOverrideUrlLoading(WebView view, String url) {
                DeepLinkHandler.LinkRequest request = new DeepLinkHandler.LinkRequest(url);
                request.setAllowBrowser(false);
                request.setSourceTag(openType);
                return DeepLinkHandler.jumpToPage(activity, request, false);
            }

            @Override
            public final void onPageStarted(WebView view, String url, Bitmap favicon) {
                WebViewMonitor.onPageStarted(view);
                super.onPageStarted(view, url, favicon);
                // Only the load started by loadUrl updates the UI: web content shown, failure
                // panel hidden and the spinner running.
                if (!isLoadingPage) {
                    return;
                }
                swipeRefreshLayout.setEnabled(true);
                swipeRefreshLayout.setVisibility(View.VISIBLE);
                loadFailedView.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(true);

                WebViewPerformanceReport.reportResourceError(JsBridgeContext.PageType.UNKNOW_URL_OPEN_DEFAULT_BROWSER_FRAGMENT, sessionId, UnknowUrlOpenDefaultBrowserFragment.this.url);
            }

            @Override
            public final void onPageFinished(WebView view, String url) {
                if (!isLoadingPage) {
                    return;
                }
                // After a clean load pull-to-refresh is disabled; if any HTTP error arrived during
                // the load it stays enabled.
                if (!UnknowUrlOpenDefaultBrowserFragment.this.hasHttpError) {
                    swipeRefreshLayout.setEnabled(false);
                }
                swipeRefreshLayout.setRefreshing(false);

                WebViewPerformanceReport.reportLoadFinish(JsBridgeContext.PageType.UNKNOW_URL_OPEN_DEFAULT_BROWSER_FRAGMENT, sessionId, UnknowUrlOpenDefaultBrowserFragment.this.url);
                // Closes the load cycle so later started and finished events are ignored.
                isLoadingPage = false;
            }

            @Override
            public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // For the main load, swaps the web content for the failure panel with its retry
                // button and stops the spinner.
                if (!isLoadingPage) {
                    return;
                }
                swipeRefreshLayout.setEnabled(false);
                swipeRefreshLayout.setVisibility(View.GONE);
                loadFailedView.setVisibility(View.VISIBLE);
                loadFailedTextView.setText(R.string.load_failed_error);
                loadFailedTextView.updateState(1002, -10);
                loadFailedRefreshButton.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setRefreshing(false);
                // isLoadingPage is lowered before about:blank is loaded, so that load passes
                // through onPageStarted and onPageFinished without re-showing the web content.
                isLoadingPage = false;
                view.loadUrl("about:blank");


            }

            @Override
            public final void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                // Only marks the flag, and the UI reacts when onPageFinished runs. This fires for
                // subresources as well as the main page, so one failing image is enough to keep
                // pull-to-refresh enabled.
                hasHttpError = true;
            }
        });

        // The bridge context carries the page type, URL and session id; the bridge is handed to
        // the chrome client and released in onDestroy.
        apJsApi = new ApJsApi(new JsBridgeContext(JsBridgeContext.PageType.UNKNOW_URL_OPEN_DEFAULT_BROWSER_FRAGMENT, this.url, sessionId));

        this.webView.setWebChromeClient(new ApWebChromeClient(activity, apJsApi) {
            // Empty override: page titles are dropped and not passed on to ApWebChromeClient.
            @Override
            public void onReceivedTitle(WebView view, String title) {
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                WebViewMonitor.onProgressChanged(newProgress, view);
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                return true;
            }

            // Formats each console message as LEVEL: text @ line: source, for example ERROR: foo
            // is not defined @ 12: app.js, and logs it under NativeWebPage. Returning true tells
            // WebView the message was handled.
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                String message = "";
                ConsoleMessage.MessageLevel messageLevel = consoleMessage.messageLevel();

                if (messageLevel == ConsoleMessage.MessageLevel.TIP) {
                    message += "TIP";
                } else if (messageLevel == ConsoleMessage.MessageLevel.LOG) {
                    message += "LOG";
                } else if (messageLevel == ConsoleMessage.MessageLevel.WARNING) {
                    message += "WARNING";
                } else if (messageLevel == ConsoleMessage.MessageLevel.ERROR) {
                    message += "ERROR";
                } else if (messageLevel == ConsoleMessage.MessageLevel.DEBUG) {
                    message += "DEBUG";
                } else {
                    message += "UNKNOWN";
                }
                message += ": ";

                message += consoleMessage.message();
                message += " @ ";
                message += consoleMessage.lineNumber();
                message += ": ";
                message += consoleMessage.sourceId();

                Log.d("NativeWebPage", message);

                return true;
            }
        });
        CookieSyncUtils.configureWebSettings(webView, false);

        WebViewPerformanceReport.reportNetworkError(JsBridgeContext.PageType.UNKNOW_URL_OPEN_DEFAULT_BROWSER_FRAGMENT, sessionId, url);
        CookieSyncUtils.syncCookies(activity, url);

        ViewUtils.setRefreshColors(this.hostActivity, this.swipeRefreshLayout);
        this.swipeRefreshLayout.setOnRefreshListener(new FragmentEventListener(this));
        loadFailedView = rootView.findViewById(R.id.load_failed_view);
        loadFailedTextView = rootView.findViewById(R.id.load_failed_text_view);
        loadFailedRefreshButton = rootView.findViewById(R.id.load_failed_refresh_button);
        loadFailedRefreshButton.setOnClickListener(new UnknownUrlBrowserClickListener(this));

        FragmentHooks.onFragmentViewCreated(UnknowUrlOpenDefaultBrowserFragment.this, rootView);
        return rootView;
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_web_page, menu);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // apJsApi is null when WebView construction failed, since it is created after that point.
        if (apJsApi != null) {
            apJsApi.onDestroy();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Sharing consumes the click, while open-in-browser and refresh fall through to the
        // superclass.
        if (item.getItemId() == R.id.action_web_page_share) {
            ShareUtils.INSTANCE.showShareDialog(getChildFragmentManager(), shareUrl);

            getContext();

            return true;
        }
        if (item.getItemId() == R.id.open_with_browser) {
            // With no share URL there is nothing to open; onPrepareOptionsMenu also hides the item
            // in that case.
            if (!TextUtils.isEmpty(shareUrl)) {
                AppNavigator.openInBrowser(this.appContext, shareUrl);
            }
        } else if (item.getItemId() == R.id.refresh && webView != null) {
            // reload() bypasses loadUrl, so isLoadingPage is not raised and the page callbacks
            // update the spinner or failure panel only if a load cycle is still open.
            webView.reload();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPrepareOptionsMenu(Menu menu) {
        // Share and open-in-browser both need a share URL; copy URL is always hidden.
        menu.findItem(R.id.action_web_page_share).setVisible(!TextUtils.isEmpty(shareUrl));
        menu.findItem(R.id.open_with_browser).setVisible(!TextUtils.isEmpty(shareUrl));
        menu.findItem(R.id.copy_url).setVisible(false);

        // Share is also hidden until AudioSpanHelper reports it is initialized.
        if (!AudioSpanHelper.initialized && menu.findItem(R.id.action_web_page_share) != null) {
            menu.findItem(R.id.action_web_page_share).setVisible(false);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        AnalyticsUtils.logActivityEvent(getActivity(), "web_page", "WebPageFragment");
    }
}
