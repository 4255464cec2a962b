/*
 * Supplies the app's page layout configuration from a single process-wide instance that holds the
 * application context and an in-memory copy of the base config response. getBaseConfig returns
 * that copy, or else decodes a hex string kept in shared preferences, and saveBaseConfig writes
 * such a string. updateClientConfigAsync and requestAllTabs send requests whose handlers receive
 * this instance. getPageConfig takes the page config from a stored response when one can be read,
 * and otherwise builds a built-in layout from CMS and tab entries through PageConfigBuilder.
 * getInstance must run before the instance methods, since they read the context it sets.
 */
package com.brilatia.aegon.app.client;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import androidx.collection.SimpleArrayMap;
import androidx.collection.ArrayMap;
import com.brilatia.aegon.main.activity.AppStartCallbacks;
import com.brilatia.aegon.main.activity.RecommendStatusListener;
import com.brilatia.aegon.network.NetworkApi;
import com.brilatia.aegon.network.server.ServerUtils2;
import com.brilatia.aegon.utils.MediaUtils;
import com.brilatia.proto.nano.ConfigBaseProtos;
import com.brilatia.proto.nano.OpenConfigProtos;
import com.brilatia.proto.nano.UserRequestProtos;
import com.zendedex.community.R;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import app.globals.AppBootstrap;
import app.log.LogUtils;

import java.util.ArrayList;
import java.util.TimeZone;

public final class ClientConfigManager {
    /**
     * Volatile so that the unsynchronized null check in getInstance sees a fully constructed
     * instance published by another thread.
     */
    public static volatile ClientConfigManager instance;
    public static String sessionId = com.google.android.gms.measurement.internal.p0_2.f();
    public static final String storeUrl;
    public static String deviceKey;
    public static String fallbackUrl;
    public static final String customerServiceUrl;
    /**
     * Application context set once by getInstance; buildPageConfig, getPageConfig, saveBaseConfig
     * and the request methods all read it, so it must be set before they run.
     */
    public Context context;
    /**
     * In-memory copy of the parsed base config; only getBaseConfig sets it, after a successful
     * parse, and saveBaseConfig does not replace it.
     */
    public ConfigBaseProtos.ConfigBaseResponse baseResponse;

    static {
        storeUrl = "https://store.example";
        deviceKey = com.google.android.gms.measurement.internal.p0_2.f();
        fallbackUrl = "https://www.qq.com";
        customerServiceUrl = "https://support.example/s/overseas/chath5/index.html?product=APP&typeId=2&disable_pull_refresh=1";
        // A static block runs once, on the class's first use, so the community bootstrap runs
        // then, after the URL and key fields above are assigned.
        AppBootstrap.initCommunity();
    }

