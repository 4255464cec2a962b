package com.brilatia.aegon.app.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.brilatia.aegon.utils.ThemeUtils;
import com.zendedex.community.R;
import com.bumptech.glide.load.engine.GlideException;
import app.image.ImageLoader;

/**
 * Sets the background color of the user detail summary area according to the result of the banner
 * image load.
 */
public final class UserBannerLoadListener implements ImageLoader.LoadListener {
    public final UserDetailActivity activity;

    public UserBannerLoadListener(UserDetailActivity userDetailActivity) {
        this.activity = userDetailActivity;
    }

    @Override // app.image.ImageLoader.LoadListener
    public final void onLoadFailed(GlideException glideException) {
        UserDetailActivity userDetailActivity = this.activity;
        userDetailActivity.summaryLayout.setBackgroundColor(userDetailActivity.getResources().getColor(R.color.translation_color_00));
    }

    @Override // app.image.ImageLoader.LoadListener
    public final void onResourceReady(Drawable drawable) {
        UserDetailActivity userDetailActivity = this.activity;
        Context context = userDetailActivity.context;
        // On success, night mode picks translation_color_aa, and otherwise translation_color_32 is
        // used. The drawable itself is not applied here.
        if (ThemeUtils.isNightMode(context)) {
            userDetailActivity.summaryLayout.setBackgroundColor(userDetailActivity.getResources().getColor(R.color.translation_color_aa));
        } else {
            userDetailActivity.summaryLayout.setBackgroundColor(userDetailActivity.getResources().getColor(R.color.translation_color_32));
        }
    }
}
