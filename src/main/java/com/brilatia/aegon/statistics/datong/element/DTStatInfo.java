/*
 * Collects the fields of one download or install report and turns them into the key-value map that
 * gets sent. An instance starts in one of four ways. It can start empty, or from a SearchParams
 * (page and search fields only). It can start from another DTStatInfo (every field, the extras and
 * the experiment map) or from a plain map (extras only). Callers then set fields directly or add
 * extras with addParam. toMap lays everything out under snake_case keys, and toJson, get and
 * toString all go through it, so a change of key or of a skip rule there reaches all of them. The
 * Parcelable pair writes and reads the same fields in one fixed order.
 */
package com.brilatia.aegon.statistics.datong.element;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

import params.SearchParams;

/**
 * Report info of one app download/install: the page params it was started from (scene, module,
 * positions, recommend id, ad type) plus the app and task fields; extra params by key.
 */
public class DTStatInfo implements Parcelable {

    /**
     * scene, modelType, adType, isUpdate and sourceType are reported even when zero; the other
     * numeric fields below are left out of toMap while zero.
     */
    public long scene;
    public String position;
    public String smallPosition;
    public String moduleName;
    public int modelType;
    public String recommendId;
    public int adType;
    public String downloadId;
    public String isApks;
    public int appId;
    public long packageId;
    public String sourcePushType;
    public String openInstallParams;
    public int isUpdate;
    public int sourceType;
    public int activeType;
    public String installSource;
    public String failDesc;
    public String extendedField;
    public String downloadType;
    /** "1" when the download was started without the user (pre-register auto download). */
    public String isAuto;
    public int isRetryDownload;
    public int isPatchUpdate;
    public String reportElement;
    public String popType;
    public String pageUrl;
    public long downloadStartTime;
    /** Where the user came from (the previous page's scene, model, module and position) and the search that led here. */
    public long sourceScene;
    public int sourceModelType;
    public String sourceModuleName;
    public String sourcePosition;
    public String sourceSmallPosition;
    public String searchType;
    public String searchId;
    public String searchRequestKeyword;
    public String searchInputKeyword;
    public String searchSortType;
    public String searchDefaultKeyword;
    public String searchDefaultKeywordPosition;
    public String linkUrl;
    public int isExpiredTaskRetry;

    /**
     * Extras keyed by report key, in insertion order; toMap adds them last, so an extra with a
     * field's key replaces that field's value.
     */
    private final Map<String, Object> params = new LinkedHashMap<>();
    /** Experiment data of the item (card expData), reported with its other fields. */
    public Map<String, String> expData;

    /**
     * Keeps the caller's map object itself, so entries the caller changes later show up in the
     * next toMap.
     */
    public void setExpData(Map<String, String> expData) {
        this.expData = expData;
    }

    public DTStatInfo() {
    }

    /** Starts from the page params (a SearchParams or another DTStatInfo); null gives defaults. */
    public DTStatInfo(Object source) {
        // Only the page and search fields come from a SearchParams; the app, task, link and extras
        // fields keep their defaults.
        if (source instanceof SearchParams) {
            SearchParams p = (SearchParams) source;
            scene = p.scene;
            position = p.position;
            smallPosition = p.smallPosition;
            moduleName = p.moduleName;
            modelType = p.modelType;
            recommendId = p.recommendId;
            adType = p.adType;
            activeType = p.activeType;
            sourceScene = p.sourceScene;
            sourceModelType = p.sourceModelType;
            sourceModuleName = p.sourceModuleName;
            sourcePosition = p.sourcePosition;
            sourceSmallPosition = p.sourceSmallPosition;
            searchType = p.searchType;
            searchId = p.searchId;
            searchRequestKeyword = p.searchRequestKeyword;
            searchInputKeyword = p.searchInputKeyword;
            searchSortType = p.searchSortType;
            searchDefaultKeyword = p.searchDefaultKeyword;
            searchDefaultKeywordPosition = p.searchDefaultKeywordPosition;
        } else if (source instanceof DTStatInfo) {
            // Copies every field. The extras are copied into this instance's own map, but expData
            // is the same map object as the source's, so changing its entries through one instance
            // changes the other.
            DTStatInfo o = (DTStatInfo) source;
            scene = o.scene;
            position = o.position;
            smallPosition = o.smallPosition;
            moduleName = o.moduleName;
            modelType = o.modelType;
            recommendId = o.recommendId;
            adType = o.adType;
            downloadId = o.downloadId;
            isApks = o.isApks;
            appId = o.appId;
            packageId = o.packageId;
            sourcePushType = o.sourcePushType;
            openInstallParams = o.openInstallParams;
            isUpdate = o.isUpdate;
            sourceType = o.sourceType;
            activeType = o.activeType;
            installSource = o.installSource;
            failDesc = o.failDesc;
            extendedField = o.extendedField;
            downloadType = o.downloadType;
            isAuto = o.isAuto;
            isRetryDownload = o.isRetryDownload;
            isPatchUpdate = o.isPatchUpdate;
            reportElement = o.reportElement;
            popType = o.popType;
            pageUrl = o.pageUrl;
            downloadStartTime = o.downloadStartTime;
            sourceScene = o.sourceScene;
            sourceModelType = o.sourceModelType;
            sourceModuleName = o.sourceModuleName;
            sourcePosition = o.sourcePosition;
            sourceSmallPosition = o.sourceSmallPosition;
            searchType = o.searchType;
            searchId = o.searchId;
            searchRequestKeyword = o.searchRequestKeyword;
            searchInputKeyword = o.searchInputKeyword;
            searchSortType = o.searchSortType;
            searchDefaultKeyword = o.searchDefaultKeyword;
            searchDefaultKeywordPosition = o.searchDefaultKeywordPosition;
            linkUrl = o.linkUrl;
            isExpiredTaskRetry = o.isExpiredTaskRetry;
            params.putAll(o.params);
            expData = o.expData;
        } else if (source instanceof Map) {
            // A map source fills only the extras. Each key becomes text through String.valueOf, so
            // a null key is stored as "null" and the keys 1 and "1" land on the same entry.
            for (Map.Entry<?, ?> e : ((Map<?, ?>) source).entrySet()) {
                params.put(String.valueOf(e.getKey()), e.getValue());
            }
        }
    }