    /**
     * Builds a "CMS" entry with a single "eventId" event-info pair, empty click and share URLs,
     * and a URL built from the relative path; titleRes is resolved with the given context, so it
     * must be a string resource id.
     */
    public static OpenConfigProtos.OpenConfig createCmsConfig(Context context, int titleRes, boolean noLoading, String eventId, String path) {
        ArrayMap<String, String> eventInfo = new ArrayMap<>();
        eventInfo.put("eventId", eventId);
        OpenConfigProtos.OpenConfig config = new OpenConfigProtos.OpenConfig();
        config.eventInfoV2 = eventInfo;
        config.clickUrl = "";
        config.noLoading = noLoading;
        config.noLoadingTop = false;
        config.shareUrl = "";
        config.supportUrlVar = false;
        config.title = context.getString(titleRes);
        config.type = "CMS";
        config.url = NetworkApi.buildUrl(path, null, null);
        return config;
    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two racing threads from each creating one. Only the application context is
     * kept, so an activity passed in is not retained; the first caller's context wins and later
     * arguments are ignored.
     */
    public static ClientConfigManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ClientConfigManager.class) {
                Context appContext = context.getApplicationContext();
                if (instance == null) {
                    ClientConfigManager manager = new ClientConfigManager();
                    manager.context = appContext;
                    instance = manager;
                }
            }
        }
        return instance;
    }

    /**
     * Returns a path-free query string prefixed with "/", such as
     * "/?page_no=1&page_size=20&topic_id=pre-register", for callers to append to a CMS path;
     * ArrayMap iterates in its own key order, so the parameters may not follow the put order.
     */
    public static String buildTopicQuery() {
        Uri.Builder builder = new Uri.Builder();
        SimpleArrayMap params = new ArrayMap<>(3);
        params.put("page_no", "1");
        params.put("page_size", "20");
        params.put("topic_id", "pre-register");
        for (int i = 0; i < params.size(); i++) {
            builder.appendQueryParameter((String) params.keyAt(i), (String) params.valueAt(i));
        }
        // String concatenation calls the builder's toString, which builds the URI; with no scheme,
        // authority or path, that is just "?" plus the encoded query.
        return "/" + builder;
    }

    /**
     * Like createCmsConfig, but the type is supplied, noLoading is always true and clickUrl keeps
     * its default; note that the context is the second argument here.
     */
    public static OpenConfigProtos.OpenConfig createTabConfig(int titleRes, Context context, String eventId, String path, String type) {
        ArrayMap<String, String> eventInfo = new ArrayMap<>();
        eventInfo.put("eventId", eventId);
        OpenConfigProtos.OpenConfig config = new OpenConfigProtos.OpenConfig();
        config.eventInfoV2 = eventInfo;
        config.noLoading = true;
        config.noLoadingTop = false;
        config.shareUrl = "";
        config.supportUrlVar = false;
        config.title = context.getString(titleRes);
        config.type = type;
        config.url = NetworkApi.buildUrl(path, null, null);
        return config;
    }

    /**
     * Looks in three places in order: the in-memory copy, then the hex string under "base_config"
     * in the "client_base_config" preferences, which it then parses. It returns null for a null
     * context, a missing or empty string, or bytes that fail to parse. A failed parse is not
     * cached, so every later call reads and parses the stored string again.
     */
    public final ConfigBaseProtos.ConfigBaseResponse getBaseConfig(Context context) {
        if (context == null) {
            return null;
        }
        ConfigBaseProtos.ConfigBaseResponse cached = this.baseResponse;
        if (cached != null) {
            return cached;
        }
        SharedPreferences prefs = context.getSharedPreferences("client_base_config", Context.MODE_PRIVATE);
        String hex = prefs.getString("base_config", null);
        if (TextUtils.isEmpty(hex)) {
            return null;
        }
        // The stored form is hex text of the serialized message, the same form saveBaseConfig
        // writes with bytesToHex.
        byte[] bytes = MediaUtils.hexToBytes(hex);
        try {
            ConfigBaseProtos.ConfigBaseResponse parsed = ConfigBaseProtos.ConfigBaseResponse.parseFrom(bytes);
            this.baseResponse = parsed;
            return parsed;
        } catch (InvalidProtocolBufferNanoException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Builds the built-in layout: four home entries (featured, news, videos and the "Community"
     * headline), a selection of top tabs, and two casual entries, message feed then mini games,
     * whose titles are upper-cased.
     */
    public final ConfigBaseProtos.PageConfig buildPageConfig(Context context) {
        OpenConfigProtos.OpenConfig homeFeatured = createCmsConfig(context, R.string.featured, true, "custom_home_featured", "cms/custom_page");
        OpenConfigProtos.OpenConfig homeNews = createCmsConfig(context, R.string.news, false, "home_news", "cms/comment_news");
        OpenConfigProtos.OpenConfig homeVideos = createCmsConfig(context, R.string.videos, false, "home_tube", "cms/comment_tube");
        ArrayMap<String, String> squareEventInfo = new ArrayMap<>();
        squareEventInfo.put("eventId", "top_square");
        OpenConfigProtos.OpenConfig homeTop = new OpenConfigProtos.OpenConfig();
        homeTop.eventInfoV2 = squareEventInfo;
        homeTop.clickUrl = "";
        homeTop.noLoading = false;
        homeTop.noLoadingTop = false;
        homeTop.shareUrl = "";
        homeTop.supportUrlVar = false;
        homeTop.title = context.getString(R.string.headline);
        homeTop.type = "Community";
        homeTop.url = NetworkApi.buildUrl("cms/ai_headline", null, null);
        OpenConfigProtos.OpenConfig topFeatured = createTabConfig(R.string.featured, context, "top_featured", "cms/init", "CMS");
        OpenConfigProtos.OpenConfig topRankings = createTabConfig(R.string.ranking, context, "top_tops", "cms/tops", "CMS");
        // The pre-register tab carries two nested pages, a banner list and the topic detail, both
        // with the same topic query, e.g. "cms/topic_app_banner_list/?..." and "cms/topic/?...".
        OpenConfigProtos.OpenConfig topPreRegister = createTabConfig(R.string.pre_register_bt, context, "custom_pre_register", "cms/topic" + ClientConfigManager.buildTopicQuery(), "PreRegister");
        String topicListPath = "cms/topic_app_banner_list" + ClientConfigManager.buildTopicQuery();
        // The nested pre-register entries take their titles from this.context rather than from the
        // argument.
        OpenConfigProtos.OpenConfig topPreRegister3 = createTabConfig(R.string.pre_register_bt, this.context, "custom_pre_register", topicListPath, "CMS");
        String topicDetailPath = "cms/topic" + ClientConfigManager.buildTopicQuery();
        topPreRegister.pageConfigs = new OpenConfigProtos.OpenConfig[]{topPreRegister3, createTabConfig(R.string.pre_register_bt, this.context, "custom_pre_register", topicDetailPath, "CMS")};
        OpenConfigProtos.OpenConfig topCategory = createTabConfig(R.string.categories, context, "top_categories", "cms/category_all", "CMS");
        OpenConfigProtos.OpenConfig casualMiniGames = new OpenConfigProtos.OpenConfig();
        casualMiniGames.title = this.context.getString(R.string.mini_game).toUpperCase();
        casualMiniGames.type = "MiniGames";
        OpenConfigProtos.OpenConfig casualCommunity = new OpenConfigProtos.OpenConfig();
        casualCommunity.title = this.context.getString(R.string.casual).toUpperCase();
        casualCommunity.type = "MessageFeed";
        // The layout is chosen by comparing the literal "default" with "tab" and with "button":
        // "tab" puts featured, rankings, pre-register and categories on top, "button" keeps only
        // featured, and the last branch uses featured, rankings and categories.
        if (TextUtils.equals("default", "tab")) {
            PageConfigBuilder builder = new PageConfigBuilder();
            PageConfigBuilder.addHome(builder, homeFeatured);
            PageConfigBuilder.addHome(builder, homeNews);
            PageConfigBuilder.addHome(builder, homeVideos);
            PageConfigBuilder.addHome(builder, homeTop);
            PageConfigBuilder.addTop(builder, topFeatured);
            PageConfigBuilder.addTop(builder, topRankings);
            PageConfigBuilder.addTop(builder, topPreRegister);
            PageConfigBuilder.addTop(builder, topCategory);
            PageConfigBuilder.addCasual(builder, casualCommunity);
            PageConfigBuilder.addCasual(builder, casualMiniGames);
            return builder.build();
        } else if (TextUtils.equals("default", "button")) {
            PageConfigBuilder builder = new PageConfigBuilder();
            PageConfigBuilder.addHome(builder, homeFeatured);
            PageConfigBuilder.addHome(builder, homeNews);
            PageConfigBuilder.addHome(builder, homeVideos);
            PageConfigBuilder.addHome(builder, homeTop);
            PageConfigBuilder.addTop(builder, topFeatured);
            PageConfigBuilder.addCasual(builder, casualCommunity);
            PageConfigBuilder.addCasual(builder, casualMiniGames);
            return builder.build();
        } else {
            PageConfigBuilder builder = new PageConfigBuilder();
            PageConfigBuilder.addHome(builder, homeFeatured);
            PageConfigBuilder.addHome(builder, homeNews);
            PageConfigBuilder.addHome(builder, homeVideos);
            PageConfigBuilder.addHome(builder, homeTop);
            PageConfigBuilder.addTop(builder, topFeatured);
            PageConfigBuilder.addTop(builder, topRankings);
            PageConfigBuilder.addTop(builder, topCategory);
            PageConfigBuilder.addCasual(builder, casualCommunity);
            PageConfigBuilder.addCasual(builder, casualMiniGames);
            return builder.build();
        }
    }

    /**
     * Prefers the stored server response and returns its pageConfig as it is; the built-in layout
     * is built only when no response can be read. Any exception, including from resource lookups
     * or the builder, yields null instead.
     */
    public final ConfigBaseProtos.PageConfig getPageConfig() {
        Context context = this.context;
        try {
            ConfigBaseProtos.ConfigBaseResponse baseConfig = this.getBaseConfig(context);
            if (baseConfig != null) {
                return baseConfig.pageConfig;
            }
            return this.buildPageConfig(context);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Serializes the response, stores it as hex under "base_config" and commits synchronously, so
     * the callback learns whether the write reached storage; a null response reports false and
     * writes nothing. The in-memory copy is not updated, so getBaseConfig keeps returning any
     * response it has already loaded in this process.
     */
    public final void saveBaseConfig(AppStartCallbacks callbacks, ConfigBaseProtos.ConfigBaseResponse response, String logTag) {
        if (response != null) {
            SharedPreferences prefs = this.context.getSharedPreferences("client_base_config", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            byte[] data = MessageNano.toByteArray(response);
            editor.putString("base_config", MediaUtils.bytesToHex(data));
            callbacks.onResult(logTag, editor.commit());
        } else {
            callbacks.onResult(logTag, false);
        }
    }

    /**
     * Posts the device time zone, a token and device info to "config/base_async";
     * SplashConfigCallback receives the reply together with this manager and the listener.
     */
    public final void updateClientConfigAsync(String subscribeName, RecommendStatusListener listener) {
        TimeZone tz = TimeZone.getDefault();
        String timeZone;
        try {
            // Asks for the short display name in its daylight form (style 0 is TimeZone.SHORT); if
            // this throws, the error is logged and an empty zone is sent.
            timeZone = tz.getDisplayName(true, 0);
        } catch (Throwable e) {
            LogUtils.logInfo("updateClientConfigFromServerASync", e.getMessage(), e);
            timeZone = "";
        }
        UserRequestProtos.SubscribeTopicRequest request = new UserRequestProtos.SubscribeTopicRequest();
        request.timeZone = timeZone != null ? timeZone : "";
        request.token = subscribeName != null ? subscribeName : "";
        request.deviceInfo = ServerUtils2.buildDeviceInfo();
        byte[] request_content = MessageNano.toByteArray(request);
        String url = NetworkApi.buildUrl("config/base_async", null, null);
        NetworkApi.postBytes(this.context, request_content, url, new SplashConfigCallback(this, listener));
    }

    /**
     * Asks the game center for all tabs; the base config nested in the answer is saved and
     * callbacks told (ConfigResponseHandler, type 0).
     */
    public final void requestAllTabs(ResultCallback callbacks) {
        components.HttpClient2.RequestBuilder builder = new components.HttpClient2.RequestBuilder();
        builder.setCommand("get_all_tabs");
        builder.setBody(new com.tencent.trpcprotocol.projecta.game_center_svr.game_center_svr.nano.GetAllTabsReq());
        builder.onResponse(com.tencent.trpcprotocol.projecta.game_center_svr.game_center_svr.nano.GetAllTabsRsp.class, new ConfigResponseHandler(0, this, callbacks));
        builder.execute();
    }

    /**
     * Result shape: a log tag plus a success flag, the same pair that saveBaseConfig reports
     * through its callbacks.
     */
    public interface ResultCallback {
        void onResult(String logTag, boolean success);
    }

    /**
     * Collects entries for the three groups of a PageConfig. Each add method creates its list on
     * first use, so build needs at least one entry in every group, or its toArray call reaches a
     * null list.
     */
    public static final class PageConfigBuilder {
        public ArrayList homeList;
        public ArrayList topList;
        public ArrayList casualList;
        /**
         * One page object per builder: build fills in and returns this same instance on every
         * call.
         */
        public final ConfigBaseProtos.PageConfig page = new ConfigBaseProtos.PageConfig();

        public static void addCasual(PageConfigBuilder builder, OpenConfigProtos.OpenConfig config) {
            if (builder.casualList == null) {
                builder.casualList = new ArrayList();
            }
            builder.casualList.add(config);
        }

        public static void addHome(PageConfigBuilder builder, OpenConfigProtos.OpenConfig config) {
            if (builder.homeList == null) {
                builder.homeList = new ArrayList();
            }
            builder.homeList.add(config);
        }

        public static void addTop(PageConfigBuilder builder, OpenConfigProtos.OpenConfig config) {
            if (builder.topList == null) {
                builder.topList = new ArrayList();
            }
            builder.topList.add(config);
        }

        /**
         * Each list is copied into a new array in insertion order, so the order of the add calls
         * sets the order of the entries.
         */
        public final ConfigBaseProtos.PageConfig build() {
            page.home = (OpenConfigProtos.OpenConfig[]) homeList.toArray(new OpenConfigProtos.OpenConfig[0]);
            page.top = (OpenConfigProtos.OpenConfig[]) topList.toArray(new OpenConfigProtos.OpenConfig[0]);
            page.casual = (OpenConfigProtos.OpenConfig[]) casualList.toArray(new OpenConfigProtos.OpenConfig[0]);
            return page;
        }
    }
}
