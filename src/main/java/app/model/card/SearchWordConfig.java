/*
 * A serializable search-word setting, filled from JSON by Gson or built in code, that carries a
 * keyword, type, URL, cycle interval, index, and push and intervention flags. All three
 * constructors set the same defaults: empty type and URL, cycleInterval 6000, index -1 and
 * intervention off. They differ only in where the keyword comes from and whether push search
 * starts on.
 */
package app.model.card;

import com.google.android.gms.measurement.internal.r0_2;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class SearchWordConfig implements Serializable {
    @Expose
    @SerializedName("_cycleInterval")
    private int cycleInterval;
    @Expose
    @SerializedName("_index")
    private int index;
    @Expose
    @SerializedName("_isInterveneConfig")
    private boolean isInterveneConfig;
    @Expose
    @SerializedName("_isPushSearch")
    private boolean isPushSearch;
    @Expose
    @SerializedName("_key_word")
    private String keyword;
    @Expose
    @SerializedName("_type")
    private String type;
    @Expose
    @SerializedName("_url")
    private String url;

    public SearchWordConfig() {
        // The keyword comes from r0_2.b() rather than from a parameter.
        this.keyword = r0_2.b();
        this.type = "";
        this.isInterveneConfig = false;
        this.url = "";
        this.cycleInterval = 6000;
        this.index = -1;
        this.isPushSearch = false;
    }

    public final int getIndex() {
        return this.index;
    }

    public final String getKeyword() {
        return this.keyword;
    }

    public final String getUrl() {
        return this.url;
    }

    public final boolean isInterveneConfig() {
        return this.isInterveneConfig;
    }

    public final boolean isPushSearch() {
        return this.isPushSearch;
    }

    public final void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * No method turns push search back off.
     */
    public final void enablePushSearch() {
        this.isPushSearch = true;
    }

    public SearchWordConfig(String keyword) {
        this.keyword = keyword;
        this.type = "";
        this.isInterveneConfig = false;
        this.url = "";
        this.cycleInterval = 6000;
        this.index = -1;
        this.isPushSearch = false;
    }

    /**
     * The int's value is never read; choosing this overload alone sets isPushSearch to true.
     */
    public SearchWordConfig(String keyword, int pushSearch) {
        this.keyword = keyword;
        this.type = "";
        this.isInterveneConfig = false;
        this.url = "";
        this.cycleInterval = 6000;
        this.index = -1;
        this.isPushSearch = true;
    }
}
