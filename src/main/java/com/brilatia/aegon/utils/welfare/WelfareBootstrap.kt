/*
 * Starts two requests, each with its own response handler and failure logger. The first is the
 * boost game list, whose response GameBoostListHandler copies into DialogRegistry. The second is
 * the telegram enter card, whose response TelegramEnterCardHandler stores in TelegramUtils.
 * GameBoostListErrorLogger also writes through logger.
 */
package com.brilatia.aegon.utils.welfare

import com.tencent.trpcprotocol.projecta.acommunity_game_boost_svr.acommunity_game_boost_svr.nano.GetBoostGameListReq
import com.tencent.trpcprotocol.projecta.acommunity_game_boost_svr.acommunity_game_boost_svr.nano.GetBoostGameListRsp
import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardData
import com.tencent.trpcprotocol.projecta.vl_recall_service.vl_recall_service.nano.GetTelegramEnterCardReq
import components.HttpClient2
import logging.Logger2

object WelfareBootstrap {
    val logger = Logger2("AppBootstrapLog")

    fun requestGameBoostList() {
        logger.info("AppBootstrap mainTabOnCreate")
        val request = GetBoostGameListReq()
        HttpClient2.RequestBuilder()
            .apply {
                tag = "acommunity_get_boost_game_list"
                body = request
                // Mode 0 selects the handler's NetResponse branch rather than its ByteArray
                // branch.
                onResponse(GetBoostGameListRsp::class.java) { GameBoostListHandler(0).invoke(it) }
                onFailure(GameBoostListErrorLogger())
            }.execute()
        logger.info("AppBootstrap mainTabOnCreate end")
    }

    fun requestTelegramEnterCard() {
        // Both log lines are written before the request is built, so neither one marks its
        // completion.
        logger.info("AppBootstrap splashOnCreate")
        logger.info("AppBootstrap splashOnCreate end")
        HttpClient2.RequestBuilder().apply {
            tag = "acommunity_get_telegram_enter_card"
            val request = GetTelegramEnterCardReq()
            request.source = 5
            body = request
            onResponse(CommonCardData::class.java) { TelegramEnterCardHandler().invoke(it) }
            onFailure(TelegramEnterCardErrorHandler())
        }.execute()
    }
}
