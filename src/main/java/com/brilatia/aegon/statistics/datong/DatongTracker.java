/*
 * Apart from pageParams, each public method is a one-line alias for one of four paths. bind
 * attaches the parsed id and params to the element. report binds and then sends an event.
 * collectParams returns an element's params merged with the given ones, and pageParamsOf does the
 * same for the element's page. Every path starts with parse, which sorts the untyped arguments
 * into a Call by type and position, so an alias's name never changes what is bound. The class
 * keeps no state of its own; reads and writes go through the VideoReportInner singleton.
 */
package com.brilatia.aegon.statistics.datong;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.brilatia.aegon.statistics.datong.element.DTStatInfo;
import com.tencent.qqlive.module.videoreport.inner.VideoReportInner;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import log.Logger2;
import params.SearchParams;

/**
 * The app's front to DaTong reporting (VideoReportInner). Every call is read by its arguments'
 * types: an element (View, page, any object) first, or an event name (String) first; then an
 * element id (String), params (Map, Bundle, DTStatInfo, SearchParams; merged in order) and a reuse
 * flag (Boolean). The bind-style calls attach the id and params to the element; the report-style
 * calls (report*, track*, log*) also report an event: the given name, else "clck" for click-like
 * calls, "imp" for exposure-like ones, else the call's name. An event carries the element's
 * bound params, its id as "eid", and the given params; a DatongEventCallback among the arguments
 * runs once the event is reported.
 */
@SuppressWarnings("unchecked")
public final class DatongTracker {

    /** Work to run when a DaTong event fires. */
    public interface DatongEventCallback {
        /**
         * Runs synchronously on the calling thread, right after the event has been handed to
         * reportEvent.
         */
        void onEvent();
    }

    public static final Logger2 logger = new Logger2("DatongTracker");

    private DatongTracker() {
    }

    /** Parsed call arguments. */
    static final class Call {
        /**
         * The first argument that matches none of the known types. Later such arguments are
         * dropped, so an element must come before any other unrecognised object.
         */
        Object element;
        /**
         * Set only when a String is the very first argument. A null first argument uses up that
         * slot: ("imp", view) names an event, but (null, "imp") makes "imp" the element id.
         */
        String eventName;
        /**
         * The first String after the first argument; any further Strings are ignored.
         */
        String elementId;
        /**
         * Null when no Boolean is given; when several are given, the last one wins.
         */
        Boolean reuse;
        /**
         * If several callbacks are passed, only the last is kept; bind-style calls never run it.
         */
        DatongEventCallback callback;
        /**
         * Merged in argument order, so a later Map, Bundle or info object overwrites an earlier
         * one's value for the same key.
         */
        final Map<String, Object> params = new HashMap<>();
    }

    /**
     * Example: (view, "btn_ok", map, true) gives element view, elementId "btn_ok", the map's
     * entries and reuse true. ("clck", view, "btn_ok") gives eventName "clck" with the same
     * element and id. Type checks run in the order shown, so an object that is both a Map and a
     * DatongEventCallback counts only as a Map.
     */
    static Call parse(Object[] args) {
        Call c = new Call();
        // A null array yields an empty Call: bind then does nothing, and report sends its fallback
        // event with no element.
        if (args == null) {
            return c;
        }
        boolean first = true;
        for (Object a : args) {
            if (a == null) {
                first = false;
                continue;
            }
            if (a instanceof String) {
                if (first) {
                    c.eventName = (String) a;
                } else if (c.elementId == null) {
                    c.elementId = (String) a;
                }
            } else if (a instanceof Map) {
                for (Map.Entry<?, ?> e : ((Map<?, ?>) a).entrySet()) {
                    // Keys go through String.valueOf, so a null key becomes "null" and any
                    // non-String key becomes its toString text.
                    c.params.put(String.valueOf(e.getKey()), e.getValue());
                }
            } else if (a instanceof Bundle) {
                Bundle b = (Bundle) a;
                for (String k : b.keySet()) {
                    c.params.put(k, b.get(k));
                }
            } else if (a instanceof DTStatInfo) {
                c.params.putAll(((DTStatInfo) a).toMap());
            } else if (a instanceof SearchParams) {
                c.params.putAll(((SearchParams) a).toMap());
            } else if (a instanceof Boolean) {
                c.reuse = (Boolean) a;
            } else if (a instanceof DatongEventCallback) {
                c.callback = (DatongEventCallback) a;
            } else if (a instanceof Number) {
                // positions carry no element
            } else if (c.element == null) {
                c.element = a;
            }
            first = false;
        }
        return c;
    }

