/*
 * Defines the action strings carried by upload progress broadcasts and a receiver that reacts to
 * them. Each broadcast names an upload by the int extra KEY_ID. The receiver looks up stored
 * CommentInfo rows under that id and reaches the upload service through the binder in
 * uploadHandle. Through that service it drives the UploadManager, the notification manager and the
 * icons. REMOVE stops the upload, deletes its rows and cancels its notification. PAUSE posts a
 * paused notification and stops the upload; every other action is only logged.
 */
package com.brilatia.aegon.post.event;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.brilatia.aegon.db.dao.CommentInfoDao;
import com.brilatia.aegon.db.table.CommentInfo;
import com.brilatia.aegon.download.model.UploadApkParam;
import com.brilatia.aegon.post.model.CommentParamV2;
import com.brilatia.aegon.services.UploadFileService;
import com.brilatia.aegon.services.UploadFileService.UploadBinder;
import com.brilatia.aegon.utils.AppLogger;
import com.brilatia.aegon.utils.ManifestParser;
import com.brilatia.aegon.utils.NotificationUtils;
import com.zendedex.community.R;

import androidx.core.app.NotificationCompat;

import app.upload.UploadManager;

import java.util.List;

/**
 * Broadcast actions for upload progress. Each is the class name plus a suffix, e.g.
 * "com.brilatia.aegon.post.event.UploadEvent.START".
 */
public final class UploadEvent {
    public static final String ACTION_START = UploadEvent.class.getName() + ".START";
    public static final String ACTION_CHANGE = UploadEvent.class.getName() + ".CHANGE";
    public static final String ACTION_REMOVE = UploadEvent.class.getName() + ".REMOVE";
    public static final String ACTION_ERROR = UploadEvent.class.getName() + ".ERROR";
    public static final String ACTION_PAUSE = UploadEvent.class.getName() + ".PAUSE";
    public static final String ACTION_FINISH = UploadEvent.class.getName() + ".FINISH";

    public interface UploadHandle {

    }

    /**
     * Reacts to upload broadcasts. The REMOVE and PAUSE branches cast uploadHandle to
     * UploadFileService.UploadBinder, so it must be set to one before those actions arrive.
     */
    public static class Receiver extends BroadcastReceiver {
        public Context context;
        // The service's UploadFileService.UploadBinder (set when the service registers this receiver).
        public Object uploadHandle;

        public Receiver() {
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            // Loop index for deleting rows in the REMOVE branch.
            int i = 0;
            String action = intent.getAction();
            // A broadcast without KEY_ID yields 0, which is then used for the lookup and the
            // notification code like any other id.
            int intExtra = intent.getIntExtra("KEY_ID", 0);
            // Broadcasts with a null or empty action are ignored entirely.
            if (!TextUtils.isEmpty(action)) {
                if (action.equals(ACTION_START)) {
                    AppLogger.log();
                } else if (action.equals(ACTION_REMOVE)) {
                    UploadFileService service = ((UploadBinder) uploadHandle).service;
                    UploadManager uploadManager = service.uploadManager;
                    // When the service has no manager, the branch skips the stop and still deletes
                    // the rows and cancels the notification.
                    if (uploadManager != null) {
                        uploadManager.stop();
                    }
                    // Rows are keyed by string, so the int id is converted first, e.g. 42 becomes
                    // "42".
                    List queryCommentById = CommentInfoDao.queryCommentById(String.valueOf(intExtra));
                    // A null result skips deletion; every row that matches the id is deleted one
                    // by one.
                    if (queryCommentById != null) {
                        while (i < queryCommentById.size()) {
                            CommentInfoDao.deleteCommentInfo((CommentInfo) queryCommentById.get(i));
                            i++;
                        }
                    }
                    // Uses the same encodeRequestCode call and REQUEST_APK_UPLOAD tag as the PAUSE
                    // branch. It therefore cancels the paused notification whenever that row's
                    // __id equals KEY_ID.
                    service.notificationManager.cancel(ManifestParser.encodeRequestCode(intExtra, "REQUEST_APK_UPLOAD"));
                    AppLogger.log();
                } else if (action.equals(ACTION_ERROR)) {
                    AppLogger.log();
                } else if (action.equals(ACTION_PAUSE)) {
                    UploadFileService service = ((UploadBinder) uploadHandle).service;
                    List<CommentInfo> commentInfos = CommentInfoDao.queryCommentById(String.valueOf(intExtra));
                    // With no matching row, no notification is posted, but the upload is still
                    // stopped below.
                    if (commentInfos != null && commentInfos.size() > 0) {
                        // Show a paused notification with start and cancel actions
                        CommentInfo commentInfo = commentInfos.get(0);
                        // The notification id and both actions key off the row's own __id, not the
                        // KEY_ID extra.
                        int id = commentInfo.get__id();
                        CommentParamV2 commentParamV2 = commentInfo.getCommentParamV2();
                        UploadApkParam uploadApkParam;
                        String label;
                        // Falls back to an empty label when either the comment param or its upload
                        // param is missing, so the title format still gets an argument.
                        if (commentParamV2 != null && (uploadApkParam = commentParamV2.getUploadApkParam()) != null) {
                            label = uploadApkParam.getLabel();
                        } else {
                            label = "";
                        }
                        int requestCode = ManifestParser.encodeRequestCode(id, "REQUEST_APK_UPLOAD");
                        // The channel id must match the one created just before notify, or on
                        // Android O and later the notification would not be shown.
                        NotificationCompat.Builder builder = new NotificationCompat.Builder(service, "0x1001");
                        builder.setContentTitle(
                                String.format(service.getString(R.string.upload_comment_uploading), label));
                        builder.setContentText(
                                service.getString(R.string.upload_notification_is_pause));
                        builder.setSmallIcon(R.drawable.upload_icon);
                        builder.setLargeIcon(service.largeIcon);
                        // The start and cancel buttons fire PendingIntents built by the service
                        // for this row's id.
                        builder.addAction(R.drawable.upload_app_notification_start,
                                service.getString(R.string.upload_notification_start), service.createStartIntent(id));
                        builder.addAction(R.drawable.upload_app_notification_cancel,
                                service.getString(R.string.upload_notification_cancel), service.createCancelIntent(id));
                        NotificationUtils.createNotificationChannel("0x1001", "push", service.notificationManager);
                        // Posting under the encoded request code means a repeated pause replaces
                        // the earlier notification instead of adding another.
                        service.notificationManager.notify(requestCode, builder.build());
                        AppLogger.log();
                    }
                    // Runs whether or not a row was found, so PAUSE always stops a running upload.
                    UploadManager uploadManager = service.uploadManager;
                    if (uploadManager != null) {
                        uploadManager.stop();
                    }
                    AppLogger.log();
                } else if (action.equals(ACTION_FINISH)) {
                    AppLogger.log();
                } else if (action.equals(ACTION_CHANGE)) {
                    intent.getIntExtra("KEY_CURRENT_PROCESS", 0);
                    AppLogger.log();
                }
            }
        }

        public Receiver(int i) {
        }
    }
}
