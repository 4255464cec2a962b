/*
 * One sort option: shown title, icon url and sort key.
 */
package sortmethod

data class SortMethodData(
    val title: String, 
    val icon: String, 
    val key: String
)
