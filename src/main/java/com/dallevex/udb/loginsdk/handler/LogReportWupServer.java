/*
 * Measures and uploads timing and result records for network calls. pushTimeStart stores a start
 * time under a fresh random ID in a shared static map. reportNetWorkDetailAsync later removes that
 * entry, computes the elapsed milliseconds and hands off to reportDetailAsync, which runs
 * reportLog on a new thread. reportLog packs one JSON record describing the outcome, device and
 * app into a LogReportReq and sends it through WupHttpServer, ignoring the reply. pushTimeStart
 * must run before the request so its ID can be passed to reportNetWorkDetailAsync when the request
 * ends.
 */
package com.dallevex.udb.loginsdk.handler;

import com.dallevex.udb.loginsdk.http.NetworkStatusCode;
import com.dallevex.udb.loginsdk.http.WupCallBack;
import com.dallevex.udb.loginsdk.utils.AppConfig;
import com.dallevex.udb.loginsdk.utils.HuyaCfgUtil;
import com.dallevex.udb.loginsdk.wup.AppLoginData;
import com.dallevex.udb.loginsdk.wup.LogReportReq;
import com.dallevex.udb.loginsdk.wup.LogReportResp;
import com.dallevex.udb.loginsdk.wup.RequestHeader;
import com.dallevex.udb.loginsdk.wup.ResponseHeader;
import com.dallevex.udb.loginsdk.wup.TERMINALTYPE;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public class LogReportWupServer {
    private static final String TAG = "LogReportWupServer";
    /**
     * Start times in milliseconds, keyed by the IDs that pushTimeStart returns; an entry leaves
     * only when it is reported.
     */
    private static Map<String, Long> mReportMap = new HashMap<>();

    /**
     * Returns the key the caller must keep and pass as requestId once the request finishes.
     */
    public static String pushTimeStart() {
        String uuid = UUID.randomUUID().toString();
        mReportMap.put(uuid, System.currentTimeMillis());
        return uuid;
    }

    public static void reportNetWorkDetailAsync(String uri, NetworkStatusCode networkStatusCode, ResponseHeader responseHeader, AppLoginData appLoginData, String requestId) {

        // An unknown or already used ID produces no report, and removing the entry means each ID
        // reports at most once. For example, a start of 1000 ms and an end of 1250 ms gives
        // rsp_time 250.
        if (mReportMap.containsKey(requestId)) {
            long startTime = mReportMap.remove(requestId);
            reportDetailAsync(uri, networkStatusCode, responseHeader, appLoginData, System.currentTimeMillis() - startTime);
        }
    }


    public static void reportDetailAsync(String uri, NetworkStatusCode networkStatusCode, ResponseHeader responseHeader, AppLoginData appLoginData, long time) {
        // Each call starts its own thread, so the caller does not wait for the report to be built
        // or sent.
        new Thread(() -> reportLog(uri, networkStatusCode, responseHeader, appLoginData, time)).start();
    }


    public static void reportLog(String uri, NetworkStatusCode networkStatusCode, ResponseHeader responseHeader, AppLoginData appLoginData, long time) {
        LogReportReq req = new LogReportReq();
        RequestHeader header = new RequestHeader();
        req.header = header;
        header.uri = 0;
        header.version = "1.0";
        header.context = "hyudb_" + System.currentTimeMillis();
        req.header.appId = AppConfig.getInstance().getAppid();
        req.header.sdid = AppConfig.getInstance().getSdid();
        req.topic = "jalronor";

        try {
            JSONObject jsonItemType = new JSONObject();
            jsonItemType.put("uri", uri);

            // A server header takes precedence: its return code and description are reported.
            // Without one, the network status code and the fixed text "system error" are used, and
            // a null status there throws inside the try, which drops the report.
            if (responseHeader != null) {
                jsonItemType.put("rescode", responseHeader.returnCode);
                jsonItemType.put("detail", responseHeader.description);
            } else {
                jsonItemType.put("rescode", networkStatusCode.getCode());
                jsonItemType.put("detail", "system error");
            }

            jsonItemType.put("term_type", TERMINALTYPE.TERM_ANDROID.value());
            jsonItemType.put("device_id", AppConfig.getInstance().getDeviceId());
            jsonItemType.put("device_name", HuyaCfgUtil.getDeviceName());
            jsonItemType.put("system_ver", HuyaCfgUtil.getSystemVersion());
            jsonItemType.put("appid", AppConfig.getInstance().getAppid());
            jsonItemType.put("app_ver", AppConfig.getInstance().getAppVersion());
            jsonItemType.put("sdk_ver", "2.0.12");
            jsonItemType.put("local_time", System.currentTimeMillis());
            jsonItemType.put("pid", android.os.Process.myPid());
            jsonItemType.put("system_info", "android");

            jsonItemType.put("channel", "hyudb");

            // Only TIMEOUT sets level 3 and net_state 1; every other status, success included,
            // reports level 1 and net_state 0.
            if (networkStatusCode == NetworkStatusCode.TIMEOUT) {
                jsonItemType.put("level", 3);
                jsonItemType.put("net_state", 1);
            } else {
                jsonItemType.put("level", 1);
                jsonItemType.put("net_state", 0);
            }

            jsonItemType.put("bypass", 3);
            jsonItemType.put("carrier_type", 0);
            jsonItemType.put("net_type", 0);
            jsonItemType.put("server_host", "");
            jsonItemType.put("user_type", 9);
            jsonItemType.put("user", "");

            // Requests without login data report uid 0.
            if (appLoginData != null) {
                jsonItemType.put("uid", appLoginData.uid);
            } else {
                jsonItemType.put("uid", 0);
            }

            jsonItemType.put("rsp_time", time);

            jsonItemType.put("requestId", 0);

            // The server receives a JSON array holding this single record, stored as text in
            // req.json.
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(jsonItemType);
            String json = jsonArray.toString();
            req.json = json;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        WupHttpServer.sendDataToServer(req, AppConfig.getInstance().getLgnUrl(),
                AppConfig.getInstance().getServantName(), "report", new WupCallBack<LogReportResp>(LogReportResp.class) {

                    // The reply is ignored, so a failed upload is neither retried nor logged here.
                    @Override
                    public void onResponse(int errCode, String report, NetworkStatusCode statusCode, LogReportResp logReportResp) {

                    }
                });
    }

}
