/*
 * Runnable that fetches an app's icon from its icon URL through the image loader and reports the
 * outcome to the watcher service. On success the drawable is first converted to a bitmap; on
 * failure the service is still called, with a null bitmap. Either way the service hears back with
 * the package name and label captured when the task was built, so it can finish its work for that
 * package whether or not an icon arrived.
 */
package com.brilatia.aegon.services;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.brilatia.aegon.app.appmanager.AppInfo;
import com.brilatia.aegon.utils.BitmapUtils2;
import com.bumptech.glide.load.engine.GlideException;

import app.image.ImageLoader;

import options.ImageOptions;

public final class AppIconLoadTask implements Runnable {
    public final AppWatcherService watcherService;
    public final AppInfo appInfo;
    public final String packageName;

    public AppIconLoadTask(AppWatcherService watcherService, AppInfo appInfo, String packageName) {
        this.watcherService = watcherService;
        this.appInfo = appInfo;
        this.packageName = packageName;
    }

    @Override
    public final void run() {
        String iconUrl = this.appInfo.iconUrl;
        ImageOptions options = ImageLoader.baseRequestOptions();
        ImageLoader.LoadListener listener = new ImageLoader.LoadListener() {

            @Override
            public final void onResourceReady(Drawable resource) {
                AppWatcherService service = AppIconLoadTask.this.watcherService;
                String label = AppIconLoadTask.this.appInfo.label;
                Bitmap bitmap = BitmapUtils2.drawableToBitmap(resource, false);
                service.onIconLoaded(bitmap, AppIconLoadTask.this.packageName, label);
            }

            @Override
            public final void onLoadFailed(GlideException e) {
                AppWatcherService service = AppIconLoadTask.this.watcherService;
                AppInfo info = AppIconLoadTask.this.appInfo;
                // Passing null instead of skipping the call leaves it to the service to handle a
                // missing icon.
                service.onIconLoaded(null, AppIconLoadTask.this.packageName, info.label);
            }
        };
        // The service doubles as the loading context; the result reaches the service only through
        // the listener callbacks above.
        ImageLoader.preloadWithListener(this.watcherService, iconUrl, options, listener);
    }
}
