/*
 * Fixed list of four entries for the common web view screen, added in the constructor in this
 * order: share with id 1, refresh 2, copy 3 and open in browser 4. Each entry has 0 as its second
 * value and a title read from the screen's context resources.
 */
package com.brilatia.aegon.cms.activity;

import com.zendedex.community.R;
import comment.CommentHeaderInfo;

import java.util.ArrayList;

public final class WebViewMenuItems extends ArrayList<CommentHeaderInfo> {
    final CommonWebViewActivity commonWebViewActivity;

    public WebViewMenuItems(CommonWebViewActivity commonWebViewActivity) {
        this.commonWebViewActivity = commonWebViewActivity;
        String shareTitle = commonWebViewActivity.context.getString(R.string.share);
        add(new CommentHeaderInfo(1, 0, shareTitle));
        String refreshTitle = commonWebViewActivity.context.getString(R.string.web_view_refresh);
        add(new CommentHeaderInfo(2, 0, refreshTitle));
        String copyTitle = commonWebViewActivity.context.getString(R.string.web_view_copy);
        add(new CommentHeaderInfo(3, 0, copyTitle));
        String browserTitle = commonWebViewActivity.context.getString(R.string.open_with_browser);
        add(new CommentHeaderInfo(4, 0, browserTitle));
    }
}
