package com.brilatia.aegon.pages;

import android.view.View;
import android.webkit.CookieManager;

import com.brilatia.aegon.post.activity.SubmitCommentV2Activity;
import com.brilatia.aegon.utils.ResultCallback;
import com.brilatia.aegon.utils.WebViewRedirectHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Serves two callers. target must be a WebAgentFragment for onResult and a SubmitCommentV2Activity
 * for onItemChildClick, or the cast throws.
 */
public final class WebAgentCookieCallback implements ResultCallback<WebViewRedirectHelper.RedirectResult>, BaseQuickAdapter.OnItemChildClickListener {
    public final Object target;

    public WebAgentCookieCallback(Object obj) {
        this.target = obj;
    }

    @Override // com.brilatia.aegon.utils.ResultCallback
    public void onResult(WebViewRedirectHelper.RedirectResult result) {
        WebAgentFragment webAgentFragment = (WebAgentFragment) this.target;
        webAgentFragment.getClass();
        CookieManager instance = CookieManager.getInstance();
        String url = result.getUrl();
        // The cookies are stored for the redirect URL, each with its own setCookie call, before
        // that URL is passed on below.
        for (okhttp3.Cookie cookie : result.getCookies()) instance.setCookie(url, cookie.toString());
        webAgentFragment.getAgentWeb().getWebCreator().getWebView().setVisibility(View.VISIBLE);
        webAgentFragment.getAgentWeb().getUrlLoader().loadUrl(url);
    }

    @Override // com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        SubmitCommentV2Activity submitCommentV2Activity = (SubmitCommentV2Activity) this.target;
        // Removal only happens while pictures remain, and position must be a valid index.
        if (!submitCommentV2Activity.pictureAdapter.getData().isEmpty()) {
            submitCommentV2Activity.pictureAdapter.remove(position);
            // The list is refreshed after the removal so it shows the remaining pictures.
            submitCommentV2Activity.refreshPictureList();
        }
    }
}
