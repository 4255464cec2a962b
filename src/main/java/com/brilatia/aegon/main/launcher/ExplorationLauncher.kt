package com.brilatia.aegon.main.launcher

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.brilatia.aegon.exploration.ExplorationActivity
import com.brilatia.aegon.statistics.datong.DatongTracker

/**
 * After the pop click of an exploration link is reported: opens the exploration screen with the
 * link's source and its push/pop source parameters.
 */
class ExplorationLauncher(private val context: Context, private val uri: Uri) : DatongTracker.DatongEventCallback {
    override fun onEvent() {
        val intent = Intent(context, ExplorationActivity::class.java)
        intent.putExtra("source", uri.getQueryParameter("source"))
        LinkLauncher.copyParamsToIntent(intent, uri)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
