/*
 * Runs when a CMS page request is subscribed and decides where the page data comes from, writing
 * its choices into fields of the given CMSFragment. A refresh swaps the passed url for the
 * fragment's root url and may rebuild headline parameters from the local score table. Headline
 * pages then go through ServerRequests; the init page on a first refreshed check may reuse the
 * HomeDataState singleton's preloaded items or wait on its pending request; other requests go to
 * CmsApiRequestUtils, with NetworkApi.get as the fallback.
 */
package com.brilatia.aegon.pages;

import android.text.TextUtils;
import android.util.Log;

import com.brilatia.aegon.cms.model.HeadlineParam;
import com.brilatia.aegon.db.dao.AiheadlineInfoDao;
import com.brilatia.aegon.network.NetworkApi;
import com.brilatia.aegon.network.server.ServerRequests;
import com.brilatia.aegon.utils.HtmlStringUtils;
import com.brilatia.proto.nano.OpenConfigProtos;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import app.cms.CmsApiRequestUtils;
import app.headline.HeadlineCacheManager;
import app.globals.HomeDataState;
import app.globals.StartupEvent;
import app.globals.StartupTimer;

public final class CmsRequestCallback implements io.reactivex.ObservableOnSubscribe {
    public final boolean refresh;
    public final boolean fromCache;
    public final boolean forceRequest;
    public final int tabIndex;
    public final String url;
    public final CMSFragment fragment;

    public CmsRequestCallback(CMSFragment cmsFragment, String url, boolean refresh, boolean fromCache, boolean forceRequest, int tabIndex) {
        this.fragment = cmsFragment;
        this.url = url;
        this.refresh = refresh;
        this.fromCache = fromCache;
        this.forceRequest = forceRequest;
        this.tabIndex = tabIndex;
    }

