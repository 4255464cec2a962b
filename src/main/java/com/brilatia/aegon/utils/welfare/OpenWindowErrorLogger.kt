/*
 * Records a failed open-window request's code and message as a notice under the KOLDialogUtil tag.
 */
package com.brilatia.aegon.utils.welfare

import app.log.LogUtils

class OpenWindowErrorLogger : Function2<Int, String, Unit> {
    override fun invoke(code: Int, message: String) {
        LogUtils.logNotice("KOLDialogUtil", "getOpenWindow failed, code=$code, msg=$message")
    }
}
