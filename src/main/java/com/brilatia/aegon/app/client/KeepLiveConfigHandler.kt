/*
 * Stores a remote keep-alive ignore version and forwards guide step binds. The listener is cast to
 * a Context for the first task and to a GuideStepCallback for the second.
 */
package com.brilatia.aegon.app.client

import android.content.Context
import android.text.TextUtils
import android.view.View
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.components.guide.GuideController
import com.brilatia.components.guide.GuideItem
import app.config3.ValueSetter
import app.guide2.GuideStepCallback
import keeplive.KeepLiveFlag
import logging.Logger

class KeepLiveConfigHandler(private val listener: Any?) : ValueSetter, GuideStepCallback {

    override fun setValue(configInfo: String?) {
        val configVersion = configInfo
        val isBlank = TextUtils.isEmpty(configVersion)
        // A null or empty version is logged and not stored, and a null listener also skips
        // storing.
        if(isBlank){
            LOG.info("拉取忽略保活忽略版本号失败")
        }else{
            val keepLiveFlag=listener ?: return
            KeepLiveFlag.setKeepLiveVersion(keepLiveFlag as Context,configVersion)
        }

    }

    override fun onStepBound(view: View, item: GuideItem?, controller: GuideController) {
        // The click is reported before delegating; with no listener, the guide is dismissed
        // instead.
        DatongTracker.reportClick(view, null)
        if (listener != null) {
            val tempListener = listener as GuideStepCallback
            tempListener.onStepBound(view, item, controller)
        } else {
            controller.dismiss()
        }
    }

    companion object {
        private val LOG = Logger("KeepLiveConfig")
    }
}
