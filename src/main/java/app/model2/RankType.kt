/*
 * Ranking kinds whose getValue() may differ from the constant name: update gives "new" and popular
 * gives "hot".
 */
package app.model2

enum class RankType(private val value: String) {
    download("download"),
    update("new"),
    rating("rating"),
    popular("hot");

    fun getValue(): String {
        return value
    }
}
