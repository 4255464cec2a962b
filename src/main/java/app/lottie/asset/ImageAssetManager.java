/*
 * Keeps an animation's image assets keyed by filename, together with the folder they load from and
 * the host view's Context. setBitmap replaces a bitmap under one lock that every instance shares.
 */
package app.lottie.asset;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.airbnb.lottie.LottieImageAsset;

import com.airbnb.lottie.utils.Logger;

import java.util.HashMap;
import java.util.Map;

public final class ImageAssetManager {
    public static final Object BITMAP_LOCK;
    public final Context context;
    public final Map<String, LottieImageAsset> imageAssets;
    public final String imageFolder;

    static {
        BITMAP_LOCK = new Object();
    }

    public ImageAssetManager(Drawable.Callback callback, String folder, Map map) {
        // Adds a trailing slash so filenames can be appended: "images" becomes "images/". A null
        // or empty folder stays as given.
        if (!TextUtils.isEmpty(folder) && folder.charAt(folder.length() - 1) != '/') {
            this.imageFolder = folder.concat("/");
        } else {
            this.imageFolder = folder;
        }
        // Without a View host, the passed map is replaced by an empty HashMap and context stays
        // null.
        if (!(callback instanceof View)) {
            Logger.warning("LottieDrawable must be inside of a view for images to work.");
            this.imageAssets = new HashMap();
            this.context = null;
            return;
        }
        this.context = ((View) callback).getContext();
        this.imageAssets = map;
    }

    public final void setBitmap(String filename, Bitmap bitmap) {
        synchronized (BITMAP_LOCK) {
            // filename must be a key in imageAssets; a missing key returns null here.
            this.imageAssets.get(filename).setBitmap(bitmap);
        }
    }
}
