/*
 * Logs a failed boost-game-list request's code and message at info level.
 */
package com.brilatia.aegon.utils.welfare

class GameBoostListErrorLogger : Function2<Int, String, Unit> {
    override fun invoke(code: Int, message: String) {
        WelfareBootstrap.logger.info("requestGameBoostList failed. code=$code, message=$message")
    }
}
