/*
 * Starts protobuf API requests over OkHttp and manages their local caching. startRequest validates
 * the URL, serves headline pages from the database, answers from the response cache when allowed
 * and may rewrite the host. It then hands off to enqueueCall, which picks the request body and
 * timeouts and enqueues the call with HostRetryCallback. buildHeadlineResponse turns cached
 * headline rows into a response wrapper, and storePreFetches writes prefetched responses into the
 * same cache table that startRequest reads.
 */
package com.brilatia.aegon.network.server;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.synetix.components.clientupdatev2.UpdateCardFactory;
import com.brilatia.aegon.app.assetmanager.ResponseRunnable;
import com.brilatia.aegon.db.dao.CacheInfoDao;
import com.brilatia.aegon.db.table.AiheadlineCache;
import com.brilatia.aegon.db.table.CacheInfo;
import com.brilatia.aegon.helper.gson.JsonUtils;
import com.brilatia.aegon.network.NetworkApi;
import com.brilatia.aegon.utils.DateUtils;
import com.brilatia.aegon.utils.NetworkUtils;
import com.brilatia.proto.nano.CmsResponseProtos;
import com.brilatia.proto.nano.PagingProtos;
import com.brilatia.proto.nano.ResultResponseProtos;
import com.zendedex.community.R;
import com.community.application.CommunityApplicationLike;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;

