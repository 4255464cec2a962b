/*
 * Reports a failed app-detail request. It logs the multi flag and tag, tells the install callback
 * the install finished with an error, and shows a confirmation dialog unless the state is multi. A
 * detail whose asset is missing, has size zero or less, or has no URL gets an asset-request
 * message prefixed by the asset name. Any other case, a null detail included, gets a generic
 * detail-request message that also carries the tag.
 */
package app.booster.task;

import android.content.Context;
import android.text.TextUtils;

import app.patch.PatchTaskState;
import com.brilatia.aegon.app.client.ClientUtils;
import com.brilatia.proto.nano.AppDetailInfoProtos;
import com.brilatia.proto.nano.AssetInfoProtos;
import com.zendedex.community.R;

public final class DetailErrorRunnable implements Runnable {
  public final AppDetailInfoProtos.AppDetailInfo detailInfo;
  public final String tag;
  public final PatchTaskState errorState;
  public final AppUtils.InstallCallback callback;
  public final Context context;

  public DetailErrorRunnable(
      Context context,
      AppDetailInfoProtos.AppDetailInfo detailInfo,
      String tag,
      PatchTaskState errorState,
      AppUtils.InstallCallback callback) {

    this.errorState = errorState;
    this.tag = tag;
    this.callback = callback;
    this.detailInfo = detailInfo;
    this.context = context;
  }

  @Override
  public void run() {
    AppUtils.downloadLogger.info(
        new StringBuilder("get appDetail onError:")
            .append(errorState.isMulti())
            .append("  ")
            .append(tag).toString());

    // The callback is told about the error before the multi check, so it fires even when no dialog
    // is shown.
    if (callback != null) {
      callback.onInstallFinished(true);
    }
    if (errorState.isMulti()) {
      return;
    }

    String tip;
    String content;

    if (detailInfo != null) {
      AssetInfoProtos.AssetInfo asset = detailInfo.asset;
      // A size of zero or below and a null or empty URL are treated the same as a missing asset.
      if (asset == null || asset.size <= 0 || TextUtils.isEmpty(asset.url)) {
        tip = context.getString(R.string.installation_failed);
        if (asset == null) {
          content = "";
        } else {
          String name = asset.name;
          content = name;
        }
        ClientUtils.showConfirmDialog(
            context,
            tip,
            new StringBuilder().append(content).append(context.getString(R.string.failed_to_request_app_asset)).toString(),
            detailInfo.toString());
        return;
      }
    }
    // Reached with a null detail or with one whose asset has a size and URL; a null detail is
    // shown as the text "null".
    String dr = detailInfo == null ? "null" : detailInfo.toString();
    ClientUtils.showConfirmDialog(
        context,
        context.getString(R.string.installation_failed),
        context.getString(R.string.failed_to_request_app_detail),
        dr,
        tag);
  }
}
