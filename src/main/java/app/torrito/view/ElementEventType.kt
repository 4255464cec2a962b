package app.torrito.view

/** The kind of event an element reports (its "element_event_type" attribute): a click or an exposure. */
enum class ElementEventType {
    CLICK,
    IMPRESSION
}
