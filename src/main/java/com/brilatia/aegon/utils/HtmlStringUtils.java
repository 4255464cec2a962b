/*
 * Helpers for building small HTML snippets, turning HTML into Spanned text, pulling image sources
 * and query values out of strings, and formatting counts. imagePlaceholders maps the placeholder
 * tokens used in link text, such as the one makeImageLink writes, to drawable ids. The URL and
 * query helpers catch exceptions and return an empty string, an empty map or null instead of
 * throwing.
 */
package com.brilatia.aegon.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import com.zendedex.community.R;
import com.community.application.CommunityApplicationLike;

import app.lorrovo.LorroVoHtml;
import app.settings.SettingsManager;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class HtmlStringUtils {
    /**
     * Keyed by the literal placeholder text, including its %( and ~) marks, with a drawable
     * resource id as the value.
     */
    public static final ImagePlaceholderMap imagePlaceholders;

    static {
        ImagePlaceholderMap placeholders = new ImagePlaceholderMap();
        placeholders.put("%(Image~)",  R.drawable.ic_image_grey600_24dp);
        placeholders.put("%(Link~)", R.drawable.ic_link_variant_grey600_24dp);
        placeholders.put("%(Video~)",  R.drawable.ic_video_grey_36dp);
        imagePlaceholders = placeholders;
    }

    public static boolean hasApkInput(String html) {
        if (!TextUtils.isEmpty(html)) {
            // The attribute must appear exactly as data-type="apk" with double quotes inside one
            // input tag; single quotes or other spacing do not match. Empty or null html returns
            // false.
            Matcher buildMatcher = Pattern.compile("<\\s*input[^>]*>").matcher(html);
            while (buildMatcher.find()) {
                if (buildMatcher.group().contains("data-type=\"apk\"")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * text is placed inside the font tag as given, so any markup in it is rendered as well.
     */
    public static String colorText(int color, String text) {
        // Masking with 0xFFFFFF drops the alpha byte so the hex has six digits; e.g. 0xFF336699
        // gives #336699.
        return "<font color='" + String.format("#%06X", 0xFFFFFF & color) + "'>" + text + "</font>";
    }

    public static String makeLink(String url, String text) {
        // url and text are inserted as given, without escaping.
        return "<a href=\"" + url + "\">" + text + "</a>";
    }

    /**
     * query becomes the whole query string after /custom/image?. The link text is the same token
     * keyed in imagePlaceholders.
     */
    public static String makeImageLink(String query) {
        return "<a href=\"/custom/image?" + query + "\">%(Image~)</a>";
    }

    public static Spanned fromHtmlCompat(String html) {
        // API 24 and later go through LorroVoHtml; older versions use the platform Html.fromHtml.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return LorroVoHtml.toSpanned("" + html);
        } else {
            return Html.fromHtml(html);
        }
    }

    public static String formatCount(String count) {
        boolean isBigger99 = false;
        // Only a plain positive integer with no leading zero or surrounding space is tested; e.g.
        // "150" gives "99+", while "99", "099" and " 150" come back unchanged.
        if (!TextUtils.isEmpty(count.trim()) && !count.trim().equals("0")) {
            boolean match = Pattern.compile("[1-9]\\d*").matcher(count).matches();
            if (match && Integer.valueOf(count) > 99) {
                isBigger99 = true;
            }
        }
        return isBigger99 ? "99+" : count;
    }

    /**
     * 提取Html文本中的所以图片地址
     */
    public static ArrayList<String> extractImageUrls(String html) {
        html = TextUtils.isEmpty(html) ? "" : html;
        ArrayList<String> failedImagesList = new ArrayList<>();

        // The greedy .* can make one match span several img tags on a line, so the inner loop
        // collects every quoted src inside each match.
        Matcher matcher = Pattern.compile("<img.*src\\s*=\\s*(.*?)[^>]*?>", Pattern.CASE_INSENSITIVE).matcher(html);
        String srcText;
        String targetSrcText;
        while (matcher.find()) {
            //获取所有img标签
            srcText = matcher.group();
            // Only src or SRC with a quoted value is taken, the quotes being ' or "; a mixed-case
            // Src or an unquoted value is skipped.
            Matcher matcher1 = Pattern.compile("(src|SRC)=([\\\"'])(.*?)([\\\"'])").matcher(srcText);
            while (matcher1.find()) {
                //获取所有src 属性的值
                targetSrcText = matcher1.group(3);
                failedImagesList.add(targetSrcText);
            }
        }

        return failedImagesList;
    }

    public static String subtitleColorText(Context context, String message) {
        int subtitleColor;
        // The subtitle color follows the night-mode flag from ThemeUtils.
        if (ThemeUtils.isNightMode(context)) {
            subtitleColor = context.getResources().getColor(R.color.subtitle_color_night);
        } else {
            subtitleColor = context.getResources().getColor(R.color.subtitle_color);
        }
        return HtmlStringUtils.colorText(subtitleColor, message);
    }

    public static HashMap parseQueryParams(String url) {
        HashMap hashMap = new HashMap();
        if (TextUtils.isEmpty(url))
            return hashMap;

        try {
            // The whole URL is decoded before splitting, so encoded separators act as real ones:
            // a=x%26y becomes a=x&y, giving a=x and a piece y with no '=' that is skipped. A
            // malformed escape throws here and the empty map is returned.
            url = URLDecoder.decode(url, "utf-8");
            if (url.indexOf('?') != -1) {
                final String contents = url.substring(url.indexOf('?') + 1);
                String[] query = contents.split("\\&");
                for (int i = 0; i < query.length; i++) {
                    // Each pair splits at its first '='. A pair with no '=' is skipped. A
                    // repeated key keeps its last value.
                    if (query[i].indexOf("=") == -1) continue;
                    hashMap.put(query[i].substring(0, query[i].indexOf(("="))), query[i].substring(query[i].indexOf(("=")) + 1));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hashMap;
    }

    public static String[] getStringArray2(int resId, Context ctx) {
        return ctx.getResources().getStringArray(resId);
    }

    public static String getLastPathSegment2(String url) {
        try {
            // Returns null when the URI has no path segments; an exception gives an empty string
            // instead.
            return Uri.parse(url).getLastPathSegment();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getQueryParam(Uri uri, String key) {
        try {
            // A missing key yields an empty string; getQueryParameter throws on an opaque URI such
            // as mailto:x, which is caught and also yields an empty string.
            String s = uri.getQueryParameter(key);
            return s == null ? "" : s;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getQueryParamFromUrl(String url, String key) {
        try {
            String s = Uri.parse(url).getQueryParameter(key);
            return s == null ? "" : s;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String extractYoutubeId(String url) {
        String youtubeId = null;
        try {
            final Matcher matcher = Pattern
                    .compile("http(?:s)?://(?:www\\.)?youtu(?:\\.be/|be\\.com/(?:watch\\?v=|v/\u200c\u200b|embed/|user/(?:[\\w#\u200c\u200b]+/)+))([^&#?\\n]+)",
                            Pattern.CASE_INSENSITIVE)
                    .matcher(url);

            // matches() needs the whole URL to fit, so trailing parameters make it fail; group 1
            // is the ID.
            if (matcher.matches()) {
                youtubeId = matcher.group(1);
            } else {
                Uri uri = Uri.parse(url);
                if (uri != null) {
                    final List<String> pathSegments = uri.getPathSegments();
                    if (!pathSegments.isEmpty() && url.contains("?")) {
                        // 提取问号前of的path地址
                        String formatUrl = url.substring(0, url.indexOf("?"));
                        youtubeId = extractYoutubeId(formatUrl);
                    }
                }
            }
        } catch (Exception e) {
        }

        return youtubeId;
    }

    public static boolean shouldAutoPlayGif(String content) {
        // All three must hold: the URL ends in .gif, the gif_auto preference is on (default off),
        // and Wi-Fi is connected. initPreferences runs first so preferences is loaded before it is
        // read.
        if (!isGifUrl(content)) {
            return false;
        }
        SettingsManager settingsManager = SettingsManager.instance;
        settingsManager.initPreferences();
        return settingsManager.preferences.getBoolean("gif_auto", false) && NetworkUtils.isWifiConnected(CommunityApplicationLike.Companion.getApplication());
    }

    public static boolean isHtmlEmpty(String htmlContent) {
        if (TextUtils.isEmpty(htmlContent)) return true;

        //先去掉html标签
        Spanned spanned = HtmlStringUtils.fromHtmlCompat(htmlContent);
        // Tags are dropped by rendering to Spanned; all remaining whitespace, inner spaces
        // included, is then removed, so text made only of spaces or line breaks counts as empty.
        String plainText = spanned.toString().trim();

        Pattern p = Pattern.compile("\\s*|\t|\r|\n");
        Matcher m = p.matcher(plainText);
        plainText = m.replaceAll("");

        return TextUtils.isEmpty(plainText);
    }

    public static boolean isGifUrl(String url) {
        // The check is case-sensitive, so a name ending in .GIF returns false.
        return !TextUtils.isEmpty(url) && url.endsWith(".gif");
    }

    public static long parseLong(String numberStr) {
        try {
            // Null, empty or non-decimal input, or a value outside the long range, returns 0.
            return Long.valueOf(numberStr);
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
