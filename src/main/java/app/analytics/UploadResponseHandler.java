/*
 * Completes one log upload batch for a LogUploader: on success it removes the sent rows and resets
 * the shared retry counter, on failure it clears the uploading flag and re-flushes up to three
 * times.
 */
package app.analytics;

import com.brilatia.aegon.network.NetworkApi;
import com.brilatia.proto.nano.ResultResponseProtos;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public final class UploadResponseHandler implements NetworkApi.ResponseCallback {
    public final LogUploader uploader;
    public final List pending;

    public UploadResponseHandler(LogUploader uploader, ArrayList pending) {
        this.uploader = uploader;
        this.pending = pending;

    }

    @Override
    public final void onSuccess(ResultResponseProtos.ResponseWrapper wrapper) {
        List currentList = pending;
        LogUploader logUploader = this.uploader;
        long result;
        // The static retry counter is shared by every handler, so one success re-enables three
        // retries for later failures.
        LogUploader.count = 0;
        try {
            long expected = 20L;
            result = logUploader.logDao.delete(currentList);
            // Only a delete count of exactly 20 leads to the unsent-row check; any other count
            // passes the batch to updateUpload.
            if (expected != result) {
                logUploader.logDao.updateUpload(currentList);
            } else {
                List pendingList = logUploader.logDao.queryUnUpload();
                if (pendingList.size() != 0) {
                    logUploader.logDao.deleteUnUpload();
                    currentList.clear();
                    logUploader.flushPendingLogs();
                    logUploader.uploading = false;
                }
            }
            logUploader.uploading = false;
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onFailure(String code, String response) {
        LogUploader logUploader = this.uploader;
        logUploader.uploading = false;
        // Retry at most three times
        int retryCount = LogUploader.count;
        // The count runs 0 to 1 to 2 to 3; at 3, further failures stop re-flushing until onSuccess
        // resets it.
        if (retryCount < 3) {
            ++retryCount;
            LogUploader.count = retryCount;
            logUploader.flushPendingLogs();
        }
    }
}
