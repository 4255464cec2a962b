/*
 * Turns a failed entry-info request's code and message into one warning line. The warning goes to
 * ChannelLogger.delegate when a delegate is installed, and to logcat otherwise.
 */
package com.brilatia.aegon.utils.welfare

import android.util.Log
import app.util2.ChannelLogger

class EnterInfoErrorLogger : Function2<Int, String, Unit> {
    override fun invoke(code: Int, message: String) {
        val text = "getWelfareEnterInfo failed, code=$code, message=$message"
        val delegate = ChannelLogger.delegate
        if (delegate != null) {
            delegate.w("ClientChannel|WelfareUtil", text)
        } else {
            Log.w("ClientChannel|WelfareUtil", text)
        }
    }
}
