/*
 * A callback whose flag selects how the input is handled. Flag 0 treats it as a VIP benefit and,
 * when the trimmed jump URL is non-empty, opens the club page, first reporting the click and
 * marking the coupon reminder read for coupon benefits. Any other flag binds the input as a
 * recharge order when the holder's activity is a WalletActivity.
 */
package com.community.common.views

import com.brilatia.aegon.wallet.activity.WalletActivity
import com.community.main.me.vip.VipEntryReport
import com.community.main.me.vip.VipManager
import com.community.main.me.vip.VipUiInfo
import com.tencent.trpcprotocol.projecta.acommunfity_store_svr.acommunity_store_svr.nano.RechargeRsp
import app.recharge.model.SavingsOrderEntity
import wallet.ui.WalletActivityHolder

class VipOrRechargeHandler(private val target: Any, private val flag: Int) : (Any?) -> Unit {
    override fun invoke(input: Any?) {
        when (flag) {
            0 -> {
                val vipBenefitUi = input as VipUiInfo.VipBenefitUi
                (target as CmtyVipEntryView).apply {
                    // A null URL stays null through the safe call and a blank one trims to "", so
                    // isNullOrEmpty skips the jump in both cases.
                    vipBenefitUi.jumpUrl?.trim().let {
                        if (!it.isNullOrEmpty()) {
                            if (vipBenefitUi.couponBenefit) {
                                VipEntryReport.reportEntryClick(viewButton)
                                VipManager.markCouponRemindRead("me_vip_benefit")
                            }
                            VipManager.jumpToClub(context, "me_vip_benefit", it)
                        }
                    }
                }
            }
            else -> {
                val recharge = input as RechargeRsp?
                (target as WalletActivityHolder).activity?.let {
                    if (it is WalletActivity) {
                        it.copyViPresenter.bindOrder(SavingsOrderEntity(recharge))
                    }
                }
            }
        }
    }

}
