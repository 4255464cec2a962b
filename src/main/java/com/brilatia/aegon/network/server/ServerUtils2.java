package com.brilatia.aegon.network.server;

import android.net.Uri;
import android.text.TextUtils;

import com.brilatia.aegon.network.ApiHostConfig;
import com.brilatia.proto.nano.DeviceInfoProtos;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Locale;

import okhttp3.CacheControl;
import okhttp3.MediaType;
import okhttp3.Request;

/**
 * Helpers of the legacy server API: its media types, api urls on ApiHostConfig's host, request
 * builders, the device info that requests carry, and nonces for signed calls.
 */
public final class ServerUtils2 {

    public static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
    public static final MediaType OCTET_STREAM_MEDIA_TYPE = MediaType.parse("application/octet-stream");
    public static final MediaType IMAGE_MEDIA_TYPE = MediaType.parse("image/*");

    /** The code that the user typed into the captcha dialog; null or empty until then. */
    public static volatile String captchaCode;

    private static final String NONCE_CHARS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private static final SecureRandom RANDOM = new SecureRandom();

    private ServerUtils2() {
    }

    /** A fresh 16-character nonce of letters and digits. */
    public static String randomString() {
        StringBuilder sb = new StringBuilder(16);
        for (int i = 0; i < 16; i++) {
            sb.append(NONCE_CHARS.charAt(RANDOM.nextInt(NONCE_CHARS.length())));
        }
        return sb.toString();
    }

    /**
     * A builder for an api url: the given url when there is one, otherwise the path on the api
     * host of ApiHostConfig.
     */
    public static Uri.Builder buildApiUrlBuilder(String pathname, String url) {
        if (!TextUtils.isEmpty(url)) {
            return Uri.parse(url).buildUpon();
        }
        return new Uri.Builder()
                .scheme(ApiHostConfig.INSTANCE.getApiProtocol())
                .encodedAuthority(ApiHostConfig.INSTANCE.getApiHost())
                .appendEncodedPath(pathname);
    }

    /**
     * The api url of a signed call: the path with the caller's nonce and the SHA-256 of path and
     * nonce. The hash takes no key, so anyone can make it: it does not show the server who made
     * the call or that it was not altered.
     */
    public static String createSignature(String pathname, String nonce) {
        return buildApiUrlBuilder(pathname, null)
                .appendQueryParameter("nonce", nonce)
                .appendQueryParameter("sign", sha256Hex(pathname + nonce))
                .build()
                .toString();
    }

    /** The api url that shows a topic, for sharing. */
    public static String buildTopicUrl(String topicId) {
        return buildApiUrlBuilder("topic", null)
                .appendQueryParameter("topic_id", topicId == null ? "" : topicId)
                .build()
                .toString();
    }

    /** A request builder for the url (a GET unless the caller sets a body); noCache skips any cached answer. */
    public static Request.Builder buildRequest(String url, boolean noCache) {
        Request.Builder builder = new Request.Builder().url(url);
        builder.header("Accept-Language", Locale.getDefault().toLanguageTag());
        if (noCache) {
            builder.cacheControl(CacheControl.FORCE_NETWORK);
        }
        return builder;
    }

    /** The device's language and country, as the server's requests carry them. */
    public static DeviceInfoProtos.DeviceInfo buildDeviceInfo() {
        DeviceInfoProtos.DeviceInfo info = new DeviceInfoProtos.DeviceInfo();
        Locale locale = Locale.getDefault();
        info.language = locale.toLanguageTag();
        info.countryCode = locale.getCountry();
        return info;
    }

    private static String sha256Hex(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                sb.append(String.format(Locale.ROOT, "%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
