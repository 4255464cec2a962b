/*
 * Yes/no flag whose getValue codes are "1" and "2", unlike FollowState's "0".
 */
package app.search

enum class YesNo(private val value :String) {
    YES("1"),NO("2");
    fun getValue() = value
}
