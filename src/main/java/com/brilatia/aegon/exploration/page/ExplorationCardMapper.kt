/*
 * Turns a CommonCardItem and its list index into AppCardData tagged as an exploration card in the
 * white_bar module. Being a function type, it can be passed wherever an (Int, CommonCardItem)
 * mapper is expected.
 */
package com.brilatia.aegon.exploration.page

import com.brilatia.aegon.app.newcard.model.AppCardData
import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardItem

class ExplorationCardMapper : (@ParameterName("index") Int, @ParameterName("CommonCardItem") CommonCardItem) -> AppCardData {
    override fun invoke(index: Int, item: CommonCardItem): AppCardData {
        return AppCardData.fromNewCommonCardItem(item).apply {
            this.type = "exploration"
            this.moduleName = "white_bar"
            this.position = index
        }
    }
}
