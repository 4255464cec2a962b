package com.brilatia.aegon.pages

import com.synetix.components.clientupdatev2.EventCardFactory
import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardData
import com.tencent.trpcprotocol.projecta.game_center_svr.game_center_svr.nano.GetAllModuleDataReq
import io.reactivex.internal.operators.observable.b_2
import reactive.WebDownloadCallback

class ModuleDataRequester(
    private val miniGamesFragment: MiniGamesFragment,
    private val gameIds: LongArray,
    private val rvListCallback: Boolean
) : WebDownloadCallback {

    /**
     * Each subscription sends one POST, with page_no taken from the fragment's span and page_size
     * fixed at 6. Both handlers receive the same emitter and rvListCallback flag.
     */
    override fun subscribe(emitter: b_2.a_2<*>) {
        val req = GetAllModuleDataReq()
        EventCardFactory.createEventBuilder("get_all_module_data", "command").apply {
            tag = "get_all_module_data"
            data = req
            method = "POST"
            setParam(miniGamesFragment.span, "page_no")
            setParam(6, "page_size")
            setParam(gameIds, "game_ids")
            setResponseHandler(CommonCardData::class.java, ModuleDataUpdater(emitter, rvListCallback))
            setErrorHandler(CachedModuleDataLoader(emitter, rvListCallback))
        }.execute()
    }
}
