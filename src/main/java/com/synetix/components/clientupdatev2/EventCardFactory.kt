package com.synetix.components.clientupdatev2

import android.content.Context
import app.card5.BaseAppCard
import app.card5.CardDef
import app.card5.CardFactory
import com.brilatia.aegon.app.newcard.impl.SingleVideoAndPicCard
import components.HttpClient2

class EventCardFactory : CardFactory {
    override fun createCard(
        context: Context,
        cardDef: CardDef,
        parentItemClass: String
    ): BaseAppCard {
        return SingleVideoAndPicCard(context, cardDef)
    }

    companion object {
        /**
         * A request builder of HttpClient2 for a server command (kind "command", sent to the base
         * url of the matching request config) or for an address (kind "url"). The name is also
         * the request's url, which picks the config; callers set tag, body and callbacks.
         */
        @JvmStatic
        fun createEventBuilder(name: String, kind: String): HttpClient2.RequestBuilder {
            val builder = HttpClient2.RequestBuilder()
            builder.setUrl(name)
            return builder
        }

        @JvmStatic
        fun newBuilder(name: String, kind: String): HttpClient2.RequestBuilder = createEventBuilder(name, kind)

        @JvmStatic
        fun newRequest(name: String, kind: String): HttpClient2.RequestBuilder = createEventBuilder(name, kind)

        @JvmStatic
        fun requestBuilder(name: String, kind: String): HttpClient2.RequestBuilder = createEventBuilder(name, kind)

        @JvmStatic
        fun createRequest(name: String, kind: String): HttpClient2.RequestBuilder = createEventBuilder(name, kind)
    }
}
