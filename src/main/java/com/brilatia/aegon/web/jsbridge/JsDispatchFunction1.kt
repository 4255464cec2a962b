/*
 * Routes one-argument callbacks for unrelated callers through a single Function1. caseIndex picks
 * the branch, and each branch casts target and the argument to the types it expects, so a caller
 * must pair the index with matching objects or the cast throws ClassCastException. Any caseIndex
 * other than 0 to 3 falls into the video-info branch.
 */
package com.brilatia.aegon.web.jsbridge

import com.brilatia.aegon.pages.other.ResponseBundle
import com.community.common.views.dialog.CommonPopupDialog
import com.community.main.CommunityMainActivity
import com.tencent.qqlive.module.jsapi.api.JsCallback
import com.tencent.trpcprotocol.projecta.acommunity_svr.acommunity_svr.nano.PressureScreenRsp
import com.tencent.trpcprotocol.projecta.projecta_app_video_svr.projecta_app_video_svr.nano.QueryTopicVideoInfoRsp
import components.NetResponse
import app.ui.download2.DialogUtils
import io.reactivex.ObservableEmitter
import app.shell.ShellSettings
import tmsdk.fg.module.cleanV2.IScanTaskCallBack
import tmsdk.fg.module.cleanV2.RubbishEntity
import wallet.ui.WalletTopUpListFragment

class JsDispatchFunction1(val target: Any?, val caseIndex: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (caseIndex) {
            0 -> {
                // Only this branch returns the forwarded call's result; the rest fall through to
                // Unit.
                return ApJsApi.onUrlResponse(this.target as JsCallback, p1 as NetResponse<*>)
            }
            1 -> {
                val response = p1 as NetResponse<*>
                val communityMainActivity = this.target as CommunityMainActivity
                // Nothing happens unless the body is present and its retcode is 0.
                val body = response.body as PressureScreenRsp?
                if (body != null && body.retcode == 0) {
                    val data = body.data
                    communityMainActivity.pressureScreen = data
                    val closeType = data.closeType
                    // closeType 2 gives false for the last argument; any other value, 1 included,
                    // gives true.
                    communityMainActivity.dialogInfo = CommonPopupDialog.PopupModel(
                        data.banner, data.button, data.openConfig, closeType == 1 || closeType != 2
                    )
                    communityMainActivity.pressureScreenId = data.id
                    // Reads as (stored time above 1 and guider hidden) or navigation disabled. For
                    // example, with navigation disabled the screen shows even while the guider is
                    // visible.
                    if (ShellSettings.getDataLong(
                            communityMainActivity,
                            "MeTabGuiderShowedTime",
                            0L
                        ) > 1L && !DialogUtils.meTabGuiderVisible || !communityMainActivity.isNavEnabled
                    ) {
                        communityMainActivity.showPressureScreen(data, communityMainActivity.pressureScreenId)
                    }
                }
            }
            2 -> {
                // The roles are reversed here: the argument is the scan callback, and target is
                // the found entity it is told about.
                val iScanTaskCallBack = p1 as IScanTaskCallBack
                iScanTaskCallBack.onRubbishFound(this.target as RubbishEntity)
            }
            3 -> {
                val refreshing = p1 as Boolean
                val walletTopUpListFragment = this.target as WalletTopUpListFragment
                // setRefreshing is called only when the value differs from the layout's refreshing state.
                if (refreshing != walletTopUpListFragment.mSwipeRefreshLayout.isRefreshing) {
                    walletTopUpListFragment.mSwipeRefreshLayout.setRefreshing(refreshing)
                }
            }
            else -> {
                // Handled the same way as JsResponseDispatchFunction's video branch, but for
                // QueryTopicVideoInfoRsp bodies.
                val response = p1 as NetResponse<*>
                val body = response.body as QueryTopicVideoInfoRsp?
                val emitter = this.target as ObservableEmitter<Any>
                // A disposed emitter gets nothing. A failed response or null body signals an
                // error on the emitter.
                if (emitter.isDisposed()) {
                    Unit
                } else {
                    if (response.isSuccessful && body != null) {
                        emitter.onNext(ResponseBundle(null, null, null, null, null, body))
                        emitter.onComplete()
                    } else {
                        emitter.onError(IllegalStateException("Video info request failed"))
                    }
                }
            }
        }
        return Unit
    }
}
