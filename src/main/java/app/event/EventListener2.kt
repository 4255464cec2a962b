package app.event

/** What EventDispatcher keeps per event tag. */
interface EventListener2