    /** The extra params (put with addParam or from a map); the live map, not a copy. */
    public Map<String, Object> extras() {
        return params;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    /** Adds one extra param (value first, then key, as the callers pass them). */
    public DTStatInfo addParam(Object value, String key) {
        // A null key is ignored. A repeated key replaces the earlier value but keeps its first
        // place in the order. Returning this lets calls be chained.
        if (key != null) {
            params.put(key, value);
        }
        return this;
    }

    public Object get(String key) {
        // Builds the whole report map on each call, so the lookup uses report keys, not field
        // names. For example, get("app_id") is null while appId is 0, because zero ids are left
        // out.
        return toMap().get(key);
    }

    private static void putIf(Map<String, Object> m, String key, String value) {
        // An empty string is treated like null, so the key is absent from the report rather than
        // sent with no text.
        if (value != null && !value.isEmpty()) {
            m.put(key, value);
        }
    }

    /** The fields under their report keys, then the extra params. */
    public Map<String, Object> toMap() {
        // LinkedHashMap keeps keys in the order they are put here; a later put of an existing key
        // replaces the value without moving the key.
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("scene", scene);
        putIf(m, "position", position);
        putIf(m, "small_position", smallPosition);
        putIf(m, "module_name", moduleName);
        m.put("model_type", modelType);
        putIf(m, "recommend_id", recommendId);
        m.put("ad_type", adType);
        putIf(m, "apk_download_id", downloadId);
        putIf(m, "is_apks", isApks);
        // Ids and the other optional numbers are reported only when nonzero, so 0 reads as not
        // set.
        if (appId != 0) m.put("app_id", appId);
        if (packageId != 0) m.put("package_id", packageId);
        putIf(m, "source_push_type", sourcePushType);
        putIf(m, "open_install_params", openInstallParams);
        m.put("is_update", isUpdate);
        m.put("source_type", sourceType);
        if (activeType != 0) m.put("active_type", activeType);
        putIf(m, "install_source", installSource);
        putIf(m, "fail_desc", failDesc);
        putIf(m, "extended_field", extendedField);
        putIf(m, "download_type", downloadType);
        putIf(m, "is_auto", isAuto);
        if (isRetryDownload != 0) m.put("is_retry_download", isRetryDownload);
        if (isPatchUpdate != 0) m.put("is_patch_update", isPatchUpdate);
        putIf(m, "report_element", reportElement);
        putIf(m, "pop_type", popType);
        putIf(m, "page_url", pageUrl);
        // expData entries go in mid-way. One whose key matches a key put above replaces that
        // value, and a field put below with the same key replaces the expData value in turn.
        if (expData != null) m.putAll(expData);
        if (downloadStartTime != 0) m.put("download_start_time", downloadStartTime);
        if (sourceScene != 0) m.put("source_scene", sourceScene);
        if (sourceModelType != 0) m.put("source_model_type", sourceModelType);
        putIf(m, "source_module_name", sourceModuleName);
        putIf(m, "source_position", sourcePosition);
        putIf(m, "source_small_position", sourceSmallPosition);
        putIf(m, "search_type", searchType);
        putIf(m, "search_id", searchId);
        putIf(m, "search_request_keyword", searchRequestKeyword);
        putIf(m, "search_input_keyword", searchInputKeyword);
        putIf(m, "search_sort_type", searchSortType);
        putIf(m, "search_default_keyword", searchDefaultKeyword);
        putIf(m, "search_default_keyword_position", searchDefaultKeywordPosition);
        putIf(m, "link_url", linkUrl);
        if (isExpiredTaskRetry != 0) m.put("is_expired_task_retry", isExpiredTaskRetry);
        // Extras go last and win over any field or expData entry with the same key. For example,
        // with scene 3 and addParam(7, "scene"), the report has scene 7, still in first place.
        m.putAll(params);
        return m;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        // Each entry is put separately, so an entry that JSONObject.put rejects is dropped without
        // losing the rest.
        for (Map.Entry<String, Object> e : toMap().entrySet()) {
            try {
                json.put(e.getKey(), e.getValue());
            } catch (JSONException ignored) {
                // keys are never null here
            }
        }
        return json;
    }

    /**
     * Reads in exactly the order writeToParcel writes. Adding or moving a field needs the same
     * change in both, or every later value is read from the wrong slot.
     */
    protected DTStatInfo(Parcel in) {
        scene = in.readLong();
        position = in.readString();
        smallPosition = in.readString();
        moduleName = in.readString();
        modelType = in.readInt();
        recommendId = in.readString();
        adType = in.readInt();
        downloadId = in.readString();
        isApks = in.readString();
        appId = in.readInt();
        packageId = in.readLong();
        sourcePushType = in.readString();
        openInstallParams = in.readString();
        isUpdate = in.readInt();
        sourceType = in.readInt();
        activeType = in.readInt();
        installSource = in.readString();
        failDesc = in.readString();
        extendedField = in.readString();
        downloadType = in.readString();
        isAuto = in.readString();
        isRetryDownload = in.readInt();
        isPatchUpdate = in.readInt();
        reportElement = in.readString();
        popType = in.readString();
        pageUrl = in.readString();
        downloadStartTime = in.readLong();
        sourceScene = in.readLong();
        sourceModelType = in.readInt();
        sourceModuleName = in.readString();
        sourcePosition = in.readString();
        sourceSmallPosition = in.readString();
        searchType = in.readString();
        searchId = in.readString();
        searchRequestKeyword = in.readString();
        searchInputKeyword = in.readString();
        searchSortType = in.readString();
        searchDefaultKeyword = in.readString();
        searchDefaultKeywordPosition = in.readString();
        linkUrl = in.readString();
        isExpiredTaskRetry = in.readInt();
        // Extras come back with String values whatever type they had when written; for example, an
        // Integer 5 returns as "5".
        int n = in.readInt();
        for (int i = 0; i < n; i++) {
            params.put(in.readString(), in.readString());
        }
        // A count of -1 marks an absent expData and leaves it null, while 0 gives an empty map, so
        // null and empty stay distinct across the trip.
        int expCount = in.readInt();
        if (expCount >= 0) {
            expData = new LinkedHashMap<>();
            for (int i = 0; i < expCount; i++) {
                expData.put(in.readString(), in.readString());
            }
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(scene);
        dest.writeString(position);
        dest.writeString(smallPosition);
        dest.writeString(moduleName);
        dest.writeInt(modelType);
        dest.writeString(recommendId);
        dest.writeInt(adType);
        dest.writeString(downloadId);
        dest.writeString(isApks);
        dest.writeInt(appId);
        dest.writeLong(packageId);
        dest.writeString(sourcePushType);
        dest.writeString(openInstallParams);
        dest.writeInt(isUpdate);
        dest.writeInt(sourceType);
        dest.writeInt(activeType);
        dest.writeString(installSource);
        dest.writeString(failDesc);
        dest.writeString(extendedField);
        dest.writeString(downloadType);
        dest.writeString(isAuto);
        dest.writeInt(isRetryDownload);
        dest.writeInt(isPatchUpdate);
        dest.writeString(reportElement);
        dest.writeString(popType);
        dest.writeString(pageUrl);
        dest.writeLong(downloadStartTime);
        dest.writeLong(sourceScene);
        dest.writeInt(sourceModelType);
        dest.writeString(sourceModuleName);
        dest.writeString(sourcePosition);
        dest.writeString(sourceSmallPosition);
        dest.writeString(searchType);
        dest.writeString(searchId);
        dest.writeString(searchRequestKeyword);
        dest.writeString(searchInputKeyword);
        dest.writeString(searchSortType);
        dest.writeString(searchDefaultKeyword);
        dest.writeString(searchDefaultKeywordPosition);
        dest.writeString(linkUrl);
        dest.writeInt(isExpiredTaskRetry);
        // Extra params travel as text.
        dest.writeInt(params.size());
        for (Map.Entry<String, Object> e : params.entrySet()) {
            dest.writeString(e.getKey());
            // A null value stays null; any other value is written as its String.valueOf text,
            // which is why the reader gets strings.
            dest.writeString(e.getValue() == null ? null : String.valueOf(e.getValue()));
        }
        if (expData == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(expData.size());
            for (Map.Entry<String, String> e : expData.entrySet()) {
                dest.writeString(e.getKey());
                dest.writeString(e.getValue());
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel uses this to rebuild instances through the protected Parcel constructor and to size
     * arrays of them.
     */
    public static final Creator<DTStatInfo> CREATOR = new Creator<DTStatInfo>() {
        @Override
        public DTStatInfo createFromParcel(Parcel in) {
            return new DTStatInfo(in);
        }

        @Override
        public DTStatInfo[] newArray(int size) {
            return new DTStatInfo[size];
        }
    };

    @Override
    public String toString() {
        // Prints the same map that is reported, so fields skipped as empty or zero are absent here
        // too.
        return "DTStatInfo" + toMap();
    }
}
