package util;

import android.net.Uri;
import android.text.TextUtils;

import java.util.List;
import java.util.Map;

/** Checks of collections, and the resizing of an image server's URL. */
public final class CollectionUtils {
    private CollectionUtils() {
    }

    public static boolean isMapEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isListEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    /**
     * The image URL asking for an image scaled by scale: the image server sizes an image by the
     * URL's w (width) and h (height) parameters. A width or height above 0 replaces the URL's own
     * value before scaling; a URL without either parameter is returned unchanged.
     */
    public static String scaleImageUrl(String url, int width, int height, float scale) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        Uri uri = Uri.parse(url);
        if (uri.isOpaque()) {
            return url;
        }
        int w = width > 0 ? width : parseSize(uri.getQueryParameter("w"));
        int h = height > 0 ? height : parseSize(uri.getQueryParameter("h"));
        if (w <= 0 && h <= 0) {
            return url;
        }
        Uri.Builder builder = uri.buildUpon().clearQuery();
        for (String name : uri.getQueryParameterNames()) {
            if (!"w".equals(name) && !"h".equals(name)) {
                for (String value : uri.getQueryParameters(name)) {
                    builder.appendQueryParameter(name, value);
                }
            }
        }
        if (w > 0) {
            builder.appendQueryParameter("w", String.valueOf(Math.max(1, Math.round(w * scale))));
        }
        if (h > 0) {
            builder.appendQueryParameter("h", String.valueOf(Math.max(1, Math.round(h * scale))));
        }
        return builder.build().toString();
    }

    private static int parseSize(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
