/*
 * Glide listener for role icon loads. On failure it logs a debug line under the tag "DDD" and logs
 * the exception when one is given, and in both callbacks it leaves the result to Glide.
 */
package com.brilatia.aegon.aigc;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.GlideException;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import app.log.LogUtils;

public final class AvatarLoadListener implements RequestListener<Drawable> {
    /**
     * Does nothing and returns false, so loading goes on as normal.
     */
    @Override // com.bumptech.glide.request.RequestListener
    public final boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> imageTarget, DataSource dataSource, boolean isFirstResource) {
        return false;
    }

    /**
     * Returning false lets Glide go on with its own failure handling, so an error drawable set on
     * the request is still shown.
     */
    @Override // com.bumptech.glide.request.RequestListener
    public final boolean onLoadFailed(GlideException exception, Object model, Target<Drawable> imageTarget, boolean isFirstResource) {
        LogUtils.logDebug("DDD", "头像加载失败啦！");
        if (exception != null) {
            LogUtils.logError(exception);
            exception.printStackTrace();
        }
        return false;
    }
}
