/*
 * Handles the OkHttp result of a server request and reports it to a NetworkApi listener as a
 * success or a failure. When IP mode is on and a transport error begins with one of
 * ServerHostConfig's ignored error prefixes, the same request is re-sent through
 * ServerRequests.enqueueCall with its base URL swapped for the next spare host. A ServerHostConfig
 * instance whose retryCount walks the spare list carries that retry state from one attempt to the
 * next. The first host that answers 200 is saved in static ServerHostConfig fields. Parsed replies
 * have their prefetches stored and their cache commands applied before onSuccess. A 403 hands the
 * request to a captcha flow on the main thread.
 */
package com.brilatia.aegon.network.server;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.brilatia.aegon.db.dao.CacheInfoDao;
import com.brilatia.aegon.main.activity.CaptchaWebViewActivity;
import com.brilatia.aegon.network.NetworkApi;
import com.brilatia.aegon.statistics.datong.DatongTracker;
import com.brilatia.aegon.utils.DateUtils;
import com.brilatia.proto.nano.ClearCacheInfoProtos;
import com.brilatia.proto.nano.ResultResponseProtos;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;


import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class HostRetryCallback implements Callback {

    /**
     * The URL of this attempt, used in logs, in tracking events and in the captcha hand-off.
     */
    public final String url;
    public final boolean forceRefresh;

    public final boolean withCache;
    public final Context context;
    public final Object tag;
    /**
     * Kept so that a retried or captcha-resumed request can be sent again with the same payload.
     */
    public final byte[] body;

    /**
     * Retry state for this request. When it is null, the tracking events about the host's result
     * are skipped, and a retry builds fresh state from the url.
     */
    public final ServerHostConfig hostInfo;
    public final NetworkApi.ResponseCallback responseListener;

    public HostRetryCallback(Context context, NetworkApi.ResponseCallback responseListener,
                             ServerHostConfig hostInfo, Object tag, String url, boolean forceRefresh,
                             boolean withCache, byte[] body) {
        this.url = url;
        this.hostInfo = hostInfo;
        this.forceRefresh = forceRefresh;
        this.withCache = withCache;
        this.context = context;
        this.tag = tag;
        this.body = body;
        this.responseListener = responseListener;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        ServerRequests.LOG.info("request send failure:" + url + "," + e.getMessage());

        // Only attempts that carry retry state report a failed host, using the URL and the error
        // message joined by a semicolon.
        if (hostInfo != null) {
            String sb = url + ';' + e.getMessage();
            HashMap<String, Object> map = new HashMap<>();
            map.put("result", sb);
            DatongTracker.trackEvent("HostForbiddenResponseFail", map);
        }

        // When the failure message matches a known blocking error, retry the request on a spare host
        if (ServerHostConfig.useIP && !TextUtils.isEmpty(e.getMessage())) {
            // The loop breaks after the first matching prefix, whether or not a retry was sent, so
            // one failure triggers at most one retry.
            loop:
            for (String code : ServerHostConfig.ignoredErrors) {
                // The message is trimmed and lower-cased before matching, so only lower-case
                // entries in ignoredErrors can ever match.
                if (e.getMessage().trim().toLowerCase().startsWith(code)) {
                    DatongTracker.trackEvent("HostForbidden", null);

                    // The first failure builds retry state from the URL; later failures reuse the
                    // state they were given, so retryCount keeps counting across attempts at the
                    // same request.
                    ServerHostConfig hi = hostInfo == null
                            ? new ServerHostConfig(url, ServerRequests.LOG) : hostInfo;
                    List<String> hosts = ServerHostConfig.spareHosts;

                    String realUrl = null;

                    // A retry needs spare hosts left and a base URL still present in the URL. For
                    // example, with three spare hosts, retryCount 0, 1 and 2 pick hosts 0, 1 and
                    // 2; at 3 no URL is built and the failure falls through to the listener.
                    if (hi.retryCount < hosts.size() && !TextUtils.isEmpty(hi.url)
                            && !TextUtils.isEmpty(hi.baseUrl) && hi.url.contains(hi.baseUrl)) {
                        // Once a working host has been recorded, it is used directly, and
                        // retryCount jumps to the list size so that a further failure of this
                        // request stops retrying.
                        if (!TextUtils.isEmpty(ServerHostConfig.hostOverride)) {
                            hi.retryCount = hosts.size();
                            hi.listener.info("just get right host:" + hi.url.replaceFirst(hi.baseUrl, ServerHostConfig.hostOverride));
                            realUrl = hi.url.replaceFirst(hi.baseUrl, ServerHostConfig.hostOverride);
                        } else {
                            String host = hosts.get(hi.retryCount);
                            realUrl = hi.url.replaceFirst(hi.baseUrl, host);

                            hi.listener.info(
                                    "retry: getNextHost:" + hi.retryCount +
                                            ",requestUrl:" + realUrl +
                                            "," + host + ",tryTimes:" + hi.retryCount);

                            // Incremented only after the host is used, so onResponse reads
                            // retryCount - 1 to find the host that answered.
                            hi.retryCount++;
                        }
                    }

                    // After a successful re-enqueue the method returns without telling the
                    // listener about this failure.
                    if (!TextUtils.isEmpty(realUrl)) {
                        try {
                            ServerRequests.enqueueCall(context, responseListener, hi, tag, realUrl,
                                    forceRefresh, withCache, body);

                            DatongTracker.trackEvent("HostForbiddenRequest", null);

                            return;
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();

                            String sb = new StringBuilder().append(realUrl).append(";")
                                    .append(throwable.getMessage()).toString();

                            HashMap<String, Object> map = new HashMap<>();
                            map.put("result", sb);
                            DatongTracker.trackEvent("HostForbiddenResponseCrash", map);
                        }
                    }

                    break loop;
                }
            }
        }

        // A canceled call gets no failure report.
        if (responseListener != null && !call.isCanceled()) {
            responseListener.onFailure("NETWORK_CONNECT_ERROR", "NETWORK_CONNECT_ERROR");
        }
    }


    @Override
    public void onResponse(Call call, Response response) {
        ServerRequests.LOG.info("request get response:" + url + "," + response.code());

        // With no listener, or when the call was canceled, the response is only closed.
        if (responseListener != null && !call.isCanceled()) {
            if (hostInfo != null && response.code() == 200) {
                // Only the first working host is recorded; later 200 responses leave the existing
                // override alone. For example, retryCount 2 means spare host 1 served this
                // request. With retryCount 0, i is -1, so the override is set to an empty string
                // and stays empty.
                if (TextUtils.isEmpty(ServerHostConfig.hostOverride)) {
                    String trueHost = "";
                    List<String> hosts = ServerHostConfig.spareHosts;
                    int i = hostInfo.retryCount - 1;
                    if (i >= 0 && i < hosts.size()) {
                        hostInfo.listener.info("right host---->:" + hosts.get(i));
                        trueHost = hosts.get(i);
                    }

                    ServerHostConfig.hostOverride = trueHost;
                    ServerHostConfig.hostPattern = hostInfo.host;
                }

                HashMap<String, Object> map = new HashMap<>();
                map.put("result", url);
                DatongTracker.trackEvent("HostForbiddenResponseOK", map);
            } else if (hostInfo != null) {
                String sb = url + ';' + response.code();

                HashMap<String, Object> map = new HashMap<>();
                map.put("result", sb);
                DatongTracker.trackEvent("HostForbiddenResponseFail", map);
            }

            // On a 403 the listener is not called here. The request details, including the body
            // and the listener, go to a CaptchaLauncher posted on the main looper, because Android
            // UI work must run on the main thread.
            if (response.code() == 403) {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new CaptchaLauncher(
                        this, context, forceRefresh, withCache, url, tag, body, responseListener)
                );

                response.close();
                return;
            } else if (response.networkResponse() != null &&
                    !TextUtils.isEmpty(response.networkResponse().header("X-Captcha"))) {
                responseListener.onFailure(response.networkResponse().header("X-Captcha"),
                        response.networkResponse().header("X-Captcha"));

                ServerRequests.LOG.info("request send done X_CAPTCHA:" +
                        response.networkResponse().header("X-Captcha"));
                response.close();
                return;
            }

            ResponseBody responseBody = response.body();
            if (responseBody != null) {
                byte[] data;

                try {
                    // A failure to read the body and a failure to parse it both report
                    // INVALID_RESULT.
                    data = responseBody.bytes();
                } catch (IOException ex) {
                    ex.printStackTrace();
                    responseListener.onFailure("INVALID_RESULT", "INVALID_RESULT");
                    ServerRequests.LOG.info("request requestBody exception:" + ex.getMessage());

                    return;
                }

                ResultResponseProtos.ResponseWrapper responseWrapper;
                try {
                    responseWrapper = ResultResponseProtos.ResponseWrapper.parseFrom(data);
                } catch (InvalidProtocolBufferNanoException exception) {
                    exception.printStackTrace();
                    responseListener.onFailure("INVALID_RESULT", "INVALID_RESULT");
                    ServerRequests.LOG.info("request ResponseWrapper exception:" + exception.getMessage());

                    return;
                }

                if (responseWrapper != null) {
                    if (response.code() == 200) {
                        // The raw bytes of this response are attached to the self prefetch entry
                        // before it is stored, so the stored entry holds exactly what came back.
                        ResultResponseProtos.PreFetch selfPreFetch = responseWrapper.selfFetch;
                        if (selfPreFetch != null) {
                            selfPreFetch.response = data;
                            ServerRequests.storePreFetches(new ResultResponseProtos.PreFetch[]{selfPreFetch});
                        }

                        ServerRequests.storePreFetches(responseWrapper.preFetch);

                        ResultResponseProtos.ServerCommands serverCommands = responseWrapper.commands;
                        if (serverCommands != null) {
                            if (serverCommands.clearCacheList != null) {
                                // When an entry has both a parseable date and like patterns, both
                                // go to deleteServerDateFix together, and a date that does not
                                // parse deletes nothing. Otherwise a date alone goes to
                                // deleteNeDate and patterns alone go to deleteByLike.
                                for (ClearCacheInfoProtos.ClearCacheInfo info : serverCommands.clearCacheList) {
                                    String date = info.date;
                                    String[] likes = info.like;

                                    if (!TextUtils.isEmpty(date) && likes != null) {
                                        Date d = DateUtils.parseDate(date);
                                        if (d != null) {
                                            CacheInfoDao.deleteServerDateFix(d, likes);
                                        }
                                    } else {
                                        if (!TextUtils.isEmpty(date)) {
                                            Date d = DateUtils.parseDate(date);
                                            if (d != null) {
                                                CacheInfoDao.deleteNeDate(d);
                                            }
                                        }

                                        if (likes != null) {
                                            CacheInfoDao.deleteByLike(likes);
                                        }
                                    }
                                }
                            }

                            // A full clear runs after the targeted deletes, and every cache
                            // command finishes before onSuccess is called.
                            if (serverCommands.clearCache) {
                                CacheInfoDao.clearData();
                            }
                        }

                        responseListener.onSuccess(responseWrapper);
                    } else {
                        // A non-200 reply that still parses reports the server's status code and
                        // display message, with placeholder text for any null field. Without
                        // commands it is reported as a connection error.
                        ResultResponseProtos.ServerCommands serverCommands = responseWrapper.commands;
                        if (serverCommands != null) {
                            String errorCode = serverCommands.statusCode;
                            if (errorCode == null) {
                                errorCode = "null statusCode";
                            }
                            String errorDisplayMessage = serverCommands.displayMessage;
                            if (errorDisplayMessage == null) {
                                errorDisplayMessage = "null displayMessage";
                            }

                            responseListener.onFailure(errorCode, errorDisplayMessage);
                        } else {
                            ServerRequests.LOG.info("request serverCommands null");
                            responseListener.onFailure("NETWORK_CONNECT_ERROR", "NETWORK_CONNECT_ERROR");
                        }
                    }
                } else {
                    ServerRequests.LOG.info("request responseWrapper null");
                    responseListener.onFailure("INVALID_RESULT", "INVALID_RESULT");
                }

            } else {
                ServerRequests.LOG.info("request requestBody null");
                responseListener.onFailure("INVALID_RESULT", "INVALID_RESULT");
            }
        } else {
            response.close();
        }
    }

    /**
     * Carries a pending request's URL, tag, body and listener, together with isRetry and isSilent
     * flags, in the form of a CaptchaWebViewActivity.CaptchaListener.
     */
    public static final class CaptchaCallback implements CaptchaWebViewActivity.CaptchaListener {
        public final boolean isRetry;
        public final boolean isSilent;
        public final Context context;
        public final String url;
        public final Object tag;
        public final NetworkApi.ResponseCallback callback;
        public final byte[] body;

        public CaptchaCallback(boolean isRetry, boolean isSilent, Context context, String url,
                               Object tag, byte[] body, NetworkApi.ResponseCallback callback) {
            this.isRetry = isRetry;
            this.isSilent = isSilent;
            this.context = context;
            this.url = url;
            this.tag = tag;
            this.body = body;
            this.callback = callback;
        }
    }
}
