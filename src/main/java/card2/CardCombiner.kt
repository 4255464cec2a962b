/*
 * For each CommonCardItem, builds a head card into headContainer and, for types listed in
 * CardTypeRegistry, a second card into autoHideList, both created from AppCardFactory definitions
 * and bound to the same AppCardData. When both cards implement AutoHideCard, their RecyclerViews
 * are scroll-linked in both directions through HideScrollListener, and each card gets a position
 * listener that wraps the other card. Every built pair is kept in the shared cards list, which is
 * reset on each call.
 */
package card2

import android.view.ViewGroup
import app.card.factory.AppCardFactory
import app.card5.BaseAppCard
import app.card5.CardTypeRegistry
import com.brilatia.aegon.app.newcard.model.AppCardData
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.google.android.gms.measurement.internal.z0_2
import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardItem
import app.handler.MainHandler
import text.StringUtils

/**
 * 合并卡片汇总
 */

object CardCombiner {

    /**
     * Holds two slots per input item, in order: index 2i is the head card and 2i+1 is the
     * auto-hide card; either slot may be null.
     */
    val cards = ArrayList<BaseAppCard?>()



    fun combineCards(commonCardItems: List<CommonCardItem>, headContainer: ViewGroup, autoHideList: ViewGroup) {

        // 初始化
        headContainer.removeAllViews()
        autoHideList.removeAllViews()
        // Clearing both containers and the list first makes each call replace the previous set
        // rather than append to it.
        cards.clear()

        // 创建卡片过程
        commonCardItems.forEach {

            // 创建 App 数据
            val item = AppCardData.fromNewCommonCardItem(it)

            z0_2.b("CardCombineLog", "generate Card: ${item.type}")

            // 校验类型和context
            if (item.type.isNullOrEmpty()) {
                z0_2.b("CardCombineLog", "${item.type} is null")
                // Two nulls keep the two-slots-per-item pairing in cards even though nothing is
                // built for this item.
                cards.add(null)
                cards.add(null)
                return@forEach
            }
            val context = headContainer.context!!
            var card2: BaseAppCard? = null
            var card3: BaseAppCard? = null

            // 生成 Card
            val cardDef = AppCardFactory.findCardDef(item.type!!)
            if (cardDef == null) {
                z0_2.b("CardCombineLog", "${item.type} find cardDef is null")
            } else {
                card2 = cardDef.creator.create(context, cardDef, "")

                // 初始化
                card2.initCardViews(null)
                // Binding follows initCardViews(null); the second card below is set up in the same
                // order.
                card2.bindData(item)
            }

            // 添加到列表
            if (card2 != null) {
                headContainer.addView(card2)
            }

            val codes = item.type!!

            // 简化卡片
            if (CardTypeRegistry.smallCardTypes.contains(codes)) {
                // 展开来源的极简卡片
                val code2 = StringUtils.concat(codes, "_small")
                // Small types use a separate definition keyed by the type plus "_small"; a type
                // listed in both registries takes this branch.
                val cardDef2 = AppCardFactory.findCardDef(code2)
                if (cardDef2 == null) {
                    z0_2.b("CardCombineLog", "$code2 find cardDef is null")
                } else {
                    card3 = cardDef2.creator.create(context, cardDef2, "")

                    // 初始化
                    card3.initCardViews(null)
                    card3.bindData(item)
                }
            } else if (CardTypeRegistry.fullCardTypes.contains(codes)) {
                // Full types reuse the head card's own definition, so the second list gets another
                // instance of the same card.
                val cardDef2 = AppCardFactory.findCardDef(codes)
                if (cardDef2 == null) {
                    z0_2.b("CardCombineLog", "${item.type} find cardDef is null")
                } else {
                    card3 = cardDef2.creator.create(context, cardDef2, "")

                    // 初始化
                    card3.initCardViews(null)
                    card3.bindData(item)
                }
            }

            // 添加到列表
            if (card3 != null) {
                autoHideList.addView(card3)
            }

            // 滚动关联
            if (card2 != null && card3 != null && card2 is AutoHideCard && card3 is AutoHideCard) {
                // Each list listens to the other's idle scroll, so scrolling either one moves its
                // partner.
                val recyclerView1 = card2.recyclerView
                val recyclerView2 = card3.recyclerView

                recyclerView1.addOnScrollListener(HideScrollListener(recyclerView2))
                recyclerView2.addOnScrollListener(HideScrollListener(recyclerView1))
            }

            // 选中联动
            if (card2 != null && card3 != null && card2 is AutoHideCard && card3 is AutoHideCard) {
                // Cross-registration: each card's position listener wraps the opposite card.
                card2.addOnPositionListener(OriginCardListener(card3))
                card3.addOnPositionListener(SmallCardListener(card2))
            }

            // 手动添加
            cards.add(card2)
            cards.add(card3)

            // 异步执行曝光
            MainHandler.get().post {
                // One exposure report is queued per item, and each covers the whole autoHideList,
                // not just this item's card.
                DatongTracker.reportExposure(autoHideList)
            }
        }
    }
}
