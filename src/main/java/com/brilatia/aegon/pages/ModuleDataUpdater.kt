/*
 * Handles a module-data network response by emitting its CommonCardData body to an Observable
 * emitter and completing it; a null body becomes an onError. When reporting is enabled and the
 * response succeeded, the body is also posted to the BeaconReportHandler thread as a
 * ScanResultTask tagged "get_all_module_data", the same key CachedModuleDataLoader reads its cache
 * from.
 */
package com.brilatia.aegon.pages

import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardData
import app.handler.MainHandler
import garbage.ScanResultTask
import io.reactivex.ObservableEmitter
import components.NetResponse

class ModuleDataUpdater(
    holder: ObservableEmitter<Any?>,
    val reportEnabled: Boolean,
) : Function1<NetResponse<Any>, Unit> {

    val holder: ObservableEmitter<Any?> = holder

    /**
     * 处理网络响应结果，发射结果并按需上报数据
     * @param response 网络响应
     */
    override fun invoke(response: NetResponse<Any>) {
        val emitter = holder
        // A disposed emitter skips both the emission and the report.
        if (!emitter.isDisposed) {
            (response.body as CommonCardData?)?.let { emitter.onNext(it) } ?: emitter.onError(NullPointerException("onNext called with null."))
            emitter.onComplete()
            if (reportEnabled && response.isSuccessful) {
                (response.body as CommonCardData?)?.let {
                    MainHandler.getHandler(MainHandler.ThreadType.BeaconReportHandler).post(
                        ScanResultTask(1, it, "get_all_module_data")
                    )
                }
            }
        }
    }
}
