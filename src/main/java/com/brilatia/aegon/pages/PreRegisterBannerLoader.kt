/*
 * Loads the pre-register banner list into an RxJava emitter. A request config flag picks the path.
 * When the flag is set, a card request is sent, its reply goes through CmsCardResultMapper, and
 * failures go through PreRegisterFailureHandler. Otherwise the fragment's absolute URL is fetched
 * with the fragment's list callback.
 */
package com.brilatia.aegon.pages

import com.synetix.components.clientupdatev2.EventCardFactory
import com.brilatia.aegon.network.NetworkApi
import com.brilatia.aegon.network.RequestConfigHolder
import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardData
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

class PreRegisterBannerLoader(
    val fragment: PreRegisterFragment,
) : ObservableOnSubscribe<Any> {

    override fun subscribe(emitter: ObservableEmitter<Any>) {
        if (RequestConfigHolder.getRequestConfig().getTopicAppBannerList) {
            val builder = EventCardFactory.createEventBuilder("get_topic_app_banner_list", "command")
            builder.tag = "get_topic_app_banner_list"
            builder.method = "GET"
            builder.putParam("pre-register", "topic_id")
            builder.onResponse(
                CommonCardData::class.java,
                CmsCardResultMapper(emitter),
                )
            builder.onFailure(
                PreRegisterFailureHandler(emitter),
            )
            // The request is sent only here, after both the response handler and the failure
            // handler are attached.
            builder.execute()
        } else {
            val appContext = fragment.appContext
            val url = fragment.absoluteUrl
            NetworkApi.get(appContext, url,
                          PreRegisterFragment.PreRegisterListCallback(emitter))
        }
    }
}
