/*
 * Holds a frame's title, subtitle, root flag and ordered PageConfig list. It is read from and
 * written to JSON through Gson using only @Expose fields, and passed between components as a
 * Parcelable. FrameConfigBuilder assembles one in code: addPage or addPageFromTitleRes commits the
 * pending page and then starts a new one, and putArgument writes into that pending page. A final
 * commitPage call is needed to append the last page. The static accessors give the builder access
 * to the private fields.
 */
package com.brilatia.aegon.main.launcher;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.brilatia.aegon.helper.gson.JsonUtils;

import java.io.Reader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FrameConfig implements Parcelable {

    public static final Parcelable.Creator<FrameConfig> CREATOR = new Parcelable.Creator<FrameConfig>() {

        public final FrameConfig createFromParcel(Parcel parcel) {
            return new FrameConfig(parcel);
        }

        public final FrameConfig[] newArray(int size) {
            return new FrameConfig[size];
        }
    };

    @SerializedName("is_root")
    @Expose
    private boolean isRoot = false;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("subtitle")
    @Expose
    private String subtitle;
    @SerializedName("pages")
    @Expose
    private List<PageConfig> pages;

    public static final class FrameConfigBuilder {

        public final Context context;
        public final FrameConfig frameConfig;
        /**
         * Page being assembled; it is null before the first addPage and after commitPage, and
         * putArgument does nothing while it is null.
         */
        public PageConfig.PageConfigBuilder currentPage;

        public FrameConfigBuilder(Context context) {
            this.context = context;
            frameConfig = new FrameConfig();
        }

        public final void addPage(String title2, String type) {
            commitPage();
            currentPage = new PageConfig.PageConfigBuilder(context);
            PageConfig.setTitle(currentPage.page, title2);
            PageConfig.setType(currentPage.page, type);
        }

        public final void addPageFromTitleRes(int titleRes, String type) {
            commitPage();
            currentPage = new PageConfig.PageConfigBuilder(context);
            Context context2 = currentPage.context;
            // With a null context the page keeps a null title but still gets its type.
            if (context2 != null) {
                PageConfig.setTitle(currentPage.page, context2.getString(titleRes));
            }
            PageConfig.setType(currentPage.page, type);
        }

        public final void commitPage() {
            // A second commitPage in a row does nothing because currentPage is already null. The
            // pages list is created on first use, so a frame with no committed pages keeps pages
            // null.
            if (currentPage != null) {
                if (currentPage.page != null) {
                    if (FrameConfig.getPages(frameConfig) == null) {
                        FrameConfig.setPages(frameConfig, new ArrayList());
                    }
                    FrameConfig.getPages(frameConfig).add(currentPage.page);
                }
                currentPage = null;
            }
        }

        public final void putArgument(String key, String value) {
            if (currentPage != null) {
                PageConfig page = currentPage.page;
                if (PageConfig.getArguments(page) == null) {
                    PageConfig.setArguments(page, new LinkedHashMap());
                }
                PageConfig.getArguments(page).put(key, value);
            }
        }

        /**
         * Resolves the string resource immediately; with a null context the frame title is left
         * unchanged.
         */
        public final void setTitleFromRes(int titleRes) {
            Context context2 = context;
            if (context2 != null) {
                FrameConfig.setTitle(frameConfig, context2.getString(titleRes));
            }
        }
    }

    public FrameConfig(int unused) {
        this();
    }

    private FrameConfig() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: title, subtitle, root flag as one byte,
     * then the typed page list. The two methods must change together.
     */
    public FrameConfig(Parcel parcel) {
        title = parcel.readString();
        subtitle = parcel.readString();
        isRoot = parcel.readByte() != 0;
        pages = parcel.createTypedArrayList(PageConfig.CREATOR);
    }

    public static List getPages(FrameConfig frameConfig) {
        return frameConfig.pages;
    }

    public static void setPages(FrameConfig frameConfig, ArrayList pages2) {
        frameConfig.pages = pages2;
    }

    public static void setTitle(FrameConfig frameConfig, String tab1) {
        frameConfig.title = tab1;
    }

    public static FrameConfig newInstance(String jsonStr) {
        return (FrameConfig) JsonUtils.fromJsonWithExpose(FrameConfig.class, jsonStr);
    }

    /**
     * Any Throwable while parsing, including malformed JSON or a reader failure, yields null
     * instead of propagating.
     */
    public static FrameConfig newInstance(Reader jsonReader) {
        try {
            return JsonUtils.getExposeGson().fromJson(jsonReader, FrameConfig.class);
        } catch (Throwable th) {
        }
        return null;
    }

    public int describeContents() {
        return 0;
    }

    public List<PageConfig> getPages() {
        return pages;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public boolean isRoot() {
        return isRoot;
    }

    public String toJson() {
        return com.brilatia.aegon.helper.gson.JsonUtils.toJsonWithExpose(this);
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(title);
        parcel.writeString(subtitle);
        // Writes 1 for true and 0 for false; the parcel constructor treats any nonzero byte as
        // true.
        parcel.writeByte(isRoot ? (byte) 1 : 0);
        parcel.writeTypedList(pages);
    }
}
