package sortmethod

// Sort method state shared by the sort method card and the choose dialog.
object SortMethodStore {
    val sortDataList = ArrayList<SortMethodData>()
    val listeners = ArrayList<SortMethodStoreListener>()
    /**
     * Stays -1 until a card binds data, so readers must range-check it.
     */
    var selectedPosition: Int = -1
}
