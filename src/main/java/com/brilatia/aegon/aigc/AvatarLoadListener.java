package com.brilatia.aegon.aigc;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.GlideException;

import imageload.ImageLoadListener;
import imagetarget.ImageTarget;
import app.log.LogUtils;

public final class AvatarLoadListener implements ImageLoadListener<Drawable> {
    /**
     * Does nothing and returns nothing, so loading goes on as normal.
     */
    @Override // imageload.ImageLoadListener
    public final void onResourceReady(Drawable drawable, ImageTarget imageTarget) {
    }

    @Override // imageload.ImageLoadListener
    public final void onLoadFailed(GlideException exception, Object obj, ImageTarget imageTarget) {
        LogUtils.logDebug("DDD", "头像加载失败啦！");
        // A null exception logs only the message.
        if (exception != null) {
            LogUtils.logError(exception);
            exception.printStackTrace();
        }
    }
}
