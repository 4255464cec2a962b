/*
 * Replaces the view model's pin cards with the first card's items from the result and returns
 * whether the list changed.
 */
package com.community.main.me

import com.brilatia.aegon.utils.RequestResult
import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardData

class FetchExactCardMoreCoroutine(
    private val viewModel: ParamsHolder,
    private val pinPartResult: RequestResult<CommonCardData>
) {

    operator fun invoke(): Boolean {
        viewModel.pinCards.clear()
        return viewModel.pinCards.addAll(pinPartResult.data!!.data.first().item)
    }
}
