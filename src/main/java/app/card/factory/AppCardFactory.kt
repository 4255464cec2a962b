package app.card.factory

import android.content.Context
import android.view.View
import app.card5.BaseAppCard
import app.card5.CardDef
import app.card5.CardFactory
import com.brilatia.aegon.app.newcard.model.AppCardData

/**
 * A card factory, and (companion) the registry of all card definitions of the feed. Each
 * registered definition gets a card view type in 120000..129999 (its registration order); each
 * item sub type of a definition gets an item view type from 130000 and each media sub type one from
 * 140000, so the adapters of all cards can share their recycle pools. The feed's definitions
 * (CardRegistry's initialize) are registered before the first look-up.
 */
interface AppCardFactory : CardFactory {

    companion object {
        const val CARD_VIEW_TYPE_BASE = 120000
        const val ITEM_VIEW_TYPE_BASE = 130000
        const val MEDIA_VIEW_TYPE_BASE = 140000

        private val defs = LinkedHashMap<String, CardDef>()
        private val cardIds = ArrayList<CardDef>()
        private val itemKeys = ArrayList<Pair<String, String>>()
        private val mediaKeys = ArrayList<Pair<String, String>>()

        /** Registers the definitions; a later one replaces an earlier one of the same type. */
        @JvmStatic
        fun register(vararg cardDefs: CardDef) = synchronized(this) {
            for (def in cardDefs) {
                val old = defs.put(def.type, def)
                if (old != null) {
                    cardIds[cardIds.indexOf(old)] = def
                } else {
                    cardIds.add(def)
                }
            }
        }

        @JvmStatic
        fun findCardDef(type: String): CardDef? = synchronized(this) { initialize(); defs[type] }

        @JvmStatic
        fun getCardDef(type: String): CardDef? = findCardDef(type)

        /** The card view type of a definition, or -1 when it is not registered. */
        @JvmStatic
        fun getCardId(def: CardDef): Int = synchronized(this) {
            val index = cardIds.indexOf(def)
            if (index < 0) -1 else CARD_VIEW_TYPE_BASE + index
        }

        /** The card view type for the data's type, or -1 when no definition serves it. */
        @JvmStatic
        fun cardTypeOf(data: AppCardData): Int {
            val def = findCardDef(data.type ?: return -1) ?: return -1
            return getCardId(def)
        }

        @JvmStatic
        fun getViewType(data: AppCardData): Int = cardTypeOf(data)

        @JvmStatic
        fun findCardDef(cardViewType: Int): CardDef? =
            synchronized(this) { initialize(); cardIds.getOrNull(cardViewType - CARD_VIEW_TYPE_BASE) }

        /** Makes the card of a card view type, without views or data. */
        @JvmStatic
        fun create(cardViewType: Int, context: Context): BaseAppCard {
            val def = findCardDef(cardViewType)
                ?: throw IllegalArgumentException("No card definition for view type $cardViewType")
            return def.creator.create(context, def, "")
        }

        @JvmStatic
        fun createCard(cardViewType: Int, context: Context): BaseAppCard = create(cardViewType, context)

        /** Makes the card for the data, with its views, and binds the data to it. */
        @JvmStatic
        fun createCard(context: Context, data: AppCardData): BaseAppCard =
            BaseAppCard.CardFactory.create(context, data, true)

        @JvmStatic
        fun createAppCard(context: Context, data: AppCardData): View = createCard(context, data)

        /** The item view type of a sub type of a definition; the same pair always gets the same. */
        @JvmStatic
        fun resolveId(def: CardDef, subType: String): Int = synchronized(this) {
            val key = def.type to subType
            var index = itemKeys.indexOf(key)
            if (index < 0) {
                itemKeys.add(key)
                index = itemKeys.size - 1
            }
            ITEM_VIEW_TYPE_BASE + index
        }

        @JvmStatic
        fun resolveMediaId(def: CardDef, subType: String): Int = synchronized(this) {
            val key = def.type to subType
            var index = mediaKeys.indexOf(key)
            if (index < 0) {
                mediaKeys.add(key)
                index = mediaKeys.size - 1
            }
            MEDIA_VIEW_TYPE_BASE + index
        }

        @Synchronized
        private fun itemKey(itemViewType: Int): Pair<String, String>? =
            itemKeys.getOrNull(itemViewType - ITEM_VIEW_TYPE_BASE)

        /** The style of an item view type: its sub type, or its card's type for the plain one. */
        @JvmStatic
        fun getStyleName(itemViewType: Int): String {
            val key = itemKey(itemViewType) ?: return ""
            return key.second.ifEmpty { key.first }
        }

        @JvmStatic
        fun getCardStyle(itemViewType: Int): String = getStyleName(itemViewType)

        /** "normal" for an item view type of an app item, else its (native ad) sub type. */
        @JvmStatic
        fun getCardType(itemViewType: Int): String {
            val key = itemKey(itemViewType) ?: return ""
            return if (key.second.endsWith("nativeAd")) key.second else "normal"
        }
    }
}
