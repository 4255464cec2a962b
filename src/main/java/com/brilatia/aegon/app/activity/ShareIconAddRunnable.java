/*
 * Swaps the app icon into the detail toolbar in place of the current bannerDividerView. It builds
 * a padded ImageView, loads the icon for the title into it, adds it to the toolbar and cross-fades
 * from the previous view. It then records the icon as bannerDividerView. ActionRunnable type 0
 * reverses the swap by fading back to the share action.
 */
package com.brilatia.aegon.app.activity;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.brilatia.aegon.app.model.TextHolder;
import com.brilatia.aegon.utils.AppLogger;
import com.brilatia.aegon.utils.AttrUtils;
import com.zendedex.community.R;

import app.util.CommonUtils;
import app.image.ImageLoader;

public final class ShareIconAddRunnable implements Runnable {
    public final AppDetailActivity activity;
    public final int position;
    public final String title;

    public ShareIconAddRunnable(AppDetailActivity appDetailActivity, int pos, String ti) {
        this.activity = appDetailActivity;
        this.position = pos;
        this.title = ti;
    }

    @Override
    public void run() {
        int i;
        AppDetailActivity appDetailActivity = this.activity;
        ImageView imageView;
        // Bails out on a finishing activity or a toolbar without the share action, so nothing is
        // added to a screen being torn down.
        if (appDetailActivity.activity.isFinishing()) {
            return;
        }
        if (appDetailActivity.findViewById(R.id.action_share) == null) {
            return;
        }
        // Position 0 fades from the share action itself. Any other position first removes the
        // previous view from the toolbar and hides the share action with alpha 0.
        if (position == 0) {
            appDetailActivity.bannerDividerView = appDetailActivity.findViewById(R.id.action_share);
            if (appDetailActivity.bannerDividerView == null) {
                return;
            }
        } else {
            if (appDetailActivity.bannerDividerView != null) {
                appDetailActivity.toolbar.removeView(appDetailActivity.bannerDividerView);
                appDetailActivity.findViewById(R.id.action_share).setAlpha(0f);
            }
        }
        imageView = new ImageView(appDetailActivity.activity);
        i = AttrUtils.contextDpToPx(appDetailActivity.activity, 10f);
        imageView.setPadding(i, i, i, i);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(AttrUtils.contextDpToPx(appDetailActivity.activity, 48f), AttrUtils.contextDpToPx(appDetailActivity.activity, 48f));
        ImageLoader.loadAppIcon(appDetailActivity.context, new TextHolder(this.title), imageView);
        appDetailActivity.toolbar.addView(imageView, layoutParams);
        // Since the icon then becomes bannerDividerView, the next call with a non-zero position
        // removes this icon before adding its own.
        CommonUtils.crossFade(appDetailActivity.bannerDividerView, imageView);
        appDetailActivity.bannerDividerView = imageView;
        AppLogger.log();
    }
}
