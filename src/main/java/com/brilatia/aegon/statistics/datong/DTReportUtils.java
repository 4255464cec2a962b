/*
 * Builds and attaches tracking parameters for views and fragments, handing each map to
 * DatongTracker and setting reuse identifiers or click policies on VideoReportInner. Module names
 * and model types come from two sources: the "eventId" in an OpenConfig's event info, or the
 * config URL's last path segment read together with the activity on top of ActivityStack. The
 * helpers for app, card, scene and button elements each build a fresh map per call, so they share
 * no state. Query-string helpers turn maps into URL-encoded "key=value&..." strings and parse them
 * back.
 */
package com.brilatia.aegon.statistics.datong;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import com.tencent.qqlive.module.videoreport.inner.VideoReportInner;

import app.globals.ActivityStack;
import app.log.LogUtils;
import app.model2.ModuleType;

import com.brilatia.aegon.app.activity.AppDetailActivity;
import com.brilatia.aegon.helper.gson.JsonUtils;
import com.brilatia.aegon.main.base.PageOneFragment;
import com.brilatia.aegon.utils.AppLogger;
import com.brilatia.aegon.utils.HashUtils;
import com.brilatia.aegon.utils.MiscUtil;
import com.brilatia.aegon.widgets.app_icon.AppIconView;
import com.brilatia.proto.nano.AppDetailInfoProtos;
import com.brilatia.proto.nano.OpenConfigProtos;
import com.community.main.CommunityMainActivity;
import com.google.gson.reflect.TypeToken;

