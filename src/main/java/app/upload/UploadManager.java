/*
 * Coordinates a multi-part upload: part tasks run on an executor, their results arrive as Bundles
 * posted to a main-looper Handler, and that handler drives the comment upload flow of
 * UploadFileService. Message 102 marks the comment as failed, broadcasts an error and notifies the
 * service. Message 103, sent once all parts are done, either submits the comment or starts the
 * next file. The handler holds the manager only weakly, so messages that arrive after the manager
 * has been collected are dropped.
 */
package app.upload;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.brilatia.aegon.db.dao.CommentInfoDao;
import com.brilatia.aegon.db.table.CommentInfo;
import com.brilatia.aegon.post.event.UploadEvent;
import com.brilatia.aegon.services.UploadFileService;
import com.brilatia.aegon.utils.AppLogger;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;

/**
 * 上传管理器
 */
public final class UploadManager {

    public final static int PROGRESS_CHANGED = 100; //进度改变
    public final static int FINISH = 101;  //成功状态
    public final static int INTERRUPTED = 102; //中断状态
    public static UploadManager instance;
    /**
     * Monitor that guards the executor and the pending-task map while UploadResultHandler submits
     * the next part.
     */
    public final Object lock;
    public final UploadHandler handler;
    public UploadListener listener;
    public ExecutorService executor;
    public CountDownLatch latch;
    public int taskCount;

    public UploadManager() {
        taskCount = 0;
        lock = new Object();
        // Messages are always handled on the main thread, so the listener, database and broadcast
        // calls in handleMessage run there whatever thread sent them.
        handler = new UploadHandler(Looper.getMainLooper());
        // A weak reference lets the manager be collected while messages are still queued.
        handler.managerRef = new WeakReference<>(this);
    }

    /**
     * 取消所有当前正在执行或等待执行的任务
     */
    public final void stop() {
        if (executor != null) {
            // shutdownNow interrupts running parts and returns the ones that never started. For
            // each unstarted PartUploadTask, the whole OkHttp dispatcher of its client is
            // cancelled, which also cancels the calls of started parts that share that client.
            final List<Runnable> runnables = executor.shutdownNow();
            for (Runnable r : runnables) {
                if (r instanceof PartUploadTask) {
                    if (((PartUploadTask) r).client != null) {
                        ((PartUploadTask) r).client.dispatcher().cancelAll();
                    }
                }
            }
        }
    }

    public interface ResultListener { }

    public interface CompletionListener { }

    public interface UploadListener { }

    public static final class UploadHandler extends Handler {
        public WeakReference<UploadManager> managerRef;

        public UploadHandler(Looper mainLooper) {
            super(mainLooper);
        }

        @Override
        public final void handleMessage(Message message) {
            final UploadManager manager = managerRef.get();
            if (manager == null) return;
            // Messages 100 to 102 carry a part's Bundle; 103 and 104 are sent empty, so obj is
            // null for them and only the listener is read.
            final Bundle data = (Bundle) message.obj;
            switch (message.what) {
                case PROGRESS_CHANGED: {
                    int position = data.getInt("THREAD_POSITION");
                    int percent = data.getInt("THREAD_PERCENT");
                    if (manager.listener != null) {
                        AppLogger.log();
                    }
                    break;
                }
                case FINISH: {
                    int position = data.getInt("THREAD_POSITION");
                    byte[] finishBytes = data.getByteArray("THREAD_FINISH");
                    if (manager.listener != null) {
                        AppLogger.log();
                    }
                    break;
                }
                case INTERRUPTED: {
                    final int position = data.getInt("THREAD_POSITION");
                    final String interruptedMsg = data.getString("THREAD_INTERRUPTED");
                    final UploadListener listener = manager.listener;
                    if (listener != null) {
                        // listener must be a CommentUploadListener here; any other UploadListener
                        // throws ClassCastException on the main thread.
                        final UploadFileService.CommentUploadListener uploadListener = (UploadFileService.CommentUploadListener) listener;
                        AppLogger.log();
                        // 标记失败并通知界面
                        final CommentInfo info = uploadListener.commentInfo;
                        info.set__uploadState("ERROR");
                        final UploadFileService uploadService = uploadListener.service;
                        final UploadFileService context = uploadService.context;
                        final int id = info.get__id();
                        final Intent intent = new Intent(UploadEvent.ACTION_ERROR);
                        intent.putExtra("KEY_ID", id);
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                        uploadService.notifyUploadFailed(info);
                        // The comment record is deleted only for the DELETE status, after
                        // notifyUploadFailed has run.
                        if ("DELETE".equals(interruptedMsg)) {
                            CommentInfoDao.deleteCommentInfo(info);
                        }
                    }
                    break;
                }
                // All parts are done. An ERROR state set earlier by message 102 is kept, so a
                // failed part stops the comment from being submitted.
                case 103: {
                    final UploadListener listener = manager.listener;
                    if (listener != null) {
                        final UploadFileService.CommentUploadListener uploadListener = (UploadFileService.CommentUploadListener) listener;
                        final CommentInfo info = uploadListener.commentInfo;
                        if (!"ERROR".equals(info.get__uploadState())) {
                            info.set__uploadState("FINISH");
                            // With no next path the comment is submitted; otherwise the next file
                            // upload starts with nextUploadInfo for the same comment.
                            final boolean empty = TextUtils.isEmpty(uploadListener.nextUploadPath);
                            final UploadFileService uploadService = uploadListener.service;
                            if (empty) {
                                uploadService.submitComment(info, true);
                            } else {
                                uploadService.uploadNext(info, uploadListener.nextUploadInfo);
                            }
                        }
                        AppLogger.log();
                    }
                    break;
                }
                // The completion wait was interrupted; this case is only logged.
                case 104: {
                    if (manager.listener != null) {
                        AppLogger.log();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }
}
