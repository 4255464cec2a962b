package sortmethod

/**
 * A sort method card's entry in [SortMethodStore.listeners]: when a sort is picked (on a card or in
 * the choose dialog) every listed card moves its highlight to the picked position.
 */
class SortMethodStoreListener(private val card: SortMethodCard) {
    fun onSelectPosition(position: Int) {
        card.setSelectPosition(position)
    }
}

/** Moves the highlight of every card in the store to [position]. */
fun syncSelectPosition(position: Int) {
    SortMethodStore.listeners.toList().forEach { it.onSelectPosition(position) }
}
