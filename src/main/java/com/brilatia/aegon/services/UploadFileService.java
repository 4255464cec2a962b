/*
 * Queues stored comments for upload and takes each one through its stages. Comments with no app
 * file are submitted directly. Comments carrying an APK or XAPK first get the file ready, fetch an
 * S3 upload configuration, send the file in parts through the shared UploadManager, and then
 * submit the comment. Intents carry an upload_id and an upload_action: pause and cancel are
 * re-sent as local broadcasts, while start or no action runs processPendingComments. Network
 * callbacks chain requestS3Config, uploadParts, startUploadTasks and submitComment, passing the
 * CommentInfo along with the S3 share info stored on it. Every notification for one comment uses
 * the same id, so progress, failure and success notices replace each other.
 */
package com.brilatia.aegon.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.afollestad.materialdialogs.h_2;
import com.brilatia.aegon.app.appmanager.AppInfo;
import com.brilatia.aegon.app.assetmanager.AssetHandlers;
import com.brilatia.aegon.app.assetmanager.AssetManifest;
import com.brilatia.aegon.app.assetmanager.ExpansionInfo;
import com.brilatia.aegon.app.assetmanager.AddressFormatter;
import com.brilatia.aegon.app.assetmanager.SplitApkInfo;
import com.brilatia.aegon.app.assetmanager.UploadPackagingRunnable;
import com.brilatia.aegon.app.assetmanager.UploadPreparingRunnable;
import com.brilatia.aegon.app.client.ErrorMapper;
import com.brilatia.aegon.app.model.TextHolder;
import com.brilatia.aegon.cms.activity.MyCommentActivity;
import com.brilatia.aegon.db.dao.CommentInfoDao;
import com.brilatia.aegon.db.table.CommentInfo;
import com.brilatia.aegon.download.model.UploadApkParam;
import com.brilatia.aegon.helper.gson.JsonUtils;
import com.brilatia.aegon.main.base.BaseIntentService;
import com.brilatia.aegon.network.NetworkApi;
import com.brilatia.aegon.network.server.CommentUploadSource;
import com.brilatia.aegon.post.event.UploadEvent;
import com.brilatia.aegon.post.model.CommentDigest;
import com.brilatia.aegon.post.model.CommentParamV2;
import com.brilatia.aegon.post.upload.UploadInfo;
import com.brilatia.aegon.utils.AppLogger;
import com.brilatia.aegon.utils.BitmapUtils2;
import com.brilatia.aegon.utils.HashUtils;
import com.brilatia.aegon.utils.NetworkUtils;
import com.brilatia.aegon.utils.NotificationUtils;
import com.brilatia.aegon.utils.ManifestParser;
import com.brilatia.aegon.utils.ZipUtils;
import com.brilatia.proto.nano.CmsResponseProtos;
import com.brilatia.proto.nano.ResultResponseProtos;
import com.brilatia.proto.nano.S3UploadProtos;
import com.brilatia.proto.nano.ShareInfoProtos;
import com.zendedex.community.R;
import com.google.android.gms.internal.measurement.ThemeAndBroadcastUtils;
import com.google.protobuf.nano.MessageNano;


import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.booster.task.AppUtils;
import app.error.ServiceException;
import app.upload.CompletionWaiter;
import app.upload.UploadManagerCallback;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import app.upload.PartUploadTask;
import app.upload.UploadManager;
import app.upload.UploadResultHandler;
import app.upload.UploadUtils;



import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import upload.TaskCallback;

import okhttp3.OkHttpClient;

import collection.ParamMap;
import app.file.utils.FileSystemUtils;

/**
 * An intent service whose upload work relies on the process-wide UploadManager singleton, so its
 * executor, latch and listener are shared by whatever this service starts.
 */
public class UploadFileService extends BaseIntentService {

    /**
     * Set to this service in onCreate; the static notification helpers reach the service's
     * notification manager and icon through this field.
     */
    public UploadFileService context;
    /**
     * Comment id from the last intent's upload_id extra; -1 means every stored comment is
     * processed. It is only overwritten when an intent carries extras, so an intent without extras
     * reuses the previous value, and the same holds for action.
     */
    public int uploadId = -1;
    public String action;

    /**
     * Looked up once in onCreate and used by every notification method.
     */
    public NotificationManager notificationManager;
    /**
     * Launcher icon decoded once in onCreate and reused as the large icon of each upload
     * notification.
     */
    public Bitmap largeIcon;
    public static final int defaultValue = 0;

    /**
     * Holds UploadManager.instance, so every part upload goes through the one process-wide
     * manager.
     */
    public UploadManager uploadManager;
    /**
     * Kept so onDestroy can hand back the same receiver together with the context it was given.
     */
    public UploadEvent.Receiver receiver;

    /**
     * Working list for processPendingComments, replaced on each run by the queried records minus
     * those older than one hour.
     */
    public List<CommentInfo> commentInfos;

    public UploadFileService() {
        super("UploadFileService");
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        AppLogger.log();
        context = this;
        notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        largeIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
        // Double-checked locking: the outer test skips the lock once the singleton exists, and the
        // inner test stops two threads that both saw null from each creating a manager.
        if (UploadManager.instance == null) {
            synchronized (UploadManager.class) {
                if (UploadManager.instance == null) {
                    UploadManager.instance = new UploadManager();
                }
            }
        }
        uploadManager = UploadManager.instance;
        // The receiver gets its own UploadBinder, whose service field lets its handlers reach this
        // running service.
        UploadEvent.Receiver uploadReceiver = new UploadEvent.Receiver();
        uploadReceiver.context = context;
        uploadReceiver.uploadHandle = new UploadBinder();
        receiver = uploadReceiver;
        // The receiver is passed along with the six upload event actions: start, remove, change,
        // error, pause and finish.
        ThemeAndBroadcastUtils.d(context, receiver, UploadEvent.ACTION_START,
                UploadEvent.ACTION_REMOVE, UploadEvent.ACTION_CHANGE, UploadEvent.ACTION_ERROR,
                UploadEvent.ACTION_PAUSE, UploadEvent.ACTION_FINISH);
    }

    @Override
    public final void onDestroy() {
        AppLogger.log();
        super.onDestroy();
        // receiver is only assigned at the end of onCreate, so this check keeps onDestroy from
        // failing if that assignment never happened.
        if (receiver != null) {
            ThemeAndBroadcastUtils.g(receiver.context, receiver);
        }
    }

