package app.imageload;

import android.text.TextUtils;

import app.settings.SettingsManager;
import com.brilatia.aegon.utils.NetworkUtils;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.model.ModelCache;
import com.bumptech.glide.load.model.ModelLoader;
import com.community.application.CommunityApplicationLike;
import util.CollectionUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A wrapper {@link ModelLoader} that translates an arbitrary model into an HTTP Url.
 */
public abstract class BaseStreamLoader<Model> implements ModelLoader<Model, InputStream> {
    /**
     * Delegate that turns the built GlideUrl into LoadData; its result is returned unchanged when
     * there are no alternate URLs.
     */
    public final ModelLoader<GlideUrl, InputStream> httpLoader;
    public final ModelCache<Model, GlideUrl> urlCache;

    public BaseStreamLoader(ModelLoader<GlideUrl, InputStream> httpLoader) {
        this.httpLoader = httpLoader;
        this.urlCache = null;
    }


    @Override
    public final LoadData<InputStream> buildLoadData(Model model, int width, int height,
                                                Options options) {
        // Both the cache lookup and the later put are guarded by a null check, so the loader also
        // works with no cache and then builds a new GlideUrl on each call.
        GlideUrl url = urlCache != null ? urlCache.get(model, width, height) : null;
        if (url == null) {
            // The model must be a String; any other type fails this cast with ClassCastException.
            String stringUrl = (String) model;

            if (!TextUtils.isEmpty(stringUrl)) {
                SettingsManager settingsManager = SettingsManager.instance;
                settingsManager.initPreferences();
                // When province_traffic_model is off, or the key is absent and the default false
                // applies, the URL is used unchanged.
                if (settingsManager.preferences.getBoolean("province_traffic_model", false)) {
                    int networkType = NetworkUtils.getNetworkTypeCode(CommunityApplicationLike.Companion.getContext());
                    // Any network type code other than 1 triggers the rewrite, which passes zeros
                    // for the first two arguments and 0.3F as the last.
                    if (networkType != 1) {
                        stringUrl = CollectionUtils.scaleImageUrl(stringUrl, 0, 0, 0.3F);
                    }
                }
            }

            // Catches null or empty models, and also a rewrite that produced an empty string;
            // returning null tells Glide that this loader yields no data for the request.
            if (TextUtils.isEmpty(stringUrl)) {
                return null;
            }
            // Every request built on this path asks only for image content types.
            LazyHeaders.Builder headersBuilder = new LazyHeaders.Builder();
            headersBuilder.addHeader("Accept", "image/*");
            LazyHeaders headers = headersBuilder.build();
            url = new GlideUrl(stringUrl, headers);
            if (urlCache != null) {
                urlCache.put(model, width, height, url);
            }
        }
        List<String> otherUrls = Collections.emptyList();
        // Width, height and options pass straight to the wrapped loader, and a null result from it
        // is returned as is.
        final LoadData<InputStream> result = httpLoader
                .buildLoadData(url, width, height, options);
        if (result == null || otherUrls.isEmpty()) {
            return result;
        }

        List<Key> alternateKeys = new ArrayList<>(otherUrls.size());
        for (String otherUrl : otherUrls) {
            alternateKeys.add(new GlideUrl(otherUrl));
        }
        return new LoadData<>(result.sourceKey, alternateKeys, result.fetcher);
    }
}
