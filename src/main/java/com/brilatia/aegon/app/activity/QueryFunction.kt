/*
 * Serves as an RxJava mapper whose behaviour is picked by type, and also carries a helper that
 * labels a card by whether it has a native ad.
 */
package com.brilatia.aegon.app.activity

import com.brilatia.aegon.app.newcard.model.AppCardData
import com.brilatia.proto.nano.ResultResponseProtos
import com.brilatia.proto.nano.TagDetailInfoProtos
import io.reactivex.functions.Function

/**
 * type 0 maps autocomplete responses to the list of suggested tags.
 */
class QueryFunction(val type: Int) : Function<Any?, Any?> {
    override fun apply(input: Any): Any? {
        return when (type) {
            0 -> {
                val wrapper = input as ResultResponseProtos.ResponseWrapper
                AddAppTagActivity.defaultIndex
                val autoCompleteListResponse = wrapper.payload.autoCompleteListResponse
                val list = ArrayList<TagDetailInfoProtos.TagDetailInfo>()
                // A null or empty autocomplete array yields an empty list, never null.
                if (autoCompleteListResponse != null) {
                    val size = autoCompleteListResponse.size
                    if (size > 0) {
                        list.addAll(autoCompleteListResponse.asList())
                    }
                }
                list
            }

            // Only type 0 is made (AddAppTagActivity's tag search).
            else -> null
        }
    }

    fun nativeAdLabel(data: AppCardData): Any {
        // The ad at index 0 is preferred, with the card's own native ad as fallback; the empty
        // label is returned only when both are null.
        val appNativeAd = data.getAppNativeAd(0) ?: data.nativeAd
        return if (appNativeAd == null) "" else "nativeAd"
    }
}
