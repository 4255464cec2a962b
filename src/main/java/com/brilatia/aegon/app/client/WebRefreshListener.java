package com.brilatia.aegon.app.client;

import android.content.Context;
import android.os.Looper;
import android.view.MenuItem;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brilatia.aegon.pages.WebAgentFragment;
import com.brilatia.aegon.post.activity.SubmitCommentV2Activity;
import com.brilatia.aegon.statistics.datong.DatongTracker;
import com.zendedex.community.R;

import java.util.HashMap;

import app.config3.ValueSetter;
import app.shell.ShellSettings;

/**
 * One target is cast per role. onRefresh needs a WebAgentFragment, setValue a Context, and
 * onMenuItemClick a SubmitCommentV2Activity. (The Crashlytics native-component handler that was
 * merged in with them is run by the served library's own copy.)
 */
public final class WebRefreshListener implements ValueSetter, SwipeRefreshLayout.OnRefreshListener, Toolbar.OnMenuItemClickListener {

    public final Object target;

    public WebRefreshListener(Object target) {
        this.target = target;
    }

    @Override
    public void onRefresh() {
        WebAgentFragment webAgentFragment = (WebAgentFragment) this.target;
        WebView webView = webAgentFragment.getAgentWeb().getWebCreator().getWebView();
        // WebView must be reloaded on the main thread
        if (Looper.myLooper() == Looper.getMainLooper()) {
            webView.reload();
        } else {
            webView.post(webView::reload);
        }
        // The reload event is tracked right away, even when the reload itself was only posted to
        // the handler. The event can therefore precede the actual reload.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("link_url", webAgentFragment.getUrl());
        hashMap.put("isReload", "1");
        DatongTracker.track("AppWebViewLoadUrl", hashMap);
    }

    @Override
    public void setValue(String str) {
        ShellSettings.putData((Context) this.target, "logReportSampleBeaconForPop", str);
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        int defaultPosition = SubmitCommentV2Activity.DEFAULT_POSITION;
        SubmitCommentV2Activity submitCommentV2Activity = (SubmitCommentV2Activity) this.target;
        submitCommentV2Activity.getClass();
        // Only the submit item is consumed. Returning false for other items leaves them to other
        // handlers.
        if (menuItem.getItemId() != R.id.action_submit) {
            return false;
        }
        submitCommentV2Activity.submit();
        return true;
    }
}
