package notification

/**
 * Hooks of the notification support screens. The screens write their log lines through [Logger],
 * so the app decides where they go.
 */
object NotificationSupport {

    /** Receives the notification support screens' log lines. */
    interface Logger {
        fun info(category: String, message: String)

        fun error(message: String)
    }
}
