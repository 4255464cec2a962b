/*
 * Adapts one of two callbacks to a Function1, chosen by selector: 0 passes a login result to
 * ApJsApi, and any other value opens the recycle bin for video files from the video clean screen.
 */
package com.brilatia.aegon.web.jsbridge

import app.account.UserInfo2
import android.widget.ImageView
import com.brilatia.aegon.utils.AppNavigator
import com.brilatia.clean.activity.VideoCleanActivity
import com.tencent.qqlive.module.jsapi.api.JsCallback
import recyclebin.ImageCleanType

class ApJsApiVideoCleanDispatcher(private val target: Any, private val selector: Int) : Function1<Any?, Any> {
    override fun invoke(p1: Any?): Any {
        return when (selector) {
            0 -> ApJsApi.onLoginResult(target as JsCallback, p1 as UserInfo2)
            else -> {
                // p1 must be an ImageView, or this cast throws ClassCastException.
                p1 as ImageView
                VideoCleanActivity.REQUEST_CODE.let { _ ->
                    (target as VideoCleanActivity).let { to ->
                        AppNavigator.openRecycleBin(to, ImageCleanType.FileType.VIDEO)
                    }
                }
                Unit
            }
        }
    }
}
