/*
 * Carries the UploadManager whose handler CompletionWaiter posts its completion messages to.
 */
package app.upload;

/**
 * 管理器,用于观察任务是否全部完成
 */
public final class UploadManagerCallback implements UploadManager.CompletionListener {
    public final UploadManager manager;

    public UploadManagerCallback(UploadManager manager) {
        this.manager = manager;
    }
}
