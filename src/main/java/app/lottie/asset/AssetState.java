/*
 * Holds per-drawable asset state: a cache pair, the host view's AssetManager, and font and
 * typeface maps that use a ".ttf" extension.
 */
package app.lottie.asset;

import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.airbnb.lottie.model.MutablePair;
import com.airbnb.lottie.utils.Logger;

import java.util.HashMap;

public final class AssetState {
    public final MutablePair assetCache;
    public final AssetManager assets;
    public final HashMap fontMap = new HashMap();
    public final String fontExtension = ".ttf";
    public final HashMap typefaceMap = new HashMap();

    public AssetState(Drawable.Callback assetsProvider) {
        MutablePair lruAssetCache = new MutablePair();
        // The cache is assigned before the View check, so it exists even when assets ends up null.
        this.assetCache = lruAssetCache;
        // Only a View host gives a Context to read assets from; for any other callback, assets
        // stays null after the warning.
        if (!(assetsProvider instanceof View)) {
            Logger.warning("LottieDrawable must be inside of a view for images to work.");
            this.assets = null;
            return;
        }
        this.assets = ((View) assetsProvider).getContext().getAssets();
    }
}
