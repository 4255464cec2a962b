package com.brilatia.aegon.main.activity

import com.brilatia.aegon.signstuff.apk.ApkDescription
import com.community.main.me.vip.VipExclusiveGiftNoticeDialog

/**
 * Callback whose behaviour is chosen by [mode]:
 * - `0`: stores the [ApkDescription] read from the config block and hands it on; returns [Unit].
 * - anything else: returns the name of a [VipExclusiveGiftNoticeDialog.VipExclusiveGiftItem].
 */
public class ResultCallbackFunction(val mode: Int) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? =
        when (mode) {
            0 -> {
                // The value may be null when the config lookup found nothing. It is stored before
                // onDescriptionReady runs, so readers of currentDescription see it.
                val apkDescription = value as ApkDescription?
                ApkDescriptionHandler.currentDescription = apkDescription
                ApkDescriptionHandler.onDescriptionReady(apkDescription)
                Unit
            }

            else -> {
                // Any other type throws ClassCastException.
                val giftItem = value as VipExclusiveGiftNoticeDialog.VipExclusiveGiftItem
                giftItem.name
            }
        }
}
