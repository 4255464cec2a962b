/*
 * Groups a token record with a callback that delivers either that record or a failure.
 */
package app.callback2

abstract class CallbackHolder {
    class TokenInfo(
        val id: String,
        val token: String,
        val extData: String
    ) {
        /**
         * Token-only form; id and extData become empty.
         */
        constructor(token: String) : this("", token, "")
    }

    interface TokenCallback {
        fun onException(throwable: Throwable?)
        fun onSuccess(info: TokenInfo)
        fun onError(throwable: Throwable)
    }
}
