/*
 * Outcome of a bind request: the new card item on success, or a code and message.
 */
package com.community.card.BindBattleCard

import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardItem

sealed class BindResult {
    data class Success(val item: CommonCardItem) : BindResult()

    /**绑定错误*/
    data class Error(val errorCode: Int, val errorMsg: String) : BindResult()
}
