/*
 * Discards the failure code and message, so TelegramUtils.telegramEnter keeps its earlier value.
 */
package com.brilatia.aegon.utils.welfare

class TelegramEnterCardErrorHandler : Function2<Int, String, Unit> {
    override fun invoke(code: Int, message: String) {
    }
}