    /**
     * Binding never reports an event and ignores both eventName and callback.
     */
    static void bind(Object[] args) {
        Call c = parse(args);
        bindCall(c);
    }

    private static void bindCall(Call c) {
        if (c.element == null) {
            return;
        }
        VideoReportInner inner = VideoReportInner.getInstance();
        String id = c.elementId;
        // Without an element id, neither the id nor the reuse identifier is set, even when reuse
        // is true; the params are still bound.
        if (id != null) {
            inner.setElementId(c.element, id);
            if (Boolean.TRUE.equals(c.reuse)) {
                inner.setElementReuseIdentifier(c.element, id);
            }
        }
        // An empty param set leaves setElementParams uncalled, so params bound earlier stay as
        // they were.
        if (!c.params.isEmpty()) {
            inner.setElementParams(c.element, c.params);
        }
    }

    /**
     * A case-insensitive substring test, with click and button checked first.
     * "reportOpenInstallButton" gives "clck" and "trackImpression" gives "imp". "reportCard" and
     * "trace" match nothing, so they are sent under their own names.
     */
    static String eventNameFor(String call) {
        String low = call.toLowerCase(Locale.ROOT);
        if (low.contains("click") || low.contains("button")) {
            return "clck";
        }
        if (low.contains("expos") || low.contains("imp") || low.contains("show") || low.contains("view")) {
            return "imp";
        }
        return call;
    }

    static void report(String call, Object[] args) {
        Call c = parse(args);
        // Binding first puts this call's id and params on the element before they are read back
        // below, so even the first report of an element carries them.
        bindCall(c);
        VideoReportInner inner = VideoReportInner.getInstance();
        Map<String, Object> params = new HashMap<>();
        // With no element, the event carries only the given params and no "eid".
        if (c.element != null) {
            params.putAll(inner.getElementParams(c.element));
            String eid = inner.getElementId(c.element);
            if (eid != null) {
                params.put("eid", eid);
            }
        }
        // Given params go in last, so a given key, "eid" included, overrides the element's bound
        // value.
        params.putAll(c.params);
        String event = c.eventName != null ? c.eventName : eventNameFor(call);
        inner.reportEvent(event, c.element, params);
        if (c.callback != null) {
            c.callback.onEvent();
        }
    }

    /** The params bound to the element (its own over its parents'), plus the given ones. */
    static Map<String, Object> collectParams(Object[] args) {
        // A View's params come from SearchParams.create(false, view); any other element is read
        // straight from VideoReportInner. The given params are put last and win.
        Call c = parse(args);
        Map<String, Object> params = new HashMap<>();
        if (c.element instanceof View) {
            params.putAll(SearchParams.create(false, c.element).toMap());
        } else if (c.element != null) {
            params.putAll(VideoReportInner.getInstance().getElementParams(c.element));
        }
        params.putAll(c.params);
        return params;
    }

    /**
     * Walks a View or Context up to its Activity. A View is swapped for its Context, then
     * ContextWrapper bases are unwrapped until an Activity or a non-wrapper context is reached.
     * For a view inflated with a ContextThemeWrapper around an Activity, the result is that
     * Activity. Null, a Fragment or any other object is returned unchanged.
     */
    static Object pageOf(Object target) {
        Object t = target;
        if (t instanceof View) {
            t = ((View) t).getContext();
        }
        while (t instanceof ContextWrapper && !(t instanceof Activity)) {
            t = ((ContextWrapper) t).getBaseContext();
        }
        return t;
    }

    /** The page params of the page that the element, context or fragment belongs to. */
    static SearchParams pageParamsOf(Object[] args) {
        Call c = parse(args);
        // A Fragment is read as its own page; anything else goes through pageOf. The given params
        // are then added over the page's params.
        Object page = c.element instanceof Fragment ? c.element : pageOf(c.element);
        SearchParams p = SearchParams.of(VideoReportInner.getInstance().getElementParams(page));
        p.putAll(c.params);
        return p;
    }

