package app.card5

/**
 * The card types that a combined card row (card2.CardCombiner) doubles in its auto-hide list.
 * A type of [smallCardTypes] is shown there by its compact "<type>_small" definition (the card
 * registry registers those two under that name); a type of [fullCardTypes] is shown there again by
 * its own definition (the sort method card is a RecyclerCardBase whose scrolling and selection the
 * combiner links).
 */
object CardTypeRegistry {

    @JvmField
    val smallCardTypes: Set<String> = setOf("select_category_card", "playing_games_entry_card")

    @JvmField
    val fullCardTypes: Set<String> = setOf("sort_method_card")
}
