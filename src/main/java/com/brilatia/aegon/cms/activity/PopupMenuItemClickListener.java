/*
 * Handles taps in a CommonWebViewActivity's menu popup. The tapped position picks an entry from
 * getPageState(), and that entry's type chooses an action on the url given at construction. After
 * any tap the popup is dismissed if it is showing. The tracker records the tap before and after.
 */
package com.brilatia.aegon.cms.activity;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.widget.ListPopupWindow;

import com.brilatia.aegon.utils.AppNavigator;
import com.brilatia.aegon.utils.ClipboardHelper;
import com.brilatia.aegon.utils.ToastUtils;
import com.zendedex.community.R;

import comment.MenuPopupWindow;
import comment.CommentHeaderInfo;
import app.share.ShareUtils;
import tracking.ClickTracker;

public final class PopupMenuItemClickListener implements AdapterView.OnItemClickListener {
    public final CommonWebViewActivity activity;
    public final String url;
    public final MenuPopupWindow popup;

    public PopupMenuItemClickListener(CommonWebViewActivity activity, String url, MenuPopupWindow popup) {
        this.activity = activity;
        this.url = url;
        this.popup = popup;
    }

    @Override  // android.widget.AdapterView$OnItemClickListener
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        CommonWebViewActivity activity = this.activity;
        activity.getClass();
        ClickTracker tracker = ClickTracker.ClickTrackerHolder.TrackerInstance;
        tracker.onItemClickBefore(view);
        // A position past the end of the list, or a null entry, skips the action; the popup is
        // still dismissed and the tap still tracked.
        if(position < activity.getPageState().size()) {
            CommentHeaderInfo item = activity.getPageState().get(position);
            if(item != null) {
                // A type other than 1 to 4 matches no branch, so nothing happens.
                int action = item.type;
                String url = this.url;
                // 1: share, 2: reload, 3: copy link, 4: open in browser
                if(action == 1) {
                    Object shareUtils = ShareUtils.INSTANCE;
                    // The share dialog is attached to the activity's fragment manager and given
                    // the same url.
                    ShareUtils.INSTANCE.showShareDialog(activity.getSupportFragmentManager(), url);
                }
                else if(action == 2) {
                    activity.webView.reload();
                }
                else if(action == 3) {
                    ClipboardHelper.getInstance(activity.context).getClass();
                    // The url is copied first, then a success toast is shown.
                    ClipboardHelper.copyText(url);
                    ToastUtils.show(R.string.scan_qr_code_copy_success, activity.context);
                }
                else if(action == 4) {
                    AppNavigator.openInBrowser(activity.context, url);
                }
            }
        }

        ListPopupWindow popup = this.popup;
        // dismiss runs only while the popup is showing.
        if(popup.isShowing()) {
            popup.dismiss();
        }

        // The item click is tracked after the popup closes.
        tracker.onItemClick(parent, view, position);
    }
}
