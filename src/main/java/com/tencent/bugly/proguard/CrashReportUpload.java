/*
 * Sends one JSON report as a gzip-compressed HTTP body and keeps the parsed JSON reply. The
 * constructor reads base_type, sub_type and client_identify from the report, and request() uses
 * them to check the block store, records the report, posts it, and saves a reply whose code is 0
 * under the base and sub type pair. response is set only when a reply under status 400 is parsed,
 * and it is cleared when any exception is thrown.
 */
package com.tencent.bugly.proguard;

import com.tencent.bugly.common.reporter.upload.QAPMUpload;
import com.tencent.bugly.common.utils.FileUtil;

import java.io.BufferedInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.zip.GZIPOutputStream;

import org.json.JSONObject;

public class CrashReportUpload extends QAPMUpload {

    public static final String TAG = "CrashReport";

    public final JSONObject reportData;
    public JSONObject response = null;
    public final String baseType;
    public final String subType;
    public final String clientIdentify;

    public CrashReportUpload(URL url, JSONObject json) {
        super(url);
        reportData = json;

        String base = null;
        String sub = null;
        String client = null;
        if (json != null) {
            // Fields read before a failure are kept, the rest stay null
            try {
                // optString returns "" for a missing key, so these fields are null only when json
                // is null or a read throws.
                base = json.optString("base_type", "");
                sub = json.optString("sub_type", "");
                client = json.optString("client_identify", "");
            } catch (Throwable ignored) {
            }
        }

        baseType = base;
        subType = sub;
        clientIdentify = client;
    }


    public JSONObject getResponse() {
        return response;
    }

    @Override
    public void request() {
        // With no report nothing is sent and any earlier response is kept.
        if (reportData == null) {
            return;
        }

        if (ReportRecordStore.isBlocked(baseType, subType)) {
            BuglyLog.logger.w(TAG, StringUtils.append(new StringBuilder("block report with {baseType:")
                    .append(baseType).append(", subType:").append(subType).append(", clientIdentify:"),
                    clientIdentify, "}"));
            return;
        }

        // The report is recorded after the block check but before the network call, so a send that
        // fails still counts as recorded.
        ReportManager2.getInstance().recordReport(reportData);

        HashMap<String, String> headers = new HashMap<>();
        addHeaders(headers);

        HttpURLConnection conn = null;
        try {
            conn = connectionBuilder(headers, 30000, 30000);
            if (conn == null) {
                return;
            }

            DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
            GZIPOutputStream gos = new GZIPOutputStream(dos);
            gos.write(reportData.toString().getBytes());
            // finish() writes the gzip trailer without closing the connection stream; without it
            // the server would receive a truncated body.
            gos.finish();

            // For status 400 and above the error body is only logged, and response is left
            // unchanged.
            if (conn.getResponseCode() >= 400) {
                InputStream errorStream = conn.getErrorStream();
                BuglyLog.logger.w(TAG, FileUtil.readStream(new BufferedInputStream(errorStream), 8192));
                return;
            }

            InputStream inputStream = conn.getInputStream();
            response = new JSONObject(FileUtil.readStream(new BufferedInputStream(inputStream), 8192));
            // optInt gives 0 when "code" is missing, so a reply of {} is also saved.
            if (response.optInt("code") == 0) {
                ReportRecordStore.saveResponse(baseType, subType, response);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            // For example, a reply body that is not valid JSON lands here and leaves response
            // null.
            response = null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * These headers match the body that request() writes: JSON text compressed with gzip.
     */
    public final void addHeaders(HashMap<String, String> headers) {
        headers.put("Content-Encoding", "gzip");
        headers.put("Content-Type", "application/json");
    }
}
