/*
 * Handles the network reply for an app-detail request. On success it reads the detail payload and
 * stops if it is missing, or if the package is installed and allowInstalled is false. Otherwise it
 * posts an InstallTask, built from every stored constructor value, to the main thread. On failure
 * it passes the code and message to AppUtils.runOnMainThread with the same install callback. The
 * fields are set once at construction and only read afterwards.
 */
package app.booster.task;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.brilatia.aegon.network.NetworkApi;
import com.brilatia.aegon.utils.AppLogger;
import com.brilatia.aegon.utils.OnCompleteCallback;
import com.brilatia.proto.nano.AppDetailInfoProtos;
import com.brilatia.proto.nano.ResultResponseProtos;
import params.SearchParams;

public final class AppDetailCallback implements NetworkApi.ResponseCallback {
  public final Context context;
  public final boolean allowInstalled;
  public final AppUtils.InstallCallback callback;
  public final SearchParams listener;
  public final boolean flag;
  public final OnCompleteCallback helper;

  public AppDetailCallback(Context context, boolean allowInstalled, AppUtils.InstallCallback callback,
                           SearchParams listener, boolean flag, OnCompleteCallback helper) {
    this.context = context;
    this.allowInstalled = allowInstalled;
    this.callback = callback;
    this.listener = listener;
    this.flag = flag;
    this.helper = helper;
  }

  @Override
  public void onSuccess(ResultResponseProtos.ResponseWrapper responseWrapper) {
    AppDetailInfoProtos.AppDetailInfo appDetailInfo = responseWrapper.payload.appDetailResponse;
    if (appDetailInfo == null) {
      AppLogger.e("AppUtils", "appDetailInfo is null");
      return;
    }

    // An installed package is skipped only when allowInstalled is false; with it true, the install
    // task is still posted for an already installed app.
    if (InstalledAppManager.getInstance(context).isInstalled(
        appDetailInfo.packageName) && !allowInstalled) {
      AppLogger.e("AppUtils", "app is installed");
      return;
    }

    // A Handler on the main looper makes InstallTask run on the UI thread, whatever thread
    // delivered this reply.
    Handler handler = new Handler(Looper.getMainLooper());
    handler.post(new InstallTask(
        callback, appDetailInfo, listener, context, flag, helper));
  }

  @Override
  public void onFailure(String failureCode, String failureMsg) {
    AppUtils.runOnMainThread(failureCode, failureMsg, callback);
  }
}
