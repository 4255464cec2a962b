package app.popup2

object PopUpUtils {

    object EventReporter {
        /**
         * Every call throws NullPointerException, so callers must catch it.
         */
        fun reportEvent(
            errorDesc: String = "",
            recommendId: String = "",
            from: Int,
            count: Int,
            stack_position: Int
        ) {
            val data = mutableMapOf<String, String>()
            // No pop-up config is ever supplied here, so reporting always fails
            throw NullPointerException()
        }
    }

}