    @Override
    public final void subscribe(io.reactivex.ObservableEmitter emitter) {
        CMSFragment fragment = this.fragment;
        String url = this.url;
        boolean refresh = this.refresh;
        boolean fromCache = this.fromCache;
        boolean forceRequest = this.forceRequest;
        int tabIndex = this.tabIndex;

        // On refresh the url argument is ignored: the request restarts from the root url, or from
        // the built cms/init url when the root is empty.
        if (refresh) {
            fragment.requestType = 1;
            String cmsRootReqUrl = fragment.cmsRootReqUrl;
            if (TextUtils.isEmpty(cmsRootReqUrl)) {
                url = NetworkApi.buildUrl("cms/init", null, null);
            } else {
                url = cmsRootReqUrl;
            }
            // Matching is by substring of the chosen url, so a root url containing cms/init marks
            // the init request and records its start time in the static field shared by all
            // CMSFragment instances.
            if (url.contains("cms/init")) {
                fragment.initRequested = true;
                StartupTimer.getInstance().recordEvent(StartupEvent.MAIN_ACTIVITY_REQUEST_DATA);
                CMSFragment.requestStartTime = System.currentTimeMillis();
            } else if (url.contains("cms/custom_page")) {
                fragment.customPageRequested = true;
            }
            OpenConfigProtos.OpenConfig openConfig = fragment.openConfig;
            // The headline flag is only recomputed here, so a non-refresh call keeps whatever
            // value the last refresh left.
            fragment.isHeadline = openConfig != null && TextUtils.equals("HeadLine", openConfig.type) ? true : false;
            if (fragment.isHeadline) {
                HeadlineCacheManager cacheManager = HeadlineCacheManager.getInstance();
                Double score = 0.0;
                HashMap<String, Double> headlineMap;
                try {
                    // The DAO sits on the shared cache manager and is created on first use only.
                    if (cacheManager.cacheDao == null) {
                        cacheManager.cacheDao = new AiheadlineInfoDao();
                    }
                    List rows = cacheManager.cacheDao.queryAiHeadlineData();
                    if (rows != null && rows.size() != 0) {
                        headlineMap = new HashMap<>(rows.size());
                        Iterator iterator = rows.iterator();
                        String key = null;
                        while (iterator.hasNext()) {
                            String[] values = (String[]) iterator.next();
                            // even positions hold keys, odd positions their scores
                            for (int i = 0; i < values.length; i++) {
                                if (i % 2 == 0) {
                                    key = values[i];
                                } else {
                                    // Scores must parse as doubles; a NumberFormatException is not
                                    // caught by the SQLException handler below.
                                    score = Double.valueOf(values[i]);
                                }
                                // Every position writes an entry, so an even position first maps
                                // its key to the previous score before the odd one overwrites it;
                                // row {"a","0.5","b","0.7"} puts a=0.0, a=0.5, b=0.5, b=0.7,
                                // ending as {a=0.5, b=0.7}.
                                headlineMap.put(key, score);
                            }
                        }
                    } else {
                        headlineMap = null;
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                    headlineMap = null;
                }
                HeadlineParam headlineParam = null;
                if (headlineMap != null) {
                    headlineParam = new HeadlineParam(headlineMap);
                }

                fragment.headlineParam = headlineParam;
            }
        }

        if (fromCache) {
            fragment.requestType = 1;
        }
        logging.Logger2 logger = CMSFragment.logger;

        // Headline pages return here, skipping the init and home-data checks; the emitter goes to
        // CMSFragment$12 with the refresh and force flags.
        if (fragment.isHeadline) {
            ServerRequests.startRequest(
                    forceRequest,
                    true,
                    fragment.context,
                    url,
                    fragment.headlineParam,
                    null,
                    new CMSFragment$12(fragment, emitter, refresh, forceRequest));
            return;
        }
        // Whether this is the init page is judged from the root url's last path segment, not from
        // url.
        boolean isFromInit = TextUtils.equals("cms/init", "cms/" + HtmlStringUtils.getLastPathSegment2(fragment.cmsRootReqUrl));
        if (isFromInit) {
            fragment.initRequested = true;
        }

        if (isFromInit && ((!fragment.homeDataChecked) && (refresh))) {
            HomeDataState homeData = HomeDataState.getInstance();
            // State 2 with cached items reuses the preloaded home data and returns without calling
            // CmsApiRequestUtils or NetworkApi; state 3 registers the fragment as listener of the
            // running request and returns; any other state falls through to a normal request.
            if (homeData.state == 2 && homeData.cachedItems != null && (!homeData.cachedItems.isEmpty())) {
                Log.e("StartAppCost1", "requestUpdata, isRequestSuccess, updataHomePageData and return");
                fragment.lastPath = HomeDataState.getInstance().lastPath;
                fragment.preloaded = HomeDataState.getInstance().preloaded;
                fragment.updateHomeData(HomeDataState.getInstance().cachedItems, url, forceRequest, refresh, tabIndex);
                new android.os.Handler(android.os.Looper.getMainLooper()).post(new CMSFragment$14(fragment));
                return;
            }
            if (HomeDataState.getInstance().state == 3) {
                Log.e("StartAppCost1", "requestUpdata, isRequesting, addListener and return");
                HomeDataState.getInstance().listener = fragment;
                return;
            }
        }
        // CmsApiRequestUtils reports whether it took the request; only a false result sends url
        // through NetworkApi.get.
        boolean requestCmsApiResult = CmsApiRequestUtils.requestCmsApi(fragment.requestType, fragment.getSceneId(), fragment.context, fragment.adapter, emitter, fragment.cmsRootReqUrl, url);
        logger.info("request result, cmsRootReqUrl: {}, result :{}", fragment.cmsRootReqUrl, requestCmsApiResult);

        if (!requestCmsApiResult) {
            // Urls containing search_query are always forced, whatever forceRequest says.
            NetworkApi.get(!TextUtils.isEmpty(url) && url.contains("search_query") ? true : forceRequest, fragment.context, url, new CMSFragment$13(fragment, emitter));
        }
    }
}
