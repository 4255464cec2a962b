/*
 * Holds one page's title, type and string argument map. It is serialized with Gson over @Expose
 * fields and passed as a Parcelable, and FrameConfig.FrameConfigBuilder fills it through the
 * static setters. It also provides two static helpers that convert between byte arrays and
 * uppercase hexadecimal strings.
 */
package com.brilatia.aegon.main.launcher;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.brilatia.aegon.helper.gson.JsonUtils;

import java.io.Reader;
import java.util.HashMap;
import java.util.LinkedHashMap;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PageConfig implements Parcelable {

    public static final Parcelable.Creator<PageConfig> CREATOR = new Parcelable.Creator<PageConfig>() {

        public final PageConfig createFromParcel(Parcel parcel) {
            return new PageConfig(parcel);
        }

        public final PageConfig[] newArray(int size) {
            return new PageConfig[size];
        }
    };

    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("arguments")
    @Expose
    private LinkedHashMap<String, String> arguments;

    public static final class PageConfigBuilder {

        public final Context context;
        public final PageConfig page;

        public PageConfigBuilder(Context context) {
            this.context = context;
            page = new PageConfig();
        }
    }

    public PageConfig(int unused) {
        this();
    }

    public PageConfig(int unused, Parcel parcel) {
        this(parcel);
    }

    private PageConfig() {
    }

    /**
     * Reads in writeToParcel's order. Afterwards arguments is never null, even when an empty map
     * was written.
     */
    private PageConfig(Parcel parcel) {
        title = parcel.readString();
        type = parcel.readString();
        arguments = new LinkedHashMap();
        parcel.readMap(arguments, arguments.getClass().getClassLoader());
    }

    public static LinkedHashMap getArguments(PageConfig pageConfig) {
        return pageConfig.arguments;
    }

    public static void setArguments(PageConfig pageConfig, LinkedHashMap arguments) {
        pageConfig.arguments = arguments;
    }

    public static void setTitle(PageConfig pageConfig, String title) {
        pageConfig.title = title;
    }

    public static void setType(PageConfig pageConfig, String type) {
        pageConfig.type = type;
    }

    public static String byteArrayToHexStr(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        char[] hexDigits = "0123456789ABCDEF".toCharArray();
        char[] hexChars = new char[(bytes.length * 2)];
        for (int i = 0; i < bytes.length; i++) {
            byte b = bytes[i];
            int pos = i * 2;
            // Masking with 255 undoes sign extension so the high nibble is in 0 to 15. For
            // example, byte -1 (0xFF) gives F and F, and byte 10 gives 0 and A.
            hexChars[pos] = hexDigits[(b & 255) >>> 4];
            hexChars[pos + 1] = hexDigits[b & 15];
        }
        return new String(hexChars);
    }

    public static byte[] hexStrToByteArray(String hex) {
        if (hex == null) {
            return null;
        }
        if (hex.length() == 0) {
            return new byte[0];
        }
        // Each byte takes two characters, so an odd-length string ignores its last character; for
        // example, ABC gives the single byte 0xAB. A non-hex pair makes parseInt throw
        // NumberFormatException.
        byte[] bytes = new byte[(hex.length() / 2)];
        for (int i = 0; i < bytes.length; i++) {
            int pos = i * 2;
            bytes[i] = (byte) Integer.parseInt(hex.substring(pos, pos + 2), 16);
        }
        return bytes;
    }

    public static PageConfig newInstance(String jsonStr) {
        return (PageConfig) JsonUtils.fromJsonWithExpose(PageConfig.class, jsonStr);
    }

    /**
     * Any Throwable while parsing yields null.
     */
    public static PageConfig newInstance(Reader jsonReader) {
        try {
            return JsonUtils.getExposeGson().fromJson(jsonReader, PageConfig.class);
        } catch (Throwable th) {
            return null;
        }
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Creates an empty map on the first call so callers can put into it directly; the field itself
     * is returned, not a copy.
     */
    public HashMap<String, String> getArguments() {
        if (arguments == null) {
            arguments = new LinkedHashMap<>();
        }
        return arguments;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String toJson() {
        return com.brilatia.aegon.helper.gson.JsonUtils.toJsonWithExpose(this);
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(title);
        parcel.writeString(type);
        // Makes sure writeMap always receives a map, so the parcel always holds one for the parcel
        // constructor's readMap to consume.
        if (arguments == null) {
            arguments = new LinkedHashMap<>();
        }
        parcel.writeMap(arguments);
    }
}
