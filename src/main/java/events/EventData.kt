package events

/** An event sent to a hub's listeners. */
open class EventData
