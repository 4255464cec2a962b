/*
 * Logs a failed ad request as a (code, message) callback: type 0 writes a warning tagged scene
 * 6005, and any other type writes an info line tagged scene 6008.
 */
package com.brilatia.aegon.main.launcher

import com.brilatia.aegon.v2.app.detail.AppDetailCMSView

class AdRecommendCallback(val type: Int) : (Int, String) -> Unit {
    override fun invoke(code: Int, message: String) {
        when (type) {
            0 -> AppDetailCMSView.LOG.w("get ad for scene:6005, cmd:appDetailAdRecommend failed, code=$code, msg=$message")
            else -> AppDetailCMSView.LOG.info("get ad for scene:6008, cmd:get_app_recommend failed, code=$code, msg=$message")
        }
    }
}
