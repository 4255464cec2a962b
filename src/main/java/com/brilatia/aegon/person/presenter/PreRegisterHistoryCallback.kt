/*
 * Turns a pre-register history response into list rows with none chosen, then advances the
 * presenter's page counter. The rows go to the view together with the load-more flag and the
 * response's end flag.
 */
package com.brilatia.aegon.person.presenter

import com.brilatia.aegon.person.model.PreRegisterListData
import com.brilatia.proto.nano.ResultResponseProtos

class PreRegisterHistoryCallback(
    val presenter: UserPreRegisterListFragPresenter,
    val isLoadMore: Boolean
) : Function1<ResultResponseProtos.ResponseWrapper, Unit> {

    override fun invoke(responseWrapper: ResultResponseProtos.ResponseWrapper) {
        val preRegisterListData = ArrayList<PreRegisterListData>()
        // A null record list gives an empty row list, yet the page still advances and the view is
        // still called.
        responseWrapper.payload.preRegisterHistory.list?.forEach { record ->
            val item = PreRegisterListData(record, false)
            item.data = record
            item.isChoose = false
            preRegisterListData.add(item)
        }
        val presenter = presenter
        // This runs once per handled response, so the next request asks for the following page.
        presenter.currentPage += 1L
        val preRegisterHistory = responseWrapper.payload.preRegisterHistory
        presenter.presenter?.showRecharges(preRegisterListData, isLoadMore, preRegisterHistory.isEnd)

    }
}
