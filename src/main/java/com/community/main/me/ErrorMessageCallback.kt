package com.community.main.me

/**
 * Accepts an error code and message and discards both.
 */
class ErrorMessageCallback : Function2<Int, String, Unit> {
    override fun invoke(code: Int, errMsg: String) {
        // The error is intentionally ignored.
    }

}
