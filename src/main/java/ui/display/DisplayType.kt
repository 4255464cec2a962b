/*
 * Display types, each carrying a string code returned by getValue.
 */
package ui.display

/**
 * 展示类型。
 *
 */
enum class DisplayType(private val value: String) {
    TITLE("1"), ICON("2");

    fun getValue(): String {
        return value
    }
}
