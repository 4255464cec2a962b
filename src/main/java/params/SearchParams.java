/*
 * Holds report parameters as typed fields, plus an ordered map of any other keys. Every way in
 * ends at put: create walks each given view up its parents, collecting the params the tracker
 * bound to them, lays them over the page's params and passes the result to fill, which hands each
 * entry to put; of(Map) and putAll call fill directly. put sends a known report key to its field,
 * converting the value, and any other key to the extras. toMap runs the other way, writing only
 * non-zero numbers and non-empty strings and then the extras; get, keySet and isEmpty each read a
 * freshly built toMap.
 */
package params;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.ViewParent;

import com.tencent.qqlive.module.videoreport.inner.VideoReportInner;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * The report (page/element) parameters of one place in the app: the page's scene, the card module
 * and positions, the page the user came from (source_*) and the search state. create(...) and
 * fromView(...) read them from what the DaTong tracker bound to the views, their parents and
 * their page; extra keys go into the map (put/get).
 */
public class SearchParams implements java.io.Serializable {

    public long scene;
    public long sourceScene;
    public String moduleName;
    public int modelType;
    public String position;
    public String smallPosition;
    public String recommendId;
    public int adType;
    public int isUpdate;
    public String sourceModuleName;
    public int sourceModelType;
    public String sourcePosition;
    public String sourceSmallPosition;
    public String sourceRecommendId;
    public int sourceAdType;
    /** The kind of push the page was opened from (e.g. "push_pre_regist"). */
    public String sourcePushType;
    public String searchType;
    public String searchId;
    public String searchRequestKeyword;
    public String searchInputKeyword;
    public String searchSortType;
    public String searchResultNum;
    public String searchDefaultKeyword;
    public String searchDefaultKeywordPosition;
    public String fastDownloadId;
    public String popType;
    public int activeType;

    /**
     * Holds only keys that put does not recognise, so none of them can clash with a field's key in
     * toMap; insertion order is kept.
     */
    private final Map<String, Object> extras = new LinkedHashMap<>();

    public SearchParams() {
    }

    /**
     * Each of these four factories returns a new, empty instance.
     */
    public static SearchParams create() {
        return new SearchParams();
    }

    public static SearchParams obtain() {
        return new SearchParams();
    }

    public static SearchParams newInstance() {
        return new SearchParams();
    }

    public static SearchParams newDefaultPageInfo() {
        return new SearchParams();
    }

    /**
     * Params of the given views (each one's bound params, then its parents' up to the root, the
     * nearest winning), with the page's params under them when withPage is true. The page is the
     * activity of the first view, or an Activity/Context/Fragment given among the objects.
     */
    public static SearchParams create(boolean withPage, Object... targets) {
        SearchParams p = new SearchParams();
        Map<String, Object> merged = new HashMap<>();
        Object page = null;
        // A null varargs array gives an empty result, and null elements are skipped.
        if (targets != null) {
            for (Object t : targets) {
                if (t instanceof View) {
                    Map<String, Object> chain = new HashMap<>();
                    // Starts at the view itself and climbs through getParent, querying each View's
                    // bound params.
                    for (Object v = t; v != null; v = (v instanceof View) ? ((View) v).getParent() : null) {
                        Map<String, Object> own = VideoReportInner.getInstance().getElementParams(v);
                        for (Map.Entry<String, Object> e : own.entrySet()) {
                            // The first value seen for a key is kept, so a child's value hides its
                            // parent's.
                            if (!chain.containsKey(e.getKey())) {
                                chain.put(e.getKey(), e.getValue());
                            }
                        }
                        // Stops once the parent is not a View, so the non-View root of the
                        // hierarchy is never queried.
                        if (!(v instanceof View) || !(((View) v).getParent() instanceof View)) {
                            break;
                        }
                    }
                    // Each target's chain is laid over the earlier ones, so for a key bound under
                    // two targets the later target wins.
                    merged.putAll(chain);
                    if (page == null) {
                        // Only the first target that can give a page sets it; the later ones add
                        // view params only.
                        page = activityOf(((View) t).getContext());
                    }
                } else if (t != null && page == null) {
                    // A Context that does not unwrap to an Activity leaves page null, so a later
                    // target can still supply it.
                    page = t instanceof Context ? activityOf((Context) t) : t;
                }
            }
        }
        if (withPage && page != null) {
            Map<String, Object> pageParams = VideoReportInner.getInstance().getElementParams(page);
            // The views' params go over the page's, so for a key set in both the element's value
            // is kept.
            pageParams.putAll(merged);
            merged = pageParams;
        }
        p.fill(merged);
        return p;
    }

    /**
     * fromView, fromElement and of(boolean, ...) are the same as create.
     */
    public static SearchParams fromView(boolean withPage, Object... targets) {
        return create(withPage, targets);
    }

    public static SearchParams fromElement(boolean withPage, Object... targets) {
        return create(withPage, targets);
    }

    public static SearchParams of(boolean withPage, Object... targets) {
        return create(withPage, targets);
    }

    public static SearchParams of(Map<String, ?> params) {
        SearchParams p = new SearchParams();
        if (params != null) {
            p.fill(params);
        }
        return p;
    }

