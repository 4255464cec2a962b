/*
 * Sends one POST get_all_module_data request per subscription, asking for the fragment's current
 * page, six items per page, for the given game ids. A CommonCardData response goes to
 * ModuleDataUpdater and a failure goes to CachedModuleDataLoader. Both receive the emitter and
 * rvListCallback, so those two decide what the observable emits.
 */
package com.brilatia.aegon.pages

import com.synetix.components.clientupdatev2.EventCardFactory
import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardData
import com.tencent.trpcprotocol.projecta.game_center_svr.game_center_svr.nano.GetAllModuleDataReq
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

class ModuleDataRequester(
    private val miniGamesFragment: MiniGamesFragment,
    private val gameIds: LongArray,
    private val rvListCallback: Boolean
) : ObservableOnSubscribe<Any?> {

    override fun subscribe(emitter: ObservableEmitter<Any?>) {
        val req = GetAllModuleDataReq()
        EventCardFactory.createEventBuilder("get_all_module_data", "command").apply {
            tag = "get_all_module_data"
            body = req
            method = "POST"
            putParam(miniGamesFragment.pageIndex, "page_no")
            putParam(6, "page_size")
            putParam(gameIds, "game_ids")
            onResponse(CommonCardData::class.java, ModuleDataUpdater(emitter, rvListCallback))
            onFailure(CachedModuleDataLoader(emitter, rvListCallback))
        }.execute()
    }
}
