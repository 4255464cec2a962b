/*
 * Holds one dialog's name, priority, page, current shown state and registered callback.
 */
package app.ui.download2

class DialogEntry(val name: String, val priority: Int, val page: String = "") {
    var shown = false
    var callback: ((canShow: Boolean) -> Boolean)? = null
}