import params.SearchParams;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class DTReportUtils {

    /**
     * Writes both keys into the caller's map and overwrites any earlier values under them.
     */
    public static void putModuleParams(String moduleName, HashMap params, int modelType) {
        params.put("module_name", moduleName); params.put("model_type", modelType);
    }

    /**
     * Returns an empty map when the config is null, has no eventInfoV2, or lacks "eventId".
     * Otherwise it returns exactly the two entries written by putModuleParams. The capacity of 1
     * is only a sizing hint, and the map grows as needed.
     */
    public static HashMap getReportParams(OpenConfigProtos.OpenConfig openConfig) {
        HashMap<String, Object> params = new HashMap<>(1);
        if (openConfig == null) {
            return params;
        }
        Map<String, String> eventInfo = openConfig.eventInfoV2;
        if (eventInfo == null) {
            return params;
        }
        String moduleName = eventInfo.get("eventId");
        if (moduleName == null) {
            return params;
        }
        AppLogger.d("moduleName","moduleName="+moduleName);
        // Each known event id maps to a fixed pair. For example, "topics" yields the topics module
        // value with model type 1014, and several trending or 24h ids share type 1008.
        switch (moduleName) {
            case "top_countries":
                putModuleParams(ModuleType.partitionedRanking.value, params, 1012);
                break;
            case "category_app-24h":
                putModuleParams(ModuleType.popularApps24h.value, params, 1008);
                break;
            case "topic_recent-hot-games":
                putModuleParams(ModuleType.recentHotGames.value, params, 1012);
                break;
            case "topics":
                putModuleParams(ModuleType.topics.value, params, 1014);
                break;
            case "top_developers":
                putModuleParams(ModuleType.topDevelopers.value, params, 1013);
                break;
            case "topic_trending-games":
                putModuleParams(ModuleType.trendingGames.value, params, 1008);
                break;
            case "topic_trending-apps":
                putModuleParams(ModuleType.trendingApps.value, params, 1008);
                break;
            case "topic_games-on-sale":
                putModuleParams(ModuleType.gamesOnSales.value, params, 1009);
                break;
            case "topic_trending":
                putModuleParams(ModuleType.discoverApp.value, params, 1008);
                break;
            case "category_game":
                putModuleParams(ModuleType.hotGames.value, params, 1011);
                break;
            case "category_app":
                putModuleParams(ModuleType.hotApps.value, params, 1011);
                break;
            case "category_game-24h":
                putModuleParams(ModuleType.popularGames24h.value, params, 1008);
                break;
            default:
                // Ids that are not exact matches are checked by prefix. For example,
                // "top_country_game_x" gets the same pair as "top_countries" (partitionedRanking,
                // 1012). Anything else falls back to the unknown module with model type -1.
                if (moduleName.startsWith("top_country_game")) {
                    putModuleParams(ModuleType.partitionedRanking.value, params, 1012);
                } else {
                    putModuleParams(ModuleType.unknown.value, params, -1);
                }
                break;
        }
        return params;
    }

    /**
     * Returns "" for null or empty input. Otherwise it applies UTF-8 form encoding, so "a b&c"
     * becomes "a+b%26c". If encoding throws, the error is logged and the input is returned
     * unchanged.
     */
    public static String urlEncode(String str) {
        if (str == null || str.isEmpty()) {
            return "";
        }

        String data = str;
        try {
            data = URLEncoder.encode(str, StandardCharsets.UTF_8.name());
        } catch (Exception e) {
            AppLogger.error("TextUtil", "encodeStr: " + e);
        }
        return data;
    }

    /**
     * Remaps 1→2, 2→4, 3→5 and 4→3. Every other value, including 0 and negatives, becomes 1.
     */
    public static int convertModelType(int modelType) {
        switch (modelType) {
            case 1:
                return 2;
            case 2:
                return 4;
            case 3:
                return 5;
            case 4:
                return 3;
            default:
                return 1;
        }
    }

    public static boolean isSpecialSceneId(long sceneId) {
        return sceneId == -101L;
    }

    public static boolean isSpecialModuleId(long moduleId) {
        return moduleId == 6128L;
    }

    /**
     * The result depends on both the URL's last path segment and which activity is on top when
     * this is called, so the same config can give different types on different screens. It stays
     * unknown for a null config, an empty URL, a URL with no path segment, or any unmatched
     * combination.
     */
    public static ModuleType getModuleType(OpenConfigProtos.OpenConfig openConfig) {
        ModuleType type = ModuleType.unknown;
        if (openConfig == null) {
            return type;
        }
        try {
            String url = openConfig.url;
            if (TextUtils.isEmpty(url)) {
                return type;
            }
            Uri uri = Uri.parse(url);
            String lastPath = uri.getLastPathSegment();
            if (lastPath == null) {
                return type;
            }
            Activity activity = ActivityStack.getInstance().getTopActivity();
            // On the app detail screen only the path segment decides; query parameters are
            // ignored.
            if (activity instanceof AppDetailActivity) {
                if (lastPath.equals("app_similar")) {
                    type = ModuleType.similarApps;
                } else if (lastPath.equals("app_developer")) {
                    type = ModuleType.moreApps;
                } else if (lastPath.equals("topic")) {
                    type = ModuleType.discoverApp;
                } else if (lastPath.equals("app_recommend")) {
                    type = ModuleType.recommendApp;
                }
            } else if (activity instanceof CommunityMainActivity) {
                // On the community screen the "topic" path uses the topic_id query value. For
                // example, ".../topic?topic_id=trending" gives discoverApp, the same type the
                // detail screen gives for a bare "topic" path.
                if (lastPath.equals("topic")) {
                    String topicId = uri.getQueryParameter("topic_id");
                    if (TextUtils.equals(topicId, "games-on-sale")) {
                        type = ModuleType.gamesOnSales;
                    } else if (TextUtils.equals(topicId, "trending")) {
                        type = ModuleType.discoverApp;
                    } else if (TextUtils.equals(topicId, "trending-games")) {
                        type = ModuleType.trendingGames;
                    } else if (TextUtils.equals(topicId, "trending-apps")) {
                        type = ModuleType.trendingApps;
                    }
                } else if (lastPath.equals("app_category")) {
                    // The "app_category" path reads category_id instead, and only the two 24h ids
                    // are recognised.
                    String topicId = uri.getQueryParameter("category_id");
                    if (TextUtils.equals(topicId, "game-24h")) {
                        type = ModuleType.popularGames24h;
                    } else if (TextUtils.equals(topicId, "app-24h")) {
                        type = ModuleType.popularApps24h;
                    }
                }
            }
        } catch (Exception e) {
            // A thrown exception is printed and not rethrown, and the type set up to that point is
            // returned.
            e.printStackTrace();
        }
        return type;
    }

    /**
     * Parses the entry's recommendType JSON into a map, or returns null if the field is null or
     * parsing throws. The entry itself is dereferenced outside the try, so a null entry is not
     * caught here.
     */
    public static Map<String, Object> parseRecommendType(AppDetailInfoProtos.AppDetailInfo entry) {
        String recommendType = entry.recommendType;
        if (recommendType == null) return null;
        try {
            // The anonymous TypeToken subclass keeps the generic Map<String, Object> type so Gson
            // can target it.
            return (Map) JsonUtils.fromJsonType(recommendType, new TypeToken<Map<String, Object>>() {
            }.getType());
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * Works only once the fragment's view exists; before then it logs and does nothing. The scene
     * string is passed as both identifier arguments of setPageInfo.
     */
    public static void reportFragmentScene(Fragment fragment, String scene) {
        View view = fragment.getView();
        if (view == null) {
            LogUtils.logDebug("DTReportUtils","reportFragmentAsScene failed, fragment view is null");
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        // For a PageOneFragment that carries previous-page info, copies that page's scene, model
        // type, module name and positions under "source_" keys.
        if (fragment instanceof PageOneFragment) {
            SearchParams prePageInfo = ((PageOneFragment) fragment).prePageInfo;
            if (prePageInfo != null) {
                MiscUtil.putIfAbsentKey("source_scene", prePageInfo.scene, params);
                MiscUtil.putIfAbsentKey("source_model_type", prePageInfo.modelType, params);
                MiscUtil.putIfAbsentKey("source_module_name", prePageInfo.moduleName, params);
                MiscUtil.putIfAbsentKey("source_position", prePageInfo.position, params);
                MiscUtil.putIfAbsentKey("source_small_position", prePageInfo.smallPosition, params);
            }
        }
        DatongTracker.setPageInfo(view, scene, scene, params);
    }

    /**
     * This numeric-scene variant first tags the view itself as a "scene" element, then sets page
     * params carrying only the previous page's scene.
     */
    public static void reportFragmentSceneId(Fragment fragment, long scene) {
        View view = fragment.getView();
        if (view == null) {
            LogUtils.logDebug("DTReportUtils","reportFragmentAsScene failed, fragment view is null");
            return;
        }
        reportScene(view, scene);

        HashMap<String, Object> params = new HashMap<>();
        if (fragment instanceof PageOneFragment) {
            SearchParams prePageInfo = ((PageOneFragment) fragment).prePageInfo;
            if (prePageInfo != null) {
                MiscUtil.putIfAbsentKey("source_scene", prePageInfo.scene, params);
            }
        }
        DatongTracker.setPageParams(view, params);
    }

    public static void reportAppItem(View view, String packageName, int listItemPosition,String modelName) {
        // Delegates with no recommend id, is_ad fixed at 1 and package_id 0.
        reportAppItemDetail(view, packageName, listItemPosition,modelName, null, 1, 0);
    }

    public static void reportAppItemDetail(View view, String packageName, int listItemPosition,String modelName,
                                           String recommendId, int isAd, long packageId) {
        HashMap<String, Object> params = new HashMap<>();
        // Positions arrive zero-based and are reported one-based, so list index 0 is sent as 1.
        params.put("small_position", listItemPosition + 1);
        params.put("package_name", packageName);
        params.put("recommend_id", recommendId); params.put("is_ad", isAd);
        params.put("package_id", packageId);
        DatongTracker.setElementInfo(view, "app", params, false);
        String reuseIdentifier;
        // A non-empty recommend id is hashed into the reuse identifier, so the same package in two
        // recommendations counts as two elements. For example, model "hot" and package "com.x"
        // with no id give "hot_app_com.x".
        if (!TextUtils.isEmpty(recommendId)) {
            reuseIdentifier = modelName + "_app_" + packageName + "_" + HashUtils.sha1Hex(recommendId);
        } else {
            reuseIdentifier = modelName + "_app_" + packageName;
        }
        VideoReportInner.getInstance().setElementReuseIdentifier(view, reuseIdentifier);
    }

    public static void reportCardItem(View view, int modelType, String moduleName, int position, Boolean clickable) {
        // A small position of -1 means no small_position key, and the module key and recommend id
        // are left empty.
        reportCardItemDetail(view, modelType, moduleName, position, -1, clickable, "", "", 0);
    }

    public static void reportCardItemDetail(View view, int modelType, String moduleName, int position,
                                            int smallPosition, Boolean clickable, String moduleKey, String recommendId,int recMaterialType) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("model_type", modelType); params.put("module_name", moduleName);
        if (!TextUtils.isEmpty(recommendId)) {
            AppLogger.trace();
            params.put("recommend_id", recommendId);
        }
        // Position is sent one-based, but small_position below is sent exactly as passed.
        params.put("position", position + 1);
        params.put("rec_material_type",recMaterialType);
        // Only non-negative small positions are reported, so -1 acts as "absent".
        if (smallPosition > -1) {
            params.put("small_position", smallPosition);
        }
        DatongTracker.setElementInfo(view, "card", params, false);
        // Only an explicit false disables click reporting; null keeps the tracker's default
        // policy.
        if (clickable != null && !clickable) {
            VideoReportInner.getInstance().setElementClickPolicy(view, report.ReportPolicy.REPORT_NONE);
        }
        // The parts are joined without separators. For example, key "", module "topics", position
        // 2 and type 1014 give "_cardtopics21014".
        VideoReportInner.getInstance().setElementReuseIdentifier(view, moduleKey + "_card" + moduleName + position + modelType);
    }


    public static void reportSceneWithParams(View view, long scene, Map<String, Object> params) {
        // The caller's map is copied rather than modified, and the "scene" key put afterwards
        // overrides any "scene" entry it contained.
        HashMap<String, Object> sceneParams = new HashMap<>();
        if (params != null) {
            sceneParams.putAll(params);
        }
        sceneParams.put("scene", scene);
        DatongTracker.setElementInfo(view, "scene", sceneParams, false);
    }

    public static void reportScene(View view, long scene) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("scene", scene);
        DatongTracker.setElementInfo(view, "scene", params, false);
    }

    public static void reportCollectButton(View view, String appPackageName, boolean isCollectApp) {
        HashMap<String, Object> params = new HashMap<>();
        // The collect state is sent as the string "1" or "0", not as a boolean.
        params.put("collect_params", isCollectApp ? "1" : "0");
        DatongTracker.setElementInfo(view, "collect_button", params, false);
        VideoReportInner.getInstance().setElementReuseIdentifier(view, "collect_button" + appPackageName);
        // Click reporting is switched off for this button.
        VideoReportInner.getInstance().setElementClickPolicy(view, report.ReportPolicy.REPORT_NONE);
    }

    public static void reportDeveloper(AppIconView appIconView, String developer, int listItemPosition) {
        HashMap<String, Object> params = new HashMap<>();
        // Like app items, the developer's list position is reported one-based.
        params.put("small_position", listItemPosition + 1);
        params.put("developer_id", developer);
        DatongTracker.setElementInfo(appIconView, "developer", params, false);
        VideoReportInner.getInstance().setElementReuseIdentifier(appIconView, "developer" + developer);
    }

    public static void reportOpenInstallButton(String openInstallId, String packageName, View v) {
        // The open-install id and package name are the only parameters, and the reuse identifier
        // is keyed by package name alone.
        Map<String, Object> openInstallParams = new HashMap<>(); openInstallParams.put("open_install_params", openInstallId);
                openInstallParams.put("package_name",
                packageName);
        DatongTracker.setElementInfo(v, "open_install_button", openInstallParams, false);
        VideoReportInner.getInstance().setElementReuseIdentifier(v, "open_install_button" + packageName);
    }

    public static void reportRecommendCard(Activity activity, View view, OpenConfigProtos.OpenConfig openConfig) {
        // Nothing happens outside the app detail screen. Model type 1016 is used only when
        // getModuleType resolves recommendApp, meaning an "app_recommend" path while the detail
        // activity is on top; otherwise it is -1. Position is always 0 here.
        if (activity instanceof AppDetailActivity) {
            ModuleType moduleType = getModuleType(openConfig);
            int modelType = 1016;
            if (moduleType != ModuleType.recommendApp) {
                modelType = -1;
            }
            HashMap<String, Object> map = new HashMap<>(3);
            map.put("model_type", modelType); map.put("position", 0);
            map.put("module_name", moduleType.value);
            DatongTracker.setElementInfo(view, "card", map, false);
        }
    }

    /**
     * Splits on "&" and then "=", keeping only pairs with exactly two parts. For example,
     * "a=1&b&c=x=y" yields just a→"1". Keys are kept raw and values are URL-decoded, so
     * "q=hello%20world" gives "hello world". A later duplicate key overwrites an earlier one.
     */
    public static HashMap parseQueryString(String queryString) {
        HashMap<String, Object> queryMap = new HashMap<>();
        if (TextUtils.isEmpty(queryString)) {
            return queryMap;
        }
        String[] pairs = queryString.split("&");
        for (int i = 0; i < pairs.length; i++) {
            String pair = pairs[i];
            String[] keyValue = pair.split("=");
            if (keyValue.length == 2) {
                String key = keyValue[0];
                String value = keyValue[1];
                if (null == value || value.isEmpty()) {
                    value = "";
                } else {
                    try {
                        value = URLDecoder.decode(value, Charset.forName("UTF-8").name());
                    } catch (Exception e) {
                        AppLogger.error("TextUtil", "encodeStr: " + e);
                    }
                }
                queryMap.put(key, value);
            }
        }
        return queryMap;
    }

    /**
     * Returns null for a null or empty map. Entries with an empty key, a null value or an empty
     * toString are skipped, so a map where every entry is skipped yields "" rather than null. Pair
     * order follows the map's iteration order, and {"a":"x y"} gives "a=x+y".
     */
    public static String buildQueryString(Map queryMap) {
        if (queryMap == null || queryMap.isEmpty()) {
            return null;
        }

        StringBuilder stringBuilder = new StringBuilder();
        boolean isFirst = true;
        Set<Map.Entry<String, Object>> entrySet = queryMap.entrySet();

        for (Map.Entry<String, Object> entry : entrySet) {
            String key = entry.getKey();
            Object value = entry.getValue();
            if (TextUtils.isEmpty(key) || value == null || TextUtils.isEmpty(value.toString())) {
                continue;
            }
            // The flag adds "&" only between pairs that were actually written, so skipped entries
            // leave no stray separators.
            if (isFirst) {
                isFirst = false;
            } else {
                stringBuilder.append("&");
            }
            stringBuilder.append(urlEncode(key));
            stringBuilder.append("=");
            stringBuilder.append(urlEncode(value.toString()));
        }

        return stringBuilder.toString();
    }
}
