/*
 * Sits between a download source and an optional inner InstallCallback; the context is used only
 * for analytics logging. Success and install-finished events pass straight through.
 */
package app.booster.task;

import android.content.Context;

import com.brilatia.aegon.db.table.QDDownloadTaskInternal;
import com.brilatia.aegon.download.DownloadTask;
import com.brilatia.aegon.utils.AnalyticsUtils;
import com.brilatia.aegon.utils.DownloadTaskUtils;
import com.brilatia.proto.nano.AppDetailInfoProtos;

/**
 * Wraps an optional InstallCallback. Task start is validated and logged before forwarding.
 * App-detail and message events are dropped, not forwarded.
 */
public final class DownloadCallbackWrapper implements AppUtils.InstallCallback {
  public final AppUtils.InstallCallback callback;
  public final Context context;

  public DownloadCallbackWrapper(
      AppUtils.InstallCallback callback, Context context) {
    this.callback = callback;
    this.context = context;
  }

  @Override
  public void onTaskReady(DownloadTask task) {
    // Validation and the "Start_order" analytics event run before forwarding and still happen when
    // no inner callback was given.
    DownloadTaskUtils.validateTaskAsset(task);
    AnalyticsUtils.logDownloadEvent(context,"Start_order",task);

    if (callback != null) callback.onTaskReady(task);
  }

  @Override
  public void onAppDetail(AppDetailInfoProtos.AppDetailInfo info) {}

  @Override
  public void onDownloadSuccess(QDDownloadTaskInternal task) {
    if (callback != null) callback.onDownloadSuccess(task);
  }

  @Override
  public void onMessage(String packageName, String message) {}

  @Override
  public void onInstallFinished(boolean hasError) {
    // hasError is forwarded unchanged; a null inner callback only skips the forwarding.
    if (callback != null) callback.onInstallFinished(hasError);
  }
}
