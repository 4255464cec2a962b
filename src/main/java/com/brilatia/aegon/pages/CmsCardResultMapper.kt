/*
 * Turns a common-card network response into CMS card lists for an RxJava emitter. Each
 * single-entry card of type cms has its app info and open config copied into the proto types by a
 * JSON round trip. Each converted card is wrapped as one item in a CmsList, and the collected
 * array is emitted and followed by completion. An empty result goes to
 * AppDetailCardFactory.reportError instead, and an unsuccessful response emits nothing.
 */
package com.brilatia.aegon.pages

import com.brilatia.aegon.app.activity.AppDetailCardFactory
import com.brilatia.aegon.helper.gson.JsonUtils
import com.brilatia.proto.nano.AppDetailInfoProtos
import com.brilatia.proto.nano.CmsResponseProtos
import com.brilatia.proto.nano.OpenConfigProtos
import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardData
import components.NetResponse
import json.GsonProvider
import io.reactivex.ObservableEmitter

class CmsCardResultMapper(
    emitter: ObservableEmitter<Any>,
) : Function1<NetResponse<Any>, Unit> {
    val callback: ObservableEmitter<Any> = emitter

    override fun invoke(response: NetResponse<Any>) {
        // A null body is allowed and leads to the empty-data error below.
        val body = response.body as CommonCardData?
        if (response.isSuccessful) {
            val callback = this.callback
            // A disposed subscriber receives nothing, not even the error report.
            if (callback.isDisposed()) {
                return
            }
            var result: Array<CmsResponseProtos.CmsList>? = null
            if (body != null) {
                val data = body.data
                if (data != null) {
                    val list = ArrayList<CmsResponseProtos.CmsList>()
                    for (item in data) {
                        val type = item.type
                        val cardData = item.data
                        // Only single-entry "cms" cards are converted
                        if (cardData != null && cardData.size == 1 && type == "cms") {
                            val first = cardData[0]
                            val openConfig = first.openConfig
                            val appInfo = first.appInfo
                            // Serialising to JSON with the shared Gson and reading it back copies
                            // the card's fields into the proto class by matching JSON field names.
                            val info = JsonUtils.fromJson(
                                GsonProvider.getGson(),
                                JsonUtils.toJson(GsonProvider.getGson(), appInfo),
                                AppDetailInfoProtos.AppDetailInfo::class.java,
                            )
                            val config = JsonUtils.fromJson(
                                GsonProvider.getGson(),
                                JsonUtils.toJson(GsonProvider.getGson(), openConfig),
                                OpenConfigProtos.OpenConfig::class.java,
                            )
                            val cmsList = CmsResponseProtos.CmsList()
                            val itemList = CmsResponseProtos.CmsItemList()
                            itemList.appInfo = info
                            itemList.openConfig = config
                            cmsList.itemList = arrayOf(itemList)
                            list.add(cmsList)
                        }
                    }
                    // An empty list leaves result null, so a response whose cards are all filtered
                    // out is reported the same way as a missing body.
                    if (list.isNotEmpty()) {
                        result = list.toTypedArray()
                    }
                }
            }
            if (result != null && result.size > 0) {
                callback.onNext(result)
                callback.onComplete()
                return
            }
            // Reached for a null body, null data or no matching card; for example, a cms card
            // holding two entries is skipped, which leaves nothing to emit.
            AppDetailCardFactory.reportError("data is Empty!", callback)
        }
    }

}
