/*
 * Holds the card data and its chosen balance, both set by PointsBalanceCard.bindData.
 */
package app.lorrotor

import com.brilatia.aegon.app.newcard.model.AppCardData
import com.tencent.trpcprotocol.projecta.common.balance.nano.Balance

class PointsBalanceState {
    lateinit var data: AppCardData

    lateinit var balance: Balance
}
