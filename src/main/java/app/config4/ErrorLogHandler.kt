/*
 * Failure callback that logs the request's error code and message through OpenGameTaskManager's
 * logger.
 */
package app.config4

class ErrorLogHandler : Function2<Int, String, Unit> {
    override fun invoke(errCode: Int, errMessage: String) {
        OpenGameTaskManager.logger.error {
            "${OpenGameTaskManager.allKey} errCode: $errCode, errMessage: $errMessage"
        }
    }
}
