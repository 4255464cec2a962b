package com.brilatia.aegon.main.launcher

import android.content.Context
import android.net.Uri
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.utils.AppNavigator
import com.brilatia.proto.nano.OpenConfigProtos

/**
 * After the pop click of an "open-cms-common" link is reported: opens the page the link's
 * OpenConfig describes (type from the link's open_type when given), with the link's push/pop
 * source parameters.
 */
class CmsCommonPageLauncher(
    private val uri: Uri,
    private val openType: String?,
    private val openConfig: OpenConfigProtos.OpenConfig,
    private val context: Context,
) : DatongTracker.DatongEventCallback {
    override fun onEvent() {
        if (!openType.isNullOrEmpty()) {
            openConfig.type = openType
        }
        AppNavigator.openWithOpenConfig(context, openConfig, LinkLauncher.collectSourcePushParams(uri))
    }
}
