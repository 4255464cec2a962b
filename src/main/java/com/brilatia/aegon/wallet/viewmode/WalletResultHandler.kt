/*
 * Callback switched on kind. Kind 0 hands a finished savings record page to the list view model's
 * listLiveData. Any other kind treats target as an RxJava emitter: it emits the response body as
 * GetConfigRsp and then completes, unless the emitter is already disposed.
 */
package com.brilatia.aegon.wallet.viewmode

import com.brilatia.aegon.proto.projecta_config_svr.projecta_config_svr.nano.GetConfigRsp
import components.NetResponse
import io.reactivex.ObservableEmitter
import app.recharge.model.SavingsRecordPagerData
class WalletResultHandler(
    private val target: Any,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val walletSavingsViewModel = target as WalletSavingsListViewMode
                val data = p1 as SavingsRecordPagerData
                walletSavingsViewModel.logger.info("数据处理完成，提交给 LiveData 更新UI")
                walletSavingsViewModel.listLiveData.value = data
            }

            else -> {
                @Suppress("UNCHECKED_CAST")
                val emitter = target as ObservableEmitter<GetConfigRsp>
                val response = p1 as NetResponse<Any>
                if (!emitter.isDisposed) {
                    // The body cast throws if the response carries another type.
                    emitter.onNext(response.body as GetConfigRsp)
                    emitter.onComplete()
                }
            }
        }
    }
}
