package com.brilatia.aegon.app.client;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.MenuItem;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brilatia.aegon.pages.WebAgentFragment;
import com.brilatia.aegon.post.activity.SubmitCommentV2Activity;
import com.brilatia.aegon.statistics.datong.DatongTracker;
import com.zendedex.community.R;
import com.google.android.gms.ads.internal.util.j1_2;
import com.google.android.gms.internal.ads.ci1;

import java.util.HashMap;

import app.config3.ValueSetter;
import app.shell.ShellSettings;

/**
 * One target is cast per role. onRefresh needs a WebAgentFragment, setValue a Context, and
 * onMenuItemClick a SubmitCommentV2Activity.
 */
public final class WebViewRefreshListener implements ValueSetter, SwipeRefreshLayout.OnRefreshListener, Toolbar.OnMenuItemClickListener, ko.a_2.a_3 {

    public final Object target;

    public WebViewRefreshListener(Object target) {
        this.target = target;
    }

    @Override
    public void onRefresh() {
        WebAgentFragment webAgentFragment = (WebAgentFragment) this.target;
        ci1 webController = webAgentFragment.agentWeb.n;
        // WebView must be reloaded on the main thread
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ((WebView) webController.c).reload();
        } else {
            ((Handler) webController.b).post(new j1_2(webController, 2));
        }
        // The reload event is tracked right away, even when the reload itself was only posted to
        // the handler. The event can therefore precede the actual reload.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("link_url", webAgentFragment.url);
        hashMap.put("isReload", "1");
        DatongTracker.track("AppWebViewLoadUrl", hashMap);
    }

    @Override
    public void a(ko.b_2 provider) {
        nn.c_2 proxy = (nn.c_2) this.target;
        proxy.getClass();
        // Level 3 is Log.DEBUG, so the message is written only when debug logging is enabled for
        // that tag.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null);
        }
        proxy.b.set((nn.a_2) provider.get());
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
