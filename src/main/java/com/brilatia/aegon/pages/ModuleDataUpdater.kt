package com.brilatia.aegon.pages

import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardData
import i20.MainHandler
import io.reactivex.ObservableEmitter
import garbage.ScanResultTask
import io.reactivex.ObservableEmitter
import components.NetResponse

class ModuleDataUpdater(
    holder: ObservableEmitter<Any?>,
    val reportEnabled: Boolean,
) : Function1<NetResponse, Unit> {

    val holder: ObservableEmitter<Any?> = holder

    /**
     * 处理网络响应结果，发射结果并按需上报数据
     * @param response 网络响应
     */
    override fun invoke(response: NetResponse) {
        val emitter = holder
        // After disposal nothing is emitted or reported. Otherwise exactly one value, possibly
        // null, is emitted and then completion.
        if (!emitter.isDisposed) {
            emitter.onNext(response.body as CommonCardData?)
            emitter.onComplete()
            if (reportEnabled && response.isSuccessful()) {
                (response.body as CommonCardData?)?.let {
                    // Only successful responses with a non-null body are reported, and they are
                    // posted to the beacon report handler.
                    MainHandler.getHandler(MainHandler.ThreadType.BeaconReportHandler).post(
                        ScanResultTask(1, it, "get_all_module_data")
                    )
                }
            }
        }
    }
}
