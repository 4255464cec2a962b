/*
 * Holds one tip's image URL and label, parsed from the tag JSON.
 */
package sf

data class TipsData(
    val imageUrl: String,
    val tips: String
)
