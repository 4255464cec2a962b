package logging

/** A tagged log channel: the app's Logger2 under the name the card code uses. */
typealias LogChannel = Logger2
