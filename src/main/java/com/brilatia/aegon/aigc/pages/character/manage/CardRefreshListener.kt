/*
 * Routes one Function1 to one of five callbacks chosen by kind. Kind decides both the type target
 * is cast to and the type param is cast to, so a mismatched pair throws ClassCastException. Kind 3
 * returns whatever SolteZoCard.updateTime returns, and every other kind returns Unit.
 */
package com.brilatia.aegon.aigc.pages.character.manage

import com.brilatia.clean.quickclean.QuickCleanGuideView
import com.community.card.BrawlStartCard.BattleDataView
import com.community.main.me.MeFragment
import com.community.main.me.vip.VipUiInfo
import app.soltezo.ui.SolteZoCard
import app.image.ImageLoadUtils

class CardRefreshListener(private val target: Any, private val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(param: Any?): Any? =
        when (kind) {
            // Ends a load: it drops the finished job and stops the refresh spinner, and param is
            // ignored.
            0 -> {
                val fragment = target as CharacterManageFragment
                fragment.loadJob = null
                fragment.recyclerView?.swipeRefreshLayout?.isRefreshing = false
                Unit
            }
            1 -> {
                val text = param as String
                ImageLoadUtils.loadImage((target as BattleDataView).icon, text)
                Unit
            }
            2 -> {
                (target as MeFragment).updateVipInfo(param as VipUiInfo)
                Unit
            }
            3 -> SolteZoCard.updateTime(target as SolteZoCard, param as Long)
            else -> {
                (target as QuickCleanGuideView).hide()
                Unit
            }
        }
}