    /** The page info (params) of the page of the element or context. */
    public static SearchParams getPageId(Object... args) {
        // Returns the page's params, not an id: the same result as getPageInfo, getStatInfo and
        // the other pageParamsOf aliases.
        return pageParamsOf(args);
    }

    /** True when params were bound to the page of the element or context. */
    public static boolean pageParams(Object... args) {
        Call c = parse(args);
        Object page = pageOf(c.element);
        // False when no element is given, since pageOf(null) is null, or when nothing is bound to
        // the page.
        return page != null && !VideoReportInner.getInstance().getElementParams(page).isEmpty();
    }

    /**
     * In the bind-style aliases the method name plays no part. setPageId(activity, "id") and
     * bindScene(activity, "id") bind the same id to the same element, and neither reports an
     * event.
     */
    public static void addElementParams(Object... args) {
        bind(args);
    }
    public static void attachTrack(Object... args) {
        bind(args);
    }
    public static void attachTrackParams(Object... args) {
        bind(args);
    }
    public static void bindElement(Object... args) {
        bind(args);
    }
    public static void bindElementId(Object... args) {
        bind(args);
    }
    public static void bindElementParams(Object... args) {
        bind(args);
    }
    public static void bindElementReport(Object... args) {
        bind(args);
    }
    public static void bindElementWithParams(Object... args) {
        bind(args);
    }
    public static void bindExposeTracker(Object... args) {
        bind(args);
    }
    public static void bindExposure(Object... args) {
        bind(args);
    }
    /**
     * A page is bound like any element: the Activity or Fragment passed in is the element, and
     * pageParamsOf later reads its params back.
     */
    public static void bindPage(Object... args) {
        bind(args);
    }
    public static void bindPageAnchor(Object... args) {
        bind(args);
    }
    public static void bindPageParams(Object... args) {
        bind(args);
    }
    public static void bindParams(Object... args) {
        bind(args);
    }
    public static void bindParent(Object... args) {
        bind(args);
    }
    public static void bindReport(Object... args) {
        bind(args);
    }
    public static void bindReportParams(Object... args) {
        bind(args);
    }
    /**
     * The reuse identifier is set only when a true Boolean and an element id are both passed; the
     * name alone sets nothing.
     */
    public static void bindReuseView(Object... args) {
        bind(args);
    }
    public static void bindScene(Object... args) {
        bind(args);
    }
    public static void bindSimpleElement(Object... args) {
        bind(args);
    }
    public static void bindTrack(Object... args) {
        bind(args);
    }
    public static void bindTracking(Object... args) {
        bind(args);
    }
    public static void bindViewReport(Object... args) {
        bind(args);
    }
    public static void bindVirtualCategory(Object... args) {
        bind(args);
    }
    public static void bindVirtualCategoryAndPosition(Object... args) {
        bind(args);
    }
    public static SearchParams buildSearchParams(Object... args) {
        return pageParamsOf(args);
    }
    /**
     * The name is only the fallback event name: "collectButton" gives "clck", and a String passed
     * first replaces it.
     */
    public static void collectButton(Object... args) {
        report("collectButton", args);
    }
    /**
     * The unchecked cast lets the caller pick K and V. Entries are not converted, so a mismatched
     * type fails only when an entry is read.
     */
    public static <K, V> Map<K, V> commonParams(Object... args) {
        return (Map<K, V>) collectParams(args);
    }
    public static SearchParams createReportInfo(Object... args) {
        return pageParamsOf(args);
    }
    public static SearchParams createSearchParams(Object... args) {
        return pageParamsOf(args);
    }
    /**
     * Click is tested before exposure, so this sends "clck" unless a String comes first.
     */
    public static void exposureOrClick(Object... args) {
        report("exposureOrClick", args);
    }
    public static <K, V> Map<K, V> getAllParams(Object... args) {
        return (Map<K, V>) collectParams(args);
    }
    public static <K, V> Map<K, V> getCustomData(Object... args) {
        return (Map<K, V>) collectParams(args);
    }
    public static <K, V> Map<K, V> getElementData(Object... args) {
        return (Map<K, V>) collectParams(args);
    }
    public static <K, V> Map<K, V> getElementParams(Object... args) {
        return (Map<K, V>) collectParams(args);
    }
    public static <K, V> Map<K, V> getGlobalParams(Object... args) {
        return (Map<K, V>) collectParams(args);
    }
    public static SearchParams getPageInfo(Object... args) {
        return pageParamsOf(args);
    }
    public static SearchParams getPageStatInfo(Object... args) {
        return pageParamsOf(args);
    }
    public static <K, V> Map<K, V> getReportParams(Object... args) {
        return (Map<K, V>) collectParams(args);
    }
    public static SearchParams getStatInfo(Object... args) {
        return pageParamsOf(args);
    }
    public static <K, V> Map<K, V> getTrackMap(Object... args) {
        return (Map<K, V>) collectParams(args);
    }
    public static <K, V> Map<K, V> getViewParams(Object... args) {
        return (Map<K, V>) collectParams(args);
    }
    public static <K, V> Map<K, V> getViewReportParams(Object... args) {
        return (Map<K, V>) collectParams(args);
    }
    /**
     * Sent as "logEvent" unless a String comes first, since the name contains no click or exposure
     * word.
     */
    public static void logEvent(Object... args) {
        report("logEvent", args);
    }
    public static void putExtraParams(Object... args) {
        bind(args);
    }
    public static void putParam(Object... args) {
        bind(args);
    }
    public static void putPublicParam(Object... args) {
        bind(args);
    }
    public static void putReportParams(Object... args) {
        bind(args);
    }
    public static void putTrackParams(Object... args) {
        bind(args);
    }
    /**
     * Binds the given id and params like the other aliases; with no element among the arguments it
     * does nothing.
     */
    public static void refresh(Object... args) {
        bind(args);
    }
    public static void refreshReport(Object... args) {
        bind(args);
    }
    /**
     * Inside this package, report("name", array) with an Object[] second argument resolves to the
     * two-argument report above, not to this varargs method. The String then becomes the fallback
     * event name.
     */
    public static void report(Object... args) {
        report("report", args);
    }
    public static void reportButton(Object... args) {
        report("reportButton", args);
    }
    public static void reportButtonClick(Object... args) {
        report("reportButtonClick", args);
    }
    public static void reportButtonWithParams(Object... args) {
        report("reportButtonWithParams", args);
    }
    public static void reportCard(Object... args) {
        report("reportCard", args);
    }
    public static void reportClick(Object... args) {
        report("reportClick", args);
    }
    public static void reportCollectButton(Object... args) {
        report("reportCollectButton", args);
    }
    public static void reportCustomEvent(Object... args) {
        report("reportCustomEvent", args);
    }
    public static void reportElement(Object... args) {
        report("reportElement", args);
    }
    public static void reportElementClick(Object... args) {
        report("reportElementClick", args);
    }
    public static void reportElementEvent(Object... args) {
        report("reportElementEvent", args);
    }
    public static void reportElementExposure(Object... args) {
        report("reportElementExposure", args);
    }
    public static void reportElementWithParams(Object... args) {
        report("reportElementWithParams", args);
    }
    public static void reportEvent(Object... args) {
        report("reportEvent", args);
    }
    public static void reportExposure(Object... args) {
        report("reportExposure", args);
    }
    public static void reportExtras(Object... args) {
        report("reportExtras", args);
    }
    /**
     * The name holds no click or exposure word, so the event is named "reportFragmentScene". A
     * Fragment passed here is the element itself, not resolved to its Activity.
     */
    public static void reportFragmentScene(Object... args) {
        report("reportFragmentScene", args);
    }
    public static void reportOpenInstallButton(Object... args) {
        report("reportOpenInstallButton", args);
    }
    public static void reportPage(Object... args) {
        report("reportPage", args);
    }
    public static void reportPageExposure(Object... args) {
        report("reportPageExposure", args);
    }
    public static void reportParams(Object... args) {
        report("reportParams", args);
    }
    public static void reportRecommendCard(Object... args) {
        report("reportRecommendCard", args);
    }
    public static void reportRecyclerView(Object... args) {
        report("reportRecyclerView", args);
    }
    public static void reportScroll(Object... args) {
        report("reportScroll", args);
    }
    public static void reportShow(Object... args) {
        report("reportShow", args);
    }
    public static void reportSourcePower(Object... args) {
        report("reportSourcePower", args);
    }
    /**
     * Every reportView* and trackView* alias matches "view", so each is sent as "imp" unless a
     * String comes first; reportViewEvent is included.
     */
    public static void reportView(Object... args) {
        report("reportView", args);
    }
    public static void reportViewAttached(Object... args) {
        report("reportViewAttached", args);
    }
    public static void reportViewEvent(Object... args) {
        report("reportViewEvent", args);
    }
    public static void reportViewExposure(Object... args) {
        report("reportViewExposure", args);
    }
    public static void reportWithParams(Object... args) {
        report("reportWithParams", args);
    }
    public static void resetTrack(Object... args) {
        bind(args);
    }
    public static void scanElementParams(Object... args) {
        bind(args);
    }
    public static void setCardParams(Object... args) {
        bind(args);
    }
    public static void setElement(Object... args) {
        bind(args);
    }
    public static void setElementId(Object... args) {
        bind(args);
    }
    public static void setElementIdWithParams(Object... args) {
        bind(args);
    }
    public static void setElementInfo(Object... args) {
        bind(args);
    }
    public static void setElementParams(Object... args) {
        bind(args);
    }
    public static void setElementReport(Object... args) {
        bind(args);
    }
    public static void setElementReportParams(Object... args) {
        bind(args);
    }
    public static void setElementReuseIdentifier(Object... args) {
        bind(args);
    }
    public static void setElementSource(Object... args) {
        bind(args);
    }
    public static void setExtraParams(Object... args) {
        bind(args);
    }
    public static void setPageId(Object... args) {
        bind(args);
    }
    public static void setPageInfo(Object... args) {
        bind(args);
    }
    public static void setPageParams(Object... args) {
        bind(args);
    }
    public static void setPageReportParams(Object... args) {
        bind(args);
    }
    public static void setParams(Object... args) {
        bind(args);
    }
    public static void setParentView(Object... args) {
        bind(args);
    }
    public static void setPublicParam(Object... args) {
        bind(args);
    }
    public static void setReportElement(Object... args) {
        bind(args);
    }
    public static void setReportParams(Object... args) {
        bind(args);
    }
    public static void setTag(Object... args) {
        bind(args);
    }
    public static void setTrackMap(Object... args) {
        bind(args);
    }
    public static void setTrackParams(Object... args) {
        bind(args);
    }
    public static void setTrackTag(Object... args) {
        bind(args);
    }
    public static void setTrackTarget(Object... args) {
        bind(args);
    }
    public static void setViewParams(Object... args) {
        bind(args);
    }
    public static void trace(Object... args) {
        report("trace", args);
    }
    public static void track(Object... args) {
        report("track", args);
    }
    public static void trackButton(Object... args) {
        report("trackButton", args);
    }
    public static void trackChange(Object... args) {
        report("trackChange", args);
    }
    public static void trackClick(Object... args) {
        report("trackClick", args);
    }
    public static void trackElement(Object... args) {
        report("trackElement", args);
    }
    public static void trackElementClick(Object... args) {
        report("trackElementClick", args);
    }
    public static void trackEvent(Object... args) {
        report("trackEvent", args);
    }
    public static void trackExpose(Object... args) {
        report("trackExpose", args);
    }
    public static void trackExposure(Object... args) {
        report("trackExposure", args);
    }
    /**
     * Reported as "trackGoogleServices", because none of click, button, expos, imp, show or view
     * appears in the name.
     */
    public static void trackGoogleServices(Object... args) {
        report("trackGoogleServices", args);
    }
    public static void trackImpression(Object... args) {
        report("trackImpression", args);
    }
    public static void trackPage(Object... args) {
        report("trackPage", args);
    }
    public static void trackPageEvent(Object... args) {
        report("trackPageEvent", args);
    }
    public static void trackPageView(Object... args) {
        report("trackPageView", args);
    }
    public static void trackParams(Object... args) {
        report("trackParams", args);
    }
    public static void trackPopup(Object... args) {
        report("trackPopup", args);
    }
    public static void trackRecyclerView(Object... args) {
        report("trackRecyclerView", args);
    }
    public static void trackView(Object... args) {
        report("trackView", args);
    }
    public static void trackViews(Object... args) {
        report("trackViews", args);
    }
    /**
     * Reports one event for the single parsed element; no child views are walked.
     */
    public static void traverseExposure(Object... args) {
        report("traverseExposure", args);
    }
    public static void updateElementParams(Object... args) {
        bind(args);
    }
}
