package com.brilatia.vpn.report

import com.community.common.views.dialog.DialogRegistry
import com.community.common.views.dialog.GameBoostDialog
import popuplimit.PopupLimiter
import okhttp3.OkHttpClient

class BoosterLazyProvider(
    val kind: Int,
) : Function0<Any> {
    /**
     * Kind 0 yields an OkHttpClient; any other kind yields the boost dialog's PopupLimiter.
     */
    override fun invoke(): Any = when (kind) {
        0 -> OkHttpClient()
        else -> PopupLimiter(
            GameBoostDialog::class.java.name,
            DialogRegistry.dialogCount,
        )
    }
}