    @Override
    public final void onHandleIntent(Intent intent) {
        // A null intent or missing extras leaves uploadId and action as they were; on the first
        // intent they stay at -1 and null.
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                // These two keys are the ones written by createStartIntent, createCancelIntent and
                // the pause action built in startUploadTasks.
                uploadId = extras.getInt("upload_id", -1);
                action = extras.getString("upload_action", "");
            }
        }
        AppLogger.log();
        // An empty or missing action is treated like upload_action_start. Any other non-empty
        // action that is not pause, start or cancel is ignored.
        if (!TextUtils.isEmpty(action)) {
            // Pause and cancel do no work here: they go out as local broadcasts with the comment
            // id under KEY_ID, for whatever handles the UploadEvent actions.
            if ("upload_action_pause".equals(action)) {
                Intent pauseIntent = new Intent(UploadEvent.ACTION_PAUSE);
                pauseIntent.putExtra("KEY_ID", uploadId);
                LocalBroadcastManager.getInstance(context).sendBroadcast(pauseIntent);
            } else if ("upload_action_start".equals(action)) {
                processPendingComments();
            } else if ("upload_action_cancel".equals(action)) {
                Intent cancelIntent = new Intent(UploadEvent.ACTION_REMOVE);
                cancelIntent.putExtra("KEY_ID", uploadId);
                LocalBroadcastManager.getInstance(context).sendBroadcast(cancelIntent);
            }
        } else {
            processPendingComments();
        }
    }

    /**
     * 提交评论（带文件的评论需要传true）
     *
     * @param commentInfo        提交的数据
     * @param sendSearchNotifyAt 是否显示上传成功通知
     */
    public final void submitComment(final CommentInfo commentInfo, final boolean sendSearchNotifyAt) {
        // A record missing either its parameters or its digest is skipped silently: no request,
        // notification or broadcast is made.
        CommentParamV2 commentParamV2 = commentInfo.getCommentParamV2();
        CommentDigest messageDigest = commentInfo.get__commentDigest();
        if (commentParamV2 != null && messageDigest != null) {
            // isEdit picks the endpoint that is handed to CommentUploadSource together with the
            // comment digest.
            final String api = commentParamV2.isEdit() ? "comment/edit_comment" : "comment/submit";
            final CommentUploadSource source = new CommentUploadSource(messageDigest, api, 0);
            // The request runs on the io scheduler and its result is handled on the main thread,
            // where the notification and broadcast steps below run.
            Observable<Object> observable = Observable.create(source)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            Observable<Object> subscribed = observable.unsubscribeOn(Schedulers.io());
            final ErrorMapper errorMapper = new ErrorMapper(context);
            // Errors pass through ErrorMapper by way of onErrorResumeNext before the subscriber's
            // methods below are called.
            subscribed.onErrorResumeNext(errorMapper).subscribe(new androidx.datastore.preferences.protobuf.n_2() {
                @Override
                public final void b(ServiceException exception) {
                    notifyUploadFailed(commentInfo);
                    Intent errorIntent = new Intent(UploadEvent.ACTION_ERROR);
                    errorIntent.putExtra("KEY_ID", commentInfo.get__id());
                    LocalBroadcastManager.getInstance(context).sendBroadcast(errorIntent);
                }

                @Override
                public final void c(Object data) {
                    // The result is cast to CmsList. Success requires at least one item whose
                    // commentInfo is set; any other reply leaves the record stored, with no notice
                    // or broadcast.
                    CmsResponseProtos.CmsList cmsList = (CmsResponseProtos.CmsList) data;
                    CmsResponseProtos.CmsItemList[] itemArray = cmsList.itemList;
                    if (itemArray != null && itemArray.length > 0 && itemArray[0].commentInfo != null) {
                        // The record is deleted before the restart below, so that processing no
                        // longer finds this comment among the stored ones.
                        CommentInfoDao.deleteCommentInfo(commentInfo);
                        // Plain comments from processPendingComments pass false and get no notice.
                        // File uploads coming from uploadParts and requestS3Config pass true.
                        if (sendSearchNotifyAt) {
                            notifyUploadSuccess(UploadFileService.this, commentInfo);
                        }
                        Intent finishIntent = new Intent(UploadEvent.ACTION_FINISH);
                        finishIntent.putExtra("KEY_ID", commentInfo.get__id());
                        LocalBroadcastManager.getInstance(context).sendBroadcast(finishIntent);
                        Context serviceContext = context;
                        // Starts the service again with an intent that has no extras, so
                        // onHandleIntent keeps its previous uploadId and action. startService can
                        // throw when the app may not start services at that moment, and such an
                        // error is only printed.
                        try {
                            serviceContext.startService(new Intent(serviceContext, UploadFileService.class));
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    /**
     * Loads either all stored comments (when uploadId is -1) or only the one with uploadId, drops
     * any older than an hour, and dispatches each remaining comment according to the kind of file
     * it carries.
     */
    public final void processPendingComments() {
        if (uploadId == -1) {
            commentInfos = CommentInfoDao.queryCommentInfos();
        } else {
            commentInfos = CommentInfoDao.queryCommentById(uploadId + "");
        }

        if (commentInfos != null) {
            List<CommentInfo> freshInfos = new ArrayList<>();
            for (CommentInfo commentInfo : commentInfos) {
                long dateLong = commentInfo.get__createTime();
                // 3600000 ms is one hour: a comment created 61 minutes ago is deleted from the
                // store and never uploaded, while one created 59 minutes ago is kept. The creation
                // time is compared with the wall clock, so it must be stored in epoch
                // milliseconds.
                if (System.currentTimeMillis() - dateLong > 3600000) {
                    CommentInfoDao.deleteCommentInfo(commentInfo);
                } else {
                    freshInfos.add(commentInfo);
                }
            }
            commentInfos = freshInfos;
        }

        if (commentInfos != null && commentInfos.size() > 0) {
            for (CommentInfo commentInfo : commentInfos) {
                CommentParamV2 commentParamV2 = commentInfo.getCommentParamV2();
                // Comments without parameters are skipped entirely, including the ACTION_START
                // broadcast at the end of the loop.
                if (commentParamV2 != null) {
                    UploadApkParam uploadApkParam = commentParamV2.getUploadApkParam();
                    // No UploadApkParam means a plain comment, which is submitted directly without
                    // a success notice.
                    if (uploadApkParam != null) {
                        if (uploadApkParam.isXApk()) {
                            // The app must still be installed; otherwise the comment gets the
                            // failure notice and its record is deleted.
                            AppInfo appInfo = AppUtils.getAppInfo(context,
                                    uploadApkParam.getPackageName());
                            if (appInfo != null) {
                                // The XAPK lives in the temp buffer directory under the app's
                                // xApkFileName, which is the same path the zip step below writes
                                // to.
                                File xapkFile = new File(FileSystemUtils.getBuffDir("temp"),
                                        appInfo.xApkFileName);
                                // A leftover file that fails isXapkValid is removed, so it is
                                // rebuilt rather than uploaded.
                                if (FileSystemUtils.exists(xapkFile)
                                        && !UploadUtils.isXapkValid(xapkFile.getAbsolutePath())) {
                                    if (FileSystemUtils.exists(xapkFile)) {
                                        xapkFile.delete();
                                    }
                                }
                                // 临时目录中没有xapk时重新打包，任一步骤失败即停止
                                build:
                                if (!FileSystemUtils.exists(xapkFile)) {
                                    // Each break build leaves this block at the first failed step.
                                    // The outcome is then judged only by whether xapkFile exists
                                    // after the block.
                                    UploadFileService service = context;
                                    TaskCallback callback = new TaskCallback(service, commentInfo);
                                    // The whole rebuild runs under AssetHandlers.lock on this
                                    // worker thread. Progress and failure steps are posted to
                                    // AssetHandlers.mainHandler through the callback.
                                    synchronized (AssetHandlers.lock) {
                                        // An app not marked isExpandXApk is not packaged: the
                                        // callback is given a result with no files, no archive
                                        // appears, and the comment then fails and is deleted.
                                        if (!appInfo.isExpandXApk) {
                                            AssetHandlers.mainHandler.post(() -> callback.onResult(null, null));
                                        } else {
                                            Handler handler = AssetHandlers.mainHandler;
                                            handler.post(new UploadPreparingRunnable(callback, 0));
                                            File tempDir = new File(FileSystemUtils.getBuffDir("temp"),
                                                    appInfo.packageName);
                                            // The per-package staging directory is emptied and
                                            // recreated, so files from an earlier attempt cannot
                                            // end up in the archive.
                                            FileSystemUtils.deleteRecursive(tempDir);
                                            FileSystemUtils.ensureDir(tempDir);
                                            File iconFile = new File(tempDir, "icon.png");
                                            BitmapUtils2.saveAppIcon(service,
                                                    new TextHolder(appInfo.packageName, 0), iconFile);
                                            // The icon must be written and nonempty; otherwise the
                                            // build stops with only a result callback.
                                            if (FileSystemUtils.exists(iconFile)
                                                    && FileSystemUtils.sizeOf(iconFile) != 0L) {
                                                ArrayList<SplitApkInfo> splitApks = new ArrayList<>();
                                                List<String> apksFilePath = appInfo.apksFilePath;
                                                // Split installs stage every listed APK; otherwise
                                                // the single sourceDir APK is staged as base.apk. If
                                                // neither is available, no APK is staged and
                                                // splitApks stays empty.
                                                if (apksFilePath != null && !apksFilePath.isEmpty()) {
                                                    handler.post(() -> callback.onStatusChanged(AddressFormatter.OtherPrePare));
                                                    for (String path : appInfo.apksFilePath) {
                                                        File apkFile = new File(path);
                                                        String name = apkFile.getName();
                                                        if (name.endsWith(".apk")) {
                                                            // Split id example: split_config.arm64_v8a.apk is
                                                            // cut at the first .apk to give
                                                            // split_config.arm64_v8a, and the 6-character split_
                                                            // prefix is then dropped, giving config.arm64_v8a.
                                                            // base.apk gives base. Paths not ending in .apk are
                                                            // skipped.
                                                            String splitId = name.substring(0,
                                                                    name.indexOf(".apk"));
                                                            if (splitId.startsWith("split_")) {
                                                                splitId = splitId.substring(6);
                                                            }
                                                            splitApks.add(new SplitApkInfo(name, splitId));
                                                            File copiedApk = new File(tempDir,
                                                                    apkFile.getName());
                                                            // copyFileIfExists takes the destination first. A
                                                            // missing or empty copy stops the build.
                                                            FileSystemUtils.copyFileIfExists(copiedApk, apkFile);
                                                            if (FileSystemUtils.exists(copiedApk)
                                                                    && FileSystemUtils.sizeOf(copiedApk) != 0L) {
                                                                // continue moves on to the next path; only a failed
                                                                // copy reaches the break below.
                                                                continue;
                                                            }
                                                            AssetHandlers.mainHandler.post(
                                                                    () -> callback.onResult(tempDir, null));
                                                            break build;
                                                        }
                                                    }
                                                } else if (!TextUtils.isEmpty(appInfo.sourceDir)) {
                                                    handler.post(() -> callback.onStatusChanged(AddressFormatter.OtherPrePare));
                                                    File sourceApk = new File(appInfo.sourceDir);
                                                    File baseApk = new File(tempDir, "base.apk");
                                                    FileSystemUtils.copyFileIfExists(baseApk, sourceApk);
                                                    if (!FileSystemUtils.exists(baseApk)
                                                            || FileSystemUtils.sizeOf(baseApk) == 0L) {
                                                        handler.post(() -> callback.onResult(tempDir, null));
                                                        break build;
                                                    }
                                                    // The single APK is recorded with id base, which the
                                                    // split-config step below leaves out.
                                                    splitApks.add(new SplitApkInfo(baseApk.getName(), "base"));
                                                }
                                                ArrayList<ExpansionInfo> expansions = new ArrayList<>();
                                                if (appInfo.isObbExists) {
                                                    Handler obbHandler = AssetHandlers.mainHandler;
                                                    obbHandler.post(() -> callback.onStatusChanged(AddressFormatter.ObbPrePare));
                                                    File obbDir = new File(tempDir,
                                                            "Android/obb/" + appInfo.packageName);
                                                    FileSystemUtils.ensureDir(obbDir);
                                                    File mainObb = new File(appInfo.xApkMainObbAbsolutePath);
                                                    File patchObb = new File(appInfo.xApkPatchObbAbsolutePath);
                                                    if (FileSystemUtils.exists(mainObb)) {
                                                        FileSystemUtils.copyRecursive(obbDir, mainObb);
                                                        String obbPath = "Android/obb/" + appInfo.packageName
                                                                + "/" + mainObb.getName();
                                                        ExpansionInfo expansion = new ExpansionInfo();
                                                        expansion.File = obbPath;
                                                        expansion.InstallPath = obbPath;
                                                        expansion.InstallLocation = "EXTERNAL_STORAGE";
                                                        expansions.add(expansion);
                                                    }
                                                    if (FileSystemUtils.exists(patchObb)) {
                                                        FileSystemUtils.copyRecursive(obbDir, patchObb);
                                                        String obbPath = "Android/obb/" + appInfo.packageName
                                                                + "/" + patchObb.getName();
                                                        ExpansionInfo expansion = new ExpansionInfo();
                                                        expansion.File = obbPath;
                                                        expansion.InstallPath = obbPath;
                                                        expansion.InstallLocation = "EXTERNAL_STORAGE";
                                                        expansions.add(expansion);
                                                    }
                                                    // A zero size for the OBB directory after the copies
                                                    // stops the build, which is the case when neither
                                                    // the main nor the patch OBB file exists.
                                                    if (FileSystemUtils.sizeOf(obbDir) == 0L) {
                                                        obbHandler.post(() -> callback.onResult(tempDir, null));
                                                        break build;
                                                    }
                                                }
                                                AssetHandlers.mainHandler.post(() -> callback.onStatusChanged(AddressFormatter.OtherPrePare));
                                                String[] splitConfigs;
                                                // splitConfigs lists only the non-base ids: base.apk
                                                // plus split_config.xxhdpi.apk gives
                                                // {config.xxhdpi}. With only a base the array stays
                                                // null and the manifest field is left unset.
                                                if (!splitApks.isEmpty()) {
                                                    ArrayList<String> splitIds = new ArrayList<>();
                                                    for (SplitApkInfo splitApk : splitApks) {
                                                        if (!TextUtils.equals(splitApk._id, "base")) {
                                                            splitIds.add(splitApk._id);
                                                        }
                                                    }
                                                    if (!splitIds.isEmpty()) {
                                                        splitConfigs = new String[splitIds.size()];
                                                        for (int i = 0; i < splitIds.size(); i++) {
                                                            splitConfigs[i] = splitIds.get(i);
                                                        }
                                                    } else {
                                                        splitConfigs = null;
                                                    }
                                                } else {
                                                    splitConfigs = null;
                                                }
                                                AssetManifest manifest = new AssetManifest();
                                                // Manifest format version 2. TotalSize adds the app
                                                // length to its OBB size, for example 40000000 +
                                                // 10000000 = 50000000.
                                                manifest.XApkVersion = 2;
                                                manifest.PackageName = appInfo.packageName;
                                                manifest.Label = appInfo.label;
                                                manifest.VersionCode = String.valueOf(appInfo.versionCode);
                                                manifest.VersionName = appInfo.versionName;
                                                manifest.TargetSdkVersion = appInfo.targetSdkVersion;
                                                manifest.MinSdkVersion = appInfo.minSdkVersion;
                                                manifest.Permissions = appInfo.permissionsArrays;
                                                manifest.TotalSize = appInfo.appLength + appInfo.xApkObbSize;
                                                manifest.Expansions = expansions;
                                                manifest.splitApks = splitApks;
                                                if (splitConfigs != null) {
                                                    manifest.splitConfigs = splitConfigs;
                                                }
                                                // The manifest JSON must land in the staging
                                                // directory as a nonempty file before zipping
                                                // starts; otherwise the build ends with a result
                                                // callback.
                                                File manifestFile = new File(tempDir, "manifest.json");
                                                h_2.g(manifestFile, JsonUtils.toJson(JsonUtils.getGson(), manifest));
                                                if (FileSystemUtils.exists(manifestFile)
                                                        && FileSystemUtils.sizeOf(manifestFile) != 0L) {
                                                    Handler zipHandler = AssetHandlers.mainHandler;
                                                    zipHandler.post(() -> callback.onStatusChanged(AddressFormatter.ZipIng));
                                                    // targetFile is the same path as xapkFile, so a
                                                    // nonempty archive here is what the existence check
                                                    // after the block sees.
                                                    File targetFile = new File(FileSystemUtils.getBuffDir("temp"),
                                                            appInfo.xApkFileName);
                                                    ZipUtils.zipFile(targetFile, tempDir);
                                                    // A missing or empty archive counts as failure and
                                                    // is reported through the callback with only the
                                                    // staging directory.
                                                    if (FileSystemUtils.exists(targetFile)
                                                            && FileSystemUtils.sizeOf(targetFile) != 0L) {
                                                        AppLogger.log();
                                                        zipHandler.post(new UploadPackagingRunnable(callback, tempDir,
                                                                targetFile));
                                                    } else {
                                                        zipHandler.post(() -> callback.onResult(tempDir, null));
                                                    }
                                                } else {
                                                    AssetHandlers.mainHandler.post(
                                                            () -> callback.onResult(tempDir, null));
                                                }
                                            } else {
                                                handler.post(() -> callback.onResult(tempDir, null));
                                            }
                                        }
                                    }
                                }
                                // Clearing the share info makes requestS3Config fetch a fresh
                                // configuration for the rebuilt archive, not reuse an earlier
                                // token.
                                if (FileSystemUtils.exists(xapkFile)) {
                                    AppLogger.log();
                                    commentInfo.set__uploadState("START");
                                    commentInfo.set__shareInfo(null);
                                    requestS3Config(commentInfo, commentParamV2);
                                } else {
                                    notifyUploadFailed(commentInfo);
                                    CommentInfoDao.deleteCommentInfo(commentInfo);
                                }
                            } else {
                                notifyUploadFailed(commentInfo);
                                CommentInfoDao.deleteCommentInfo(commentInfo);
                            }
                        } else {
                            // A plain APK needs no packaging, and any share info already stored on
                            // the record is kept, so requestS3Config can continue with it.
                            AppLogger.log();
                            commentInfo.set__uploadState("START");
                            requestS3Config(commentInfo, commentParamV2);
                        }
                    } else {
                        submitComment(commentInfo, false);
                    }
                    // ACTION_START is broadcast after dispatch for every comment with parameters,
                    // whichever branch ran, including comments that just failed.
                    Intent startIntent = new Intent(UploadEvent.ACTION_START);
                    startIntent.putExtra("KEY_ID", commentInfo.get__id());
                    LocalBroadcastManager.getInstance(context).sendBroadcast(startIntent);
                }
            }
        }
    }

    /**
     * 请求S3配置
     */
    public final void requestS3Config(final CommentInfo commentInfo,
            final CommentParamV2 commentParamV2) {
        // Stored share info with a token is reused. Otherwise a new configuration is requested,
        // described by the file's type, size, hashes and the app's package and version.
        ShareInfoProtos.ShareInfo shareInfo = commentInfo.getShareInfoProtos();
        if (shareInfo == null || TextUtils.isEmpty(shareInfo.token)) {
            final UploadApkParam uploadApkParam = commentParamV2.getUploadApkParam();
            String filePath;
            if (uploadApkParam.isXApk()) {
                filePath = uploadApkParam.getXApkPath();
            } else {
                filePath = uploadApkParam.getApkPath();
            }

            // For a missing file, only the failure notice is shown; the record stays stored.
            if (!FileSystemUtils.isPathExists(filePath)) {
                notifyUploadFailed(commentInfo);
                return;
            }
            // Extension example: /data/temp/game.xapk gives xapk, while a path without a dot sends
            // a null file_type.
            String extension = null;
            if (filePath != null && !filePath.isEmpty()) {
                int dot = filePath.lastIndexOf(".");
                if (dot != -1) {
                    try {
                        extension = filePath.substring(dot + 1).toLowerCase();
                    } catch (Exception e) {
                        extension = null;
                    }
                }
            }
            // Size and MD5 are taken only for an existing regular file, so a directory path sends
            // size 0 and an empty MD5.
            long sendSize = 0L;
            if (!TextUtils.isEmpty(filePath)) {
                File file = new File(filePath);
                if (file.exists() && file.isFile()) {
                    sendSize = file.length();
                }
            }
            String fileMd5 = "";
            if (!TextUtils.isEmpty(filePath)) {
                File file = new File(filePath);
                if (file.exists() && file.isFile()) {
                    fileMd5 = HashUtils.digestFile(HashUtils.getMd5Digest(), file);
                }
            }
            String sha1 = UploadUtils.fileHash(filePath);

            ParamMap<String, String> params = new ParamMap<>();
            params.put("file_type", extension);
            params.put("file_size", String.valueOf(sendSize));
            params.put("file_md5", fileMd5);
            params.put("file_sha1", sha1);

            params.put("package_name", uploadApkParam.getPackageName());
            params.put("version_code", uploadApkParam.getVersionCode() + "");

            String s3UploadUrl = NetworkApi.buildUrl("comment/get_s3_config", null, params);
            NetworkApi.get(context, s3UploadUrl, new NetworkApi.ResponseCallback() {

                @Override
                public final void onSuccess(ResultResponseProtos.ResponseWrapper response) {
                    // The new share info is set on the in-memory record only; it is not written to
                    // the store here.
                    ShareInfoProtos.ShareInfo sharedInfo = response.payload.shareInfo;

                    commentInfo.setShareInfoProtos(sharedInfo);
                    String commentInfoMsg = commentParamV2.getCommentInfo();
                    // Placeholder example: for package com.example.game with version code 42,
                    // data-fn="com.example.game42" becomes data-fn= followed by the server's key
                    // in quotes, and data-record="com.example.game42" becomes data-record="1" or
                    // "0" from isRecord.
                    String fnHolder = ("data-fn=\"" + uploadApkParam.getPackageName()
                            + uploadApkParam.getVersionCode() + "\"");
                    String recordHolder = ("data-record=\"" + uploadApkParam.getPackageName()
                            + uploadApkParam.getVersionCode() + "\"");

                    commentInfoMsg = commentInfoMsg
                            .replace(fnHolder, "data-fn=\"" + sharedInfo.key + "\"");
                    int isRecord = sharedInfo.isRecord ? 1 : 0;
                    commentInfoMsg = commentInfoMsg.replace(recordHolder,
                            "data-record=\"" + isRecord + "\"");

                    // A CommentParamV2 obtained through toHolder().target gets the new text and
                    // replaces the record's parameters. The digest's message is updated too, since
                    // submitComment passes the digest to CommentUploadSource.
                    CommentParamV2 newCommentParam = commentParamV2.toHolder().target;
                    CommentParamV2.setCommentInfo(newCommentParam, commentInfoMsg);
                    commentInfo.set__commentParam(newCommentParam);

                    CommentDigest messageBean = commentInfo.get__commentDigest();
                    messageBean.setMsg(commentInfoMsg);

                    String shareUploadId = sharedInfo.uploadId;
                    AppLogger.log();
                    // An empty uploadId means a single-request upload. Otherwise uploadParts first
                    // lists the parts the server already has.
                    if (TextUtils.isEmpty(shareUploadId)) {
                        startUploadTasks(commentInfo, newCommentParam, null);
                    } else {
                        uploadParts(commentInfo, newCommentParam);
                    }
                }

                @Override
                public final void onFailure(String code, String msg) {
                    notifyUploadFailed(commentInfo);
                }
            });

        } else {
            // Reused share info marked isRecord needs no upload: the comment is submitted at once,
            // with the success notice.
            if (shareInfo.isRecord) {
                AppLogger.log();
                submitComment(commentInfo, true);
            } else {
                String shareUploadId = shareInfo.uploadId;
                AppLogger.log();
                if (TextUtils.isEmpty(shareUploadId)) {
                    startUploadTasks(commentInfo, commentParamV2, null);
                } else {
                    uploadParts(commentInfo, commentParamV2);
                }
            }
        }
    }

    /**
     * 上传
     */
    public final void uploadParts(final CommentInfo commentInfo, final CommentParamV2 commentParamV2) {
        ShareInfoProtos.ShareInfo shareInfo = commentInfo.getShareInfoProtos();
        // Without share info nothing happens, not even a failure notice.
        if (shareInfo == null) {
            return;
        }
        final String listUrl = shareInfo.listUrl;
        // The list request identifies the multipart upload by uploadId, key, expected part count
        // and token, and is posted as a serialized protobuf to listUrl.
        S3UploadProtos.ListRequest listRequest = new S3UploadProtos.ListRequest();
        listRequest.uploadId = shareInfo.uploadId;
        listRequest.fid = shareInfo.key;
        listRequest.partsNum = shareInfo.num;
        listRequest.token = shareInfo.token;

        byte[] bytes = MessageNano.toByteArray(listRequest);
        AppLogger.log();
        final int partsNum = shareInfo.num;
        NetworkApi.postBytes(context, bytes, listUrl, new NetworkApi.ResponseCallback() {

            @Override
            public final void onSuccess(ResultResponseProtos.ResponseWrapper response) {
                AppLogger.log();
                S3UploadProtos.ListResponse listResponse = response.payload.s3UploadList;
                boolean isComplete = false;
                if (listResponse != null) {
                    S3UploadProtos.Part[] parts = listResponse.parts;
                    // All parts count as present only when the server lists exactly num parts.
                    // With num 5, a list of 5 completes the upload, while a list of 3 or no list
                    // restarts the missing parts.
                    if (parts != null && parts.length == partsNum) {
                        isComplete = true;
                        // start complete
                        ShareInfoProtos.ShareInfo sharedInfo = commentInfo.getShareInfoProtos();
                        if (sharedInfo != null) {
                            S3UploadProtos.CompleteRequest request = new S3UploadProtos.CompleteRequest();
                            request.fid = sharedInfo.key;
                            request.uploadId = sharedInfo.uploadId;
                            request.token = sharedInfo.token;
                            // The completion request carries the parts exactly as the server
                            // listed them.
                            request.parts = listResponse.parts;
                            final String url = sharedInfo.completeUrl;

                            byte[] body = MessageNano.toByteArray(request);

                            // Once the server has joined the parts, the comment is submitted with
                            // the success notice; a failed completion shows the failure notice.
                            NetworkApi.postBytes(context, body, url, new NetworkApi.ResponseCallback() {
                                @Override
                                public final void onSuccess(ResultResponseProtos.ResponseWrapper response) {
                                    submitComment(commentInfo, true);
                                }

                                @Override
                                public final void onFailure(String code, String msg) {
                                    notifyUploadFailed(commentInfo);
                                }
                            });
                        }
                        AppLogger.log();
                    }
                }

                // Fewer parts, or no list at all, passes the list on to startUploadTasks, which
                // skips the part numbers it contains.
                if (!isComplete) {
                    AppLogger.log();
                    startUploadTasks(commentInfo, commentParamV2, listResponse);
                }
            }

            @Override
            public final void onFailure(String code, String msg) {
                AppLogger.log();
                // Only an error code starting with DELETE clears the share info and saves the
                // record, so the next requestS3Config fetches a new configuration. Other failures
                // change nothing and show no notice.
                if (code != null && code.startsWith("DELETE")) {
                    commentInfo.setShareInfoProtos(null);
                    CommentInfoDao.createOrUpdateCommentInfo(commentInfo);
                }
            }
        });
    }

    /**
     * 开始上传任务
     */
    public final void startUploadTasks(final CommentInfo commentInfo,
            final CommentParamV2 commentParamV2, final S3UploadProtos.ListResponse listResponse) {
        ShareInfoProtos.ShareInfo shareInfo = commentInfo.getShareInfoProtos();
        AppLogger.log();
        // Without share info this returns silently.
        if (shareInfo == null) {
            return;
        }
        List<UploadInfo> uploadInfoList = new ArrayList<>();
        UploadApkParam upladApkParam = commentParamV2.getUploadApkParam();
        String filePath;
        if (upladApkParam.isXApk()) {
            filePath = upladApkParam.getXApkPath();
        } else {
            filePath = upladApkParam.getApkPath();
        }
        // A missing file shows the failure notice and starts no tasks.
        if (!FileSystemUtils.isPathExists(filePath)) {
            notifyUploadFailed(commentInfo);
            return;
        }
        String uploadId = shareInfo.uploadId;
        int num = shareInfo.num;
        String key = shareInfo.key;
        String token = shareInfo.token;
        int chunkSize = shareInfo.chunkSize;
        String putPartUrl = shareInfo.putPartUrl;
        String listUrl = shareInfo.listUrl;
        String completeUrl = shareInfo.completeUrl;
        S3UploadProtos.ListResponse listResp = listResponse;
        S3UploadProtos.Part[] parts = null;
        if (listResp != null) {
            parts = listResp.parts;
        }
        // Part numbers the server already has, taken from the list response; the set is empty when
        // no list was given.
        Set<Long> partNumSet = new HashSet<>();
        if (parts != null) {
            for (S3UploadProtos.Part part : parts) {
                partNumSet.add(part.partNum);
            }
        }
        // Without an uploadId, one task sends the whole file from offset 0 with block size
        // chunkSize and no part number.
        if (TextUtils.isEmpty(uploadId)) {
            UploadInfo info = new UploadInfo();
            info.setKey(key);
            info.setToken(token);
            info.setTotalNum(num);
            info.setUploadId(uploadId);
            info.setChunkSize(chunkSize);
            info.setPutPartUrl(putPartUrl);
            info.setListUrl(listUrl);
            info.setCompleteUrl(completeUrl);
            info.setFilePath(filePath);
            info.setBlockSize(chunkSize);
            info.setOffset(0L);
            uploadInfoList.add(info);
        } else {
            for (int i = 0; i < num; i++) {
                UploadInfo info = new UploadInfo();
                info.setKey(key);
                info.setToken(token);
                info.setTotalNum(num);
                info.setUploadId(uploadId);
                info.setChunkSize(chunkSize);
                info.setPutPartUrl(putPartUrl);
                info.setListUrl(listUrl);
                info.setCompleteUrl(completeUrl);
                // Parts are numbered from 1 and start at (number - 1) * chunkSize. For example,
                // num 3 and chunkSize 1000 with part 2 already listed give tasks for part 1 at
                // offset 0 and part 3 at offset 2000. partNum is a long, so the lookup boxes to
                // Long and matches the server's numbers.
                long partNum = i + 1;
                if (!partNumSet.contains(partNum)) {
                    // file path ,block size ,offset
                    info.setPartNum(partNum);
                    info.setFilePath(filePath);
                    info.setBlockSize(chunkSize);
                    // The long cast keeps large offsets exact: i = 500 with chunkSize 5242880
                    // gives 2621440000, which is beyond the int limit of 2147483647.
                    info.setOffset((long) i * chunkSize);
                    uploadInfoList.add(info);
                }
            }
        }
        AppLogger.log();
        int commentId = commentInfo.get__id();
        CommentParamV2 holderV2 = commentInfo.getCommentParamV2();
        String label = "";
        if (holderV2 != null) {
            UploadApkParam apkParam = holderV2.getUploadApkParam();
            if (apkParam != null) {
                label = apkParam.getLabel();
            }
        }
        // This is the same id used by the failure and success notices, so either of them replaces
        // this progress notice.
        int notifyId = ManifestParser.encodeRequestCode(commentId, "REQUEST_APK_UPLOAD");
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "0x1001");
        builder.setContentTitle(String.format(getString(R.string.upload_comment_uploading), label));
        builder.setContentText(getString(R.string.upload_notification_is_uploading));
        builder.setSmallIcon(R.drawable.upload_icon);
        builder.setLargeIcon(largeIcon);
        builder.setOngoing(true);
        builder.setAutoCancel(false);
        // Indeterminate progress bar. The notice is ongoing and not auto-cancelled, so it stays
        // while the upload runs.
        builder.setProgress(0, 0, true);
        String pause = getString(R.string.upload_notification_pause);
        Bundle bundle = new Bundle();
        bundle.putInt("upload_id", commentId);
        bundle.putString("upload_action", "upload_action_pause");
        Intent pauseIntent = new Intent(this, UploadFileService.class);
        pauseIntent.putExtras(bundle);
        // Pause uses request code 0, cancel 1 and retry 2, so the three service PendingIntents
        // stay distinct. FLAG_UPDATE_CURRENT rewrites the extras of an existing one with the same
        // code.
        builder.addAction(R.drawable.upload_app_notification_pause, pause,
                PendingIntent.getService(this, 0, pauseIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        builder.addAction(R.drawable.upload_app_notification_cancel,
                getString(R.string.upload_notification_cancel),
                createCancelIntent(commentId));
        // The channel is created before each notify, since a notification posted to a missing
        // channel is not shown on Android 8 and later.
        NotificationUtils.createNotificationChannel("0x1001", "push", notificationManager);
        notificationManager.notify(notifyId, builder.build());
        AppLogger.log();

        // 停止上一次未结束的上传
        ExecutorService executor = uploadManager.executor;
        // Called before the executor, latch and listener are replaced, all of which are shared
        // through the singleton manager.
        if (executor == null ? false : !executor.isShutdown()) {
            uploadManager.stop();
        }
        UploadManager manager = uploadManager;
        UploadFileService service = context;
        // The latch counts one per task, so three missing parts give a count of 3. The waiter gets
        // the same latch and a finish callback, and it takes a place in the four-thread pool
        // before any part task.
        manager.taskCount = uploadInfoList.size();
        manager.latch = new CountDownLatch(manager.taskCount);
        ExecutorService pool = manager.executor = Executors.newFixedThreadPool(4);
        CountDownLatch latch = manager.latch;
        UploadManagerCallback finishCallback = new UploadManagerCallback(manager);
        CompletionWaiter waiter = new CompletionWaiter();
        waiter.latch = latch;
        waiter.listener = finishCallback;
        pool.submit(waiter);
        // Tasks are keyed by position 0 to taskCount - 1 in a map that every UploadResultHandler
        // also receives. Tasks taken for the first batch are removed from it, and the rest stay in
        // it.
        HashMap tasks = new HashMap<>();
        for (int position = 0; position < manager.taskCount; position++) {
            Bundle threadBundle = new Bundle();
            threadBundle.putInt("THREAD_POSITION", position);
            UploadInfo info = uploadInfoList.get(position);
            CountDownLatch taskLatch = manager.latch;
            UploadResultHandler resultHandler = new UploadResultHandler(manager, threadBundle, tasks);
            PartUploadTask task = new PartUploadTask();
            task.latch = taskLatch;
            task.info = info;
            task.listener = resultHandler;
            OkHttpClient.Builder clientBuilder = NetworkUtils.getHttpClient(service).newBuilder();
            TimeUnit unit = TimeUnit.MINUTES;
            // Each task gets its own OkHttp client built from the app's client, with 2 minutes to
            // connect and 5 minutes each to read or write.
            task.client = clientBuilder.connectTimeout(2L, unit).readTimeout(5L, unit)
                    .writeTimeout(5L, unit).build();
            tasks.put(position, task);
        }
        // 第一批最多提交20个分片任务
        int firstBatch = 20;
        // With 35 tasks, positions 0 to 19 are submitted now and 20 to 34 remain in the map. With
        // 8 tasks, all are submitted and the map is left empty.
        if (tasks.size() < 20) {
            firstBatch = tasks.size();
        }
        ArrayList<PartUploadTask> batch = new ArrayList<>();
        for (int position = 0; position < firstBatch; position++) {
            batch.add((PartUploadTask) tasks.get(Integer.valueOf(position)));
            tasks.remove(Integer.valueOf(position));
        }
        for (PartUploadTask task : batch) {
            manager.executor.submit(task);
        }
        // shutdown refuses new submissions but lets the waiter and queued parts run, so it is only
        // called when no task is left in the map.
        if (tasks.size() == 0 && !manager.executor.isTerminated()) {
            manager.executor.shutdown();
        }
        // A multipart upload (with an uploadId) goes on to list and complete its parts once they
        // are up; a single-task upload has no next step and submits the comment.
        CommentUploadListener uploadListener = new CommentUploadListener();
        uploadListener.commentInfo = commentInfo;
        uploadListener.service = this;
        uploadListener.nextUploadPath = TextUtils.isEmpty(uploadId) ? null : listUrl;
        uploadListener.nextUploadInfo = commentParamV2;
        // Set last on the shared manager, replacing any listener left by an earlier comment's
        // upload.
        uploadManager.listener = uploadListener;
    }

    /**
     * After the parts of a comment's file are up, lists them and completes the upload (or uploads
     * the parts still missing).
     */
    public final void uploadNext(CommentInfo commentInfo, CommentParamV2 commentParamV2) {
        uploadParts(commentInfo, commentParamV2);
    }

    /** What UploadManager's handler reads when an upload task ends or is interrupted. */
    public static final class CommentUploadListener implements UploadManager.UploadListener {
        public CommentInfo commentInfo;
        public UploadFileService service;
        public String nextUploadPath;
        public CommentParamV2 nextUploadInfo;
    }

    /**
     * Builds the PendingIntent that restarts the service with upload_action_cancel, which
     * onHandleIntent turns into an ACTION_REMOVE broadcast. Because request code 1 is fixed, any
     * such intent delivers the id from the most recent call.
     */
    public final PendingIntent createCancelIntent(int id) {
        Bundle bundle = new Bundle();
        bundle.putInt("upload_id", id);
        bundle.putString("upload_action", "upload_action_cancel");
        Intent intent = new Intent(this, UploadFileService.class);
        intent.putExtras(bundle);
        return PendingIntent.getService(this, 1, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Retry PendingIntent used as the failure notice's tap action. It runs processPendingComments
     * for just this id, which only finds the comment while its record is still stored.
     */
    public final PendingIntent createStartIntent(int id) {
        Bundle bundle = new Bundle();
        bundle.putInt("upload_id", id);
        bundle.putString("upload_action", "upload_action_start");
        Intent intent = new Intent(this, UploadFileService.class);
        intent.putExtras(bundle);
        return PendingIntent.getService(this, 2, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Posts a notice under the comment's shared id, titled with the app label and the text; label
     * Demo with text paused gives Demo paused. A notice that does not auto-cancel is made ongoing
     * instead.
     */
    public static void showUploadNotification(UploadFileService service, CommentInfo commentInfo,
            String text, boolean autoCancel) {
        int notifyId = ManifestParser.encodeRequestCode(commentInfo.get__id(), "REQUEST_APK_UPLOAD");

        String label = "";
        CommentParamV2 holderV2 = commentInfo.getCommentParamV2();
        if (holderV2 != null) {
            UploadApkParam apkParam = holderV2.getUploadApkParam();
            if (apkParam != null) {
                label = apkParam.getLabel();
            }
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(service.context, "0x1001");
        builder.setLargeIcon(service.largeIcon);
        builder.setAutoCancel(autoCancel);
        builder.setSmallIcon(R.drawable.upload_icon);

        builder.setOngoing(!autoCancel);
        builder.setContentTitle(label + " " + text);

        NotificationUtils.createNotificationChannel("0x1001", "push", service.notificationManager);
        service.notificationManager.notify(notifyId, builder.build());
    }

    /**
     * Failure notice under the comment's shared id: tapping it retries through createStartIntent,
     * and a cancel action is offered. The label stays empty when the parameters or APK data are
     * missing.
     */
    public final void notifyUploadFailed(CommentInfo commentInfo) {
        int uploadId = commentInfo.get__id();
        CommentParamV2 holderV2 = commentInfo.getCommentParamV2();
        String label = "";
        if (holderV2 != null) {
            UploadApkParam apkParam = holderV2.getUploadApkParam();
            if (apkParam != null) {
                label = apkParam.getLabel();
            }
        }
        int notifyId = ManifestParser.encodeRequestCode(uploadId, "REQUEST_APK_UPLOAD");
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "0x1001");
        builder.setContentTitle(String.format(getString(R.string.upload_comment_upload_failed), label));
        builder.setContentText(getString(R.string.upload_comment_reload));
        builder.setSmallIcon(R.drawable.download_failed_status);
        builder.setLargeIcon(largeIcon);
        builder.setContentIntent(createStartIntent(uploadId));
        builder.setAutoCancel(true);
        builder.addAction(R.drawable.upload_app_notification_cancel,
                getString(R.string.upload_notification_cancel),
                createCancelIntent(uploadId));
        NotificationUtils.createNotificationChannel("0x1001", "push", notificationManager);
        notificationManager.notify(notifyId, builder.build());
    }

    /**
     * Success notice under the same shared id; tapping it opens MyCommentActivity.
     * FLAG_ACTIVITY_NEW_TASK is required to start an activity from a service context, and
     * CLEAR_TOP removes activities above an existing instance.
     */
    public static void notifyUploadSuccess(UploadFileService service, CommentInfo commentInfo) {
        AppLogger.log();
        int uploadId = commentInfo.get__id();
        CommentParamV2 holderV2 = commentInfo.getCommentParamV2();
        String label = "";
        if (holderV2 != null) {
            UploadApkParam apkParam = holderV2.getUploadApkParam();
            if (apkParam != null) {
                label = apkParam.getLabel();
            }
        }
        int notifyId = ManifestParser.encodeRequestCode(uploadId, "REQUEST_APK_UPLOAD");
        NotificationCompat.Builder builder = new NotificationCompat.Builder(service, "0x1001");
        builder.setContentTitle(String.format(service.getString(R.string.upload_comment_upload_success), label));
        builder.setContentText(service.getString(R.string.upload_comment_view));
        builder.setSmallIcon(R.drawable.downloads_complete_status);
        builder.setLargeIcon(service.largeIcon);
        Intent intent = new Intent(service, MyCommentActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 here belongs to an activity PendingIntent, so it stays separate from the
        // pause service intent that also uses 0.
        builder.setContentIntent(PendingIntent.getActivity(service.context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        builder.setAutoCancel(true);
        NotificationUtils.createNotificationChannel("0x1001", "push", service.notificationManager);
        service.notificationManager.notify(notifyId, builder.build());
    }

    /** What binding clients (upload events, the upload connection) get: the running service. */
    public final class UploadBinder extends Binder {
        public final UploadFileService service = UploadFileService.this;
    }

    /**
     * One binder per service instance, returned for every bind. The receiver's UploadBinder is a
     * separate object that points to the same service.
     */
    private final UploadBinder binder = new UploadBinder();

    @Override
    public android.os.IBinder onBind(Intent intent) {
        return binder;
    }
}
