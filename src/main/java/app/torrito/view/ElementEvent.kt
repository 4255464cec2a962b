package app.torrito.view

/**
 * What the event report knows of one element (a view or a page object): its element id, its
 * path, the event of the element it sits in, and free attributes such as "element_event_type".
 */
class ElementEvent {
    @JvmField
    var elementId: String? = null

    @JvmField
    var path: String? = null

    @JvmField
    var parent: ElementEvent? = null

    /** Made on the first write (ElementUtils.putInfoAttr). */
    @JvmField
    var attrs: HashMap<String, Any?>? = null

    fun getAttr(key: String): Any? = attrs?.get(key)
}
