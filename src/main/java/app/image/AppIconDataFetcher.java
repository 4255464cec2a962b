/*
 * Glide data fetcher that supplies an installed app's icon as PNG bytes. loadData looks up the
 * package named by the holder's text through the application's PackageManager and gets the icon
 * bitmap from AppUtils. It compresses that bitmap into memory and hands Glide a stream over the
 * bytes. A null bitmap or any exception becomes onLoadFailed. The data is reported as local, and
 * cleanup and cancel do nothing because no stream or connection stays open.
 */
package app.image;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;

import com.bumptech.glide.load.DataSource;
import app.booster.task.AppUtils;
import app.globals.AppBootstrap;
import com.bumptech.glide.load.data.DataFetcher;
import com.brilatia.aegon.app.model.TextHolder;
import com.bumptech.glide.Priority;
import com.community.application.CommunityApplicationLike;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public final class AppIconDataFetcher implements DataFetcher<InputStream> {
    public final TextHolder appInfo;

    public AppIconDataFetcher(TextHolder appInfo) {
        this.appInfo = appInfo;
    }

    @Override
    public final void loadData(Priority priority,
                                DataFetcher.DataCallback<? super InputStream> callback) {
        try {
            int state = AppBootstrap.initState;
            PackageManager pm = CommunityApplicationLike.Companion.getContext()
                    .getPackageManager();
            Bitmap bitmap = AppUtils.getAppIconBitmap(pm,
                    pm.getPackageInfo(
                            appInfo.text,
                            PackageManager.GET_META_DATA).applicationInfo);
            if (bitmap != null) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // PNG is lossless, so the quality value of 100 has no effect; the whole encoded
                // image is held in memory before the stream is created.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                ByteArrayInputStream is = new ByteArrayInputStream(
                        baos.toByteArray());
                callback.onDataReady(is);
            } else {
                callback.onLoadFailed(new Exception("No icon for " + appInfo.text));
            }
        } catch (Exception e) {
            e.printStackTrace();
            callback.onLoadFailed(e);
        }
    }

    @Override
    public final void cleanup() {}

    @Override
    public final void cancel() {}

    @Override
    public final DataSource getDataSource() {
        return DataSource.LOCAL;
    }

    @Override
    public final Class<InputStream> getDataClass() {
        return InputStream.class;
    }
}
