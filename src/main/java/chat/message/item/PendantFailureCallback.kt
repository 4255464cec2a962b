/*
 * Failure handler for the welcome pendant request; it only logs the code and message through
 * WelcomeItem's logger.
 */
package chat.message.item

class PendantFailureCallback : ((@ParameterName("code") Int, @ParameterName("message") String) -> Unit) {
    override fun invoke(code: Int, message: String) {
        WelcomeItem.logger.info("Request show fail.code[$code] message[$message]")
    }
}
