/*
 * Reads pending log rows from LogEventDao, filters them by age and version code, serializes the
 * survivors into one LogRequest protobuf and posts it to the log host. flushPendingLogs drives the
 * flow: it queries a batch, deletes rows it will not send, then calls toLogRequestBytes and hands
 * the bytes to uploadLogs. uploadLogs builds the URL and gives the same list to
 * UploadResponseHandler. A null byte array from a failed serialization ends the flow without a
 * request.
 */
package app.analytics;

import android.app.Application;
import android.net.Uri;

import app.globals.AppBootstrap;

import com.brilatia.aegon.db.dao.LogEventDao;
import com.brilatia.aegon.db.table.LogInfo;
import com.brilatia.aegon.network.ApiHostConfig;
import com.brilatia.aegon.network.NetworkApi;
import com.brilatia.aegon.network.server.ServerUtils2;
import com.brilatia.proto.nano.LogRequestProtos;
import com.community.application.CommunityApplicationLike;
import com.google.protobuf.nano.MessageNano;

import java.util.ArrayList;
import java.util.List;

public final class LogUploader {
    public boolean uploading;
    public LogEventDao logDao;
    public static volatile LogUploader instance;

    public static int count;

    /**
     * Builds one Log per entry in list order, holding its type, the bytes of its log data string
     * in the platform default charset, and its delay; device info is attached once per request.
     * Returns null if serialization throws.
     */
    public static byte[] toLogRequestBytes(ArrayList<LogInfo> infoList) {
        LogRequestProtos.LogRequest logRequest = new LogRequestProtos.LogRequest();
        LogRequestProtos.Log[] logArray = new LogRequestProtos.Log[infoList.size()];
        for (int i = 0; i < infoList.size(); i++) {
            LogRequestProtos.Log log = new LogRequestProtos.Log();
            log.type = infoList.get(i).getType();
            log.logData = infoList.get(i).getLogData().getBytes();
            // Example: an entry created 1,500 ms ago gets delayTimeMs 1500; a creation time later
            // than the current clock gives a negative difference, reported as 0.
            int delay = (int) (System.currentTimeMillis() - infoList.get(i).getCreateTimeMs());
            if (delay < 0) {
                delay = 0;
            }
            log.delayTimeMs = delay;
            logArray[i] = log;
        }
        logRequest.logs = logArray;
        logRequest.deviceInfo = ServerUtils2.buildDeviceInfo();
        try {
            return MessageNano.toByteArray(logRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public final void uploadLogs(final ArrayList<LogInfo> infoList, byte[] postBody) {
        // Null here means toLogRequestBytes failed, so nothing is posted.
        if (postBody == null) {
            return;
        }
        String url = new Uri.Builder()
                .scheme(ApiHostConfig.INSTANCE.getLogProtocol())
                .encodedAuthority(ApiHostConfig.INSTANCE.getLogHost())
                .appendEncodedPath("m/v2-4/log")
                .build().toString();
        // The same list object that was serialized is handed to the response handler together with
        // this uploader.
        NetworkApi.postBytes(CommunityApplicationLike.Companion.getApplication(), postBody, url, new app.analytics.UploadResponseHandler(this, infoList));
    }

    public final void flushPendingLogs() {
        uploading = true;
        try {
            Application context = CommunityApplicationLike.Companion.getApplication();
            logDao = new LogEventDao(context);
            ArrayList<LogInfo> logList = new ArrayList<>();
            // Only this one batch from queryForLimit(0, 20) is handled per call; an empty batch
            // ends the flush before any request is built.
            List<LogInfo> templeList = logDao.queryForLimit(0, 20);
            if (templeList.size() == 0) {
                return;
            }
            for (LogInfo logInfo : templeList) {
                // keep logs younger than a week that were written by this version; delete the rest
                if ((System.currentTimeMillis() - logInfo.getCreateTimeMs()) < 7 * 24 * 60 * 60 * 1000) {
                    AppBootstrap.initCommunity();
                    if (1015319 == logInfo.getVersionCode()) {
                        logList.add(logInfo);
                        continue;
                    }
                }
                // Reached by rows at least a week old and by young rows with another version code;
                // a row aged exactly 604,800,000 ms (7 × 24 × 60 × 60 × 1000) is no longer below
                // the limit and is deleted.
                logDao.delete(logInfo);
            }
            // If every row in the batch was deleted, logList is empty and a request with no logs
            // is still serialized and posted.
            byte[] data = toLogRequestBytes(logList);
            uploadLogs(logList, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
