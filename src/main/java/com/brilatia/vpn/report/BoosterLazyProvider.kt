package com.brilatia.vpn.report

import com.community.common.views.dialog.DialogRegistry
import com.community.common.views.dialog.GameBoostDialog
import config.DialogConfig
import okhttp3.OkHttpClient

class BoosterLazyProvider(
    val kind: Int,
) : Function0<Any> {
    /**
     * Kind 0 yields an OkHttpClient; any other kind yields the boost dialog's DialogConfig.
     */
    override fun invoke(): Any = when (kind) {
        0 -> OkHttpClient()
        else -> DialogConfig(
            GameBoostDialog.BoostDialogHolder::class.java.name,
            DialogRegistry.dialogCount,
        )
    }
}