import app.globals.AppBootstrap;
import logging.LogTags;
import logging.TagLogger;
import app.booster.task.ExecutorHolder;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public final class ServerRequests {
    public static Call activeCall;
    public static final TagLogger LOG;
    // per-path request timeouts, in seconds
    public static final HashMap<String, Integer> timeoutsByPath;

    static {
        String tagPrefix = LogTags.PREFIX;
        LOG = new TagLogger("request_manager_tag");
        HashMap<String, Integer> timeoutMap = new HashMap<String, Integer>() {};
        timeoutMap.put("app/update", 30);
        timeoutMap.put("config/base_async", 30);
        timeoutsByPath = timeoutMap;
    }

    /**
     * Each row's data is parsed into a CmsList at the row's own index, so null rows and rows
     * without data leave null slots. nextUrl gets the request URL once any row parses; a null or
     * empty list yields no entries and an empty nextUrl. A parse failure propagates to the caller.
     */
    public static ResultResponseProtos.ResponseWrapper buildHeadlineResponse(String str, ArrayList arrayList) throws InvalidProtocolBufferNanoException {
        int i;
        CmsResponseProtos.CmsList[] cmsListArr;
        PagingProtos.Paging paging = new PagingProtos.Paging();
        if (arrayList == null || arrayList.size() <= 0) {
            cmsListArr = new CmsResponseProtos.CmsList[0];
            paging.nextUrl = "";
        } else {
            CmsResponseProtos.CmsList[] cmsListArr2 = new CmsResponseProtos.CmsList[arrayList.size()];
            for (i = 0; i < arrayList.size(); i++) {
                if (arrayList.get(i) != null && ((AiheadlineCache) arrayList.get(i)).getData() != null) {
                    cmsListArr2[i] = CmsResponseProtos.CmsList.parseFrom(((AiheadlineCache) arrayList.get(i)).getData());
                    paging.nextUrl = str;
                }
            }
            cmsListArr = cmsListArr2;
        }
        CmsResponseProtos.CmsResponse cmsResponse = new CmsResponseProtos.CmsResponse();
        cmsResponse.cmsList = cmsListArr;
        cmsResponse.paging = paging;
        ResultResponseProtos.Payload payload = new ResultResponseProtos.Payload();
        payload.cmsResponse = cmsResponse;
        ResultResponseProtos.ResponseWrapper responseWrapper = new ResultResponseProtos.ResponseWrapper();
        responseWrapper.payload = payload;
        return responseWrapper;
    }

    /**
     * The steps run in this order, and each early return skips the rest: URL check, headline
     * shortcut, cache, host rewrite, network.
     */
    public static <T> void startRequest(boolean noCache, boolean hasCacheRequest, Context context, String url, T original, byte[] postBytes, NetworkApi.ResponseCallback callback) {
        TagLogger log = LOG;
        log.info("request start:" + url);
        // Empty strings and URLs that OkHttp cannot parse are both rejected; without a callback
        // the request is dropped silently.
        if (TextUtils.isEmpty(url) || HttpUrl.parse(url) == null) {
            if (callback != null) {
                UpdateCardFactory.logInfo("request, unexpected url:", url, log);
                callback.onFailure("unexpected url", "unexpected url");
                return;
            }
            return;
        }
        Uri uri = Uri.parse(url);
        String page = uri.getQueryParameter("page");
        // Headline pages with common_id cmsHeadline never touch the network; they are built on the
        // executor from the local database.
        if (TextUtils.equals(uri.getQueryParameter("common_id"), "cmsHeadline")) {
            ExecutorHolder.ConfigurableExecutor taskExecutor = ExecutorHolder.getInstance();
            HeadlineCacheTask headlineCacheTask = new HeadlineCacheTask(page, url, callback);
            int i = AppBootstrap.initState;
            CommunityApplicationLike.Companion.getApplication().getString(R.string.thread_normal);
            taskExecutor.execute(headlineCacheTask);
            return;
        }
        // The cache is consulted only when noCache is false and there is a callback to answer; a
        // hit is delivered on the executor and ends the request.
        if (!noCache) {
            CacheInfo queryCacheInfoByUrl = CacheInfoDao.queryCacheInfoByUrl(url);
            if (queryCacheInfoByUrl != null && callback != null) {
                byte[] response = queryCacheInfoByUrl.get__dataInfo();
                if (response != null) {
                    try {
                        ResultResponseProtos.ResponseWrapper responseWrapper = ResultResponseProtos.ResponseWrapper.parseFrom(response);
                        if (responseWrapper != null) {
                            ExecutorHolder.ConfigurableExecutor taskExecutor = ExecutorHolder.getInstance();
                            ResponseRunnable responseRunnable = new ResponseRunnable(1, callback, responseWrapper);
                            int i = AppBootstrap.initState;
                            CommunityApplicationLike.Companion.getApplication().getString(R.string.thread_normal);
                            taskExecutor.execute(responseRunnable);
                            return;
                        }
                    } catch (InvalidProtocolBufferNanoException e) {
                        // A corrupt cached entry is deleted, and the request falls through to the
                        // network.
                        e.printStackTrace();
                        CacheInfoDao.deleteByUrl(url);
                    }
                }
            }
        }
        TagLogger logger = LOG;
        String requestUrl;
        if (!TextUtils.isEmpty(ServerHostConfig.hostOverride) && !TextUtils.isEmpty(url) && url.contains(ServerHostConfig.hostPattern)) {
            String str = "https://" + Uri.parse(url).getHost();
            logger.info("changeHost:" + url.replaceFirst(str, ServerHostConfig.hostOverride));
            requestUrl = url.replaceFirst(str, ServerHostConfig.hostOverride);
        } else {
            requestUrl = url;
        }
        // An unchanged URL is sent without host state. A rewritten one carries a ServerHostConfig
        // built from the original URL, with one retry per spare host, for HostRetryCallback.
        if (!TextUtils.isEmpty(url) && url.equals(requestUrl)) {
            enqueueCall(context, callback, null, original, requestUrl, noCache, hasCacheRequest, postBytes);
        } else {
            ServerHostConfig serverHostConfig = new ServerHostConfig(url, logger);
            serverHostConfig.retryCount = ServerHostConfig.spareHosts.size();
            enqueueCall(context, callback, serverHostConfig, original, requestUrl, noCache, hasCacheRequest, postBytes);
        }
    }

    /**
     * The body follows a fixed precedence: raw postBytes as an octet stream, or else the
     * serialized original wrapped by ServerRequest.create. Failing both, when hasCacheRequest is
     * set, the same wrapping is applied to a null original. With none of these, the builder from
     * ServerUtils2.buildRequest is left as it is.
     */
    public static void enqueueCall(final Context context, final NetworkApi.ResponseCallback callback, final ServerHostConfig host, final Object original, final String url, final boolean noCache, final boolean hasCacheRequest, final byte[] postBytes) {
        Request.Builder requestBuilder = ServerUtils2.buildRequest(url, noCache);
        if (postBytes != null) {
            requestBuilder.post(RequestBody.create(ServerUtils2.OCTET_STREAM_MEDIA_TYPE, postBytes));
        } else if (original != null) {
            requestBuilder.post(RequestBody.create(ServerUtils2.JSON_MEDIA_TYPE, JsonUtils.toJsonWithExpose(ServerRequest.create(original))));
        } else if (hasCacheRequest) {
            requestBuilder.post(RequestBody.create(ServerUtils2.JSON_MEDIA_TYPE, JsonUtils.toJsonWithExpose(ServerRequest.create(original))));
        }
        Request request = requestBuilder.build();
        Call call = null;
        // The first timeoutsByPath key found as a substring of the URL sets the connect, read and
        // write timeouts, for example 30 seconds for any URL containing app/update. When two keys
        // both match, HashMap iteration order decides.
        for (Map.Entry<String, Integer> entry : timeoutsByPath.entrySet()) {
            if (url.contains(entry.getKey().toString())) {
                long timeoutValue = Integer.parseInt(entry.getValue().toString());
                // Each call builds a derived client from the shared one, so the custom timeouts
                // leave the shared client unchanged.
                OkHttpClient.Builder clientBuilder = NetworkUtils.getHttpClient(context).newBuilder();
                call = clientBuilder.connectTimeout(timeoutValue, TimeUnit.SECONDS).readTimeout(timeoutValue, TimeUnit.SECONDS).writeTimeout(timeoutValue, TimeUnit.SECONDS).build().newCall(request);
                break;
            }
        }
        // A URL that matches no key gets 10-second timeouts.
        if (call == null) {
            OkHttpClient.Builder clientBuilder = NetworkUtils.getHttpClient(context).newBuilder();
            call = clientBuilder.connectTimeout(10L, TimeUnit.SECONDS).readTimeout(10L, TimeUnit.SECONDS).writeTimeout(10L, TimeUnit.SECONDS).build().newCall(request);
        }
        LOG.info("request send done:".concat(url));
        // HostRetryCallback receives every argument of this call, including the host state.
        call.enqueue(new HostRetryCallback(context, callback, host, original, url, noCache, hasCacheRequest, postBytes));
    }

    /**
     * Entries with no response, URL or cache date, with a ttl of zero or less, or with an
     * unparsable date are skipped.
     */
    public static void storePreFetches(ResultResponseProtos.PreFetch[] preFetchArr) {
        if (preFetchArr != null) {
            for (ResultResponseProtos.PreFetch preFetch : preFetchArr) {
                byte[] response = preFetch.response;
                long ttl = preFetch.ttl;
                String url = preFetch.url;
                String cacheDate = preFetch.setCacheDate;
                if (response != null && ttl > 0 && !TextUtils.isEmpty(url) && !TextUtils.isEmpty(cacheDate)) {
                    Date serverCacheDate = DateUtils.parseDate(cacheDate);
                    if (serverCacheDate != null) {
                        CacheInfo cacheInfo = new CacheInfo();
                        cacheInfo.set__reqUrl(url);
                        cacheInfo.set__serverCacheDate(serverCacheDate);
                        long currentTimeMillis = System.currentTimeMillis();
                        cacheInfo.set__createTime(currentTimeMillis);
                        // ttl is in seconds: a ttl of 60 at time T gives an expiry of T plus 60000
                        // milliseconds.
                        cacheInfo.set__expiredTime((ttl * 1000) + currentTimeMillis);
                        cacheInfo.set__dataInfo(response);
                        CacheInfoDao.createOrUpdateCacheInfo(cacheInfo);
                    }
                }
            }
        }
    }

    /**
     * Unlike the NetworkApi.ResponseCallback used above, this interface reports failures as a
     * Throwable rather than as code and message strings.
     */
    public interface ResponseCallback<T> {
        void onFailure(Throwable th2);

        void onResponse(ResultResponseProtos.ResponseWrapper responseWrapper);
    }
}
