/*
 * Sends notification support log calls to one shared Logger2. Both info and error are written at
 * info level, and errors carry a fixed category prefix.
 */
package popup.log

import logging.Logger2
import notification.NotificationSupport

object PopUpLogs {

    val logger = Logger2("PopUps|PopUpViewLogicAdapter")

    class PopUpLogSink : NotificationSupport.Logger {

        override fun info(category: String, message: String) = logger.info("$category,$message")

        override fun error(message: String) = logger.info("QDNotificationSupportActivity,$message")
    }
}
