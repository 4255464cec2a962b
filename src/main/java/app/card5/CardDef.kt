package app.card5

import android.content.Context
import com.brilatia.aegon.app.newcard.model.AppCardData

/**
 * The definition of one card type of the feed: its type key (the "type" of the card data), its
 * report model types, theme, item view getters, the sub types of its items with their recycle pool
 * sizes, and the factory that makes its view. Built with [Builder] and registered with
 * app.card.factory.AppCardFactory.
 */
class CardDef private constructor(builder: Builder, @JvmField val factory: CardFactory) {

    /** The card data type this definition serves. */
    @JvmField
    val type: String = builder.type

    /** Report model type of the card. */
    @JvmField
    val modelType: Int = builder.modelType

    /** Report model type of the card's items. */
    @JvmField
    val itemModelType: Int = builder.itemModelType

    @JvmField
    val theme: String? = builder.theme

    @JvmField
    val viewGetter: Any? = builder.viewGetter

    @JvmField
    val dataGetter: Any? = builder.dataGetter

    /** Item sub types with their recycle pool sizes and the getter that picks an item's sub type. */
    @JvmField
    val config: Config? = if (builder.mappings.isEmpty() && builder.subTypeGetter == null) {
        null
    } else {
        Config(builder.mappings.toList(), emptyList(), builder.subTypeGetter)
    }

    /** Makes the card through the factory. */
    @JvmField
    val creator: Creator = Creator { context, def, tag -> def.factory.createCard(context, def, tag) }

    /** The model type that is reported for a card's data. */
    @JvmField
    val modelTypeProvider: Provider<Number> = Provider { modelType }

    /** Turns card data into its report model type. */
    @JvmField
    val converter: Converter = Converter { modelTypeProvider.provide(it) }

    /** The module name reported for a card's data: its type, else this definition's. */
    @JvmField
    val moduleNameProvider: Provider<String> = Provider { data -> data.type ?: type }

    override fun toString(): String = "CardDef(type=$type, modelType=$modelType/$itemModelType)"

    class Config(
        /** Pairs of item sub type and its pool size. */
        @JvmField val baseIds: List<Pair<String, Int>>,
        /** Pairs of media sub type and its pool size. */
        @JvmField val extraIds: List<Pair<String, Int>>,
        /** The sub type of the item at a position, or null. */
        @JvmField val itemTypeKeyProvider: ((AppCardData, Int) -> String?)?
    )

    fun interface Creator {
        fun create(context: Context, cardDef: CardDef, tag: String): BaseAppCard
    }

    fun interface Provider<T> {
        fun provide(data: AppCardData): T
    }

    fun interface Converter {
        fun convert(data: AppCardData): Number
    }

    class Builder(val type: String) {
        var modelType: Int = 0
            private set
        var itemModelType: Int = 0
            private set
        var theme: String? = null
            private set
        var viewGetter: Any? = null
            private set
        var dataGetter: Any? = null
            private set
        internal val mappings = LinkedHashMap<String, Int>()
        /** Picks the sub type (a key of the mappings) of the item at a position of a card. */
        var subTypeGetter: ((AppCardData, Int) -> String?)? = null
            private set

        /** The report model types of the card and of its items. */
        fun setSize(modelType: Int, itemModelType: Int): Builder {
            this.modelType = modelType
            this.itemModelType = itemModelType
            return this
        }

        fun setTheme(theme: String?): Builder {
            this.theme = theme
            return this
        }

        fun setViewGetter(viewGetter: Any?): Builder {
            this.viewGetter = viewGetter
            return this
        }

        fun setDataGetter(dataGetter: Any?): Builder {
            this.dataGetter = dataGetter
            return this
        }

        /** Adds item sub types with their recycle pool sizes. */
        fun putMappings(vararg mappings: Pair<String, Int>): Builder {
            this.mappings.putAll(mappings)
            return this
        }

        /** Sets the item sub types with their pool sizes and the getter that picks them. */
        fun setMappings(mappings: Array<Pair<String, Int>>, subTypeGetter: ((AppCardData, Int) -> String?)?): Builder {
            this.mappings.clear()
            this.mappings.putAll(mappings)
            this.subTypeGetter = subTypeGetter
            return this
        }

        fun build(factory: CardFactory): CardDef = CardDef(this, factory)
    }
}