    /**
     * Unwraps ContextWrapper layers until an Activity is found; a context with no Activity in its
     * chain, such as the application context, gives null.
     */
    private static Activity activityOf(Context context) {
        Context c = context;
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) {
                return (Activity) c;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    private static String str(Object v) {
        return v == null ? null : String.valueOf(v);
    }

    /**
     * A Number is truncated (3.7 gives 3); anything else is trimmed and parsed, so " 12 " gives
     * 12, and null or unparsable text gives def.
     */
    private static long asLong(Object v, long def) {
        if (v instanceof Number) {
            return ((Number) v).longValue();
        }
        try {
            return v == null ? def : Long.parseLong(String.valueOf(v).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** Reads the known keys into the fields; the rest go to the extras. */
    public void fill(Map<String, ?> params) {
        for (Map.Entry<String, ?> e : params.entrySet()) {
            put(e.getKey(), e.getValue());
        }
    }

    /** Sets one param: a known key fills its field, any other is kept as an extra. */
    public SearchParams put(String key, Object value) {
        // A null key is dropped and the instance stays unchanged.
        if (key == null) {
            return this;
        }
        switch (key) {
            // Numeric keys pass the field's current value as the default, so null or non-numeric
            // input leaves the field as it was.
            case "scene": scene = asLong(value, scene); break;
            case "source_scene": sourceScene = asLong(value, sourceScene); break;
            // String keys take the value as is: a null value clears the field, and any other
            // object is stored as its String.valueOf text.
            case "module_name": moduleName = str(value); break;
            // The parsed long is narrowed to int, so only its low 32 bits are kept.
            case "model_type": modelType = (int) asLong(value, modelType); break;
            case "position": position = str(value); break;
            case "small_position": smallPosition = str(value); break;
            case "recommend_id": recommendId = str(value); break;
            case "ad_type": adType = (int) asLong(value, adType); break;
            case "source_module_name": sourceModuleName = str(value); break;
            case "source_model_type": sourceModelType = (int) asLong(value, sourceModelType); break;
            case "source_position": sourcePosition = str(value); break;
            case "source_small_position": sourceSmallPosition = str(value); break;
            case "source_recommend_id": sourceRecommendId = str(value); break;
            case "source_ad_type": sourceAdType = (int) asLong(value, sourceAdType); break;
            case "source_push_type": sourcePushType = str(value); break;
            case "search_type": searchType = str(value); break;
            case "search_id": searchId = str(value); break;
            case "search_request_keyword": searchRequestKeyword = str(value); break;
            case "search_input_keyword": searchInputKeyword = str(value); break;
            case "search_sort_type": searchSortType = str(value); break;
            case "search_result_num": searchResultNum = str(value); break;
            case "search_default_keyword": searchDefaultKeyword = str(value); break;
            case "search_default_keyword_position": searchDefaultKeywordPosition = str(value); break;
            // Unknown keys keep their value object unchanged, null included.
            default: extras.put(key, value); break;
        }
        return this;
    }

    public SearchParams putAll(Map<String, ?> params) {
        if (params != null) {
            fill(params);
        }
        return this;
    }

    /**
     * Rebuilds the whole map on each call; a known key whose field is zero or empty gives null,
     * the same as a key never set.
     */
    public Object get(String key) {
        return toMap().get(key);
    }

    public Set<String> keySet() {
        return toMap().keySet();
    }

    public Set<String> keys() {
        return keySet();
    }

    public boolean isEmpty() {
        return toMap().isEmpty();
    }

    /**
     * Null and empty strings are both left out, so an empty value cannot be told from an unset
     * one.
     */
    private static void putIf(Map<String, Object> m, String key, String value) {
        if (value != null && !value.isEmpty()) {
            m.put(key, value);
        }
    }

    /** All set params under their report keys (numbers only when non-zero). */
    public Map<String, Object> toMap() {
        Map<String, Object> m = new LinkedHashMap<>();
        // Zero counts as unset here, so a scene of 0 is not written; passing toMap through of(Map)
        // keeps every value except those zeros and empty strings.
        if (scene != 0) m.put("scene", scene);
        if (sourceScene != 0) m.put("source_scene", sourceScene);
        putIf(m, "module_name", moduleName);
        if (modelType != 0) m.put("model_type", modelType);
        putIf(m, "position", position);
        putIf(m, "small_position", smallPosition);
        putIf(m, "recommend_id", recommendId);
        if (adType != 0) m.put("ad_type", adType);
        putIf(m, "source_module_name", sourceModuleName);
        if (sourceModelType != 0) m.put("source_model_type", sourceModelType);
        putIf(m, "source_position", sourcePosition);
        putIf(m, "source_small_position", sourceSmallPosition);
        putIf(m, "source_recommend_id", sourceRecommendId);
        if (sourceAdType != 0) m.put("source_ad_type", sourceAdType);
        putIf(m, "source_push_type", sourcePushType);
        putIf(m, "search_type", searchType);
        putIf(m, "search_id", searchId);
        putIf(m, "search_request_keyword", searchRequestKeyword);
        putIf(m, "search_input_keyword", searchInputKeyword);
        putIf(m, "search_sort_type", searchSortType);
        putIf(m, "search_result_num", searchResultNum);
        putIf(m, "search_default_keyword", searchDefaultKeyword);
        putIf(m, "search_default_keyword_position", searchDefaultKeywordPosition);
        // Extras come after all the field keys, in the order they were first put.
        m.putAll(extras);
        return m;
    }

    @Override
    public String toString() {
        return "SearchParams" + toMap();
    }
}
