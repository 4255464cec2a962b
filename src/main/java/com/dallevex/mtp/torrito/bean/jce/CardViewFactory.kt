package com.dallevex.mtp.torrito.bean.jce

import android.content.Context
import com.brilatia.aegon.app.newcard.impl.GameBoostGuideCard
import jce.JceInputStream
import app.card5.BaseAppCard
import app.card5.CardDef
import app.card5.CardFactory

/**
 * 卡片工厂，用于生产卡片实例
 */
class CardViewFactory: CardFactory {

    companion object {
        /**
         * 从字节数组解析数据
         */
        @JvmStatic
        fun fromBytes(data: ByteArray): JceInputStream {
            // Each call reads from a fresh stream over the bytes, so every result is a distinct
            // instance.
            return JceInputStream(data)
        }
    }

    /**
     * Every card definition yields a GameBoostGuideCard; cardDef is handed through unchanged.
     */
    override fun createCard(context: Context, cardDef: CardDef, scene: String): BaseAppCard {
        // 场景参数未使用
        return GameBoostGuideCard(context, cardDef)
    }

}
