package com.brilatia.aegon.main.launcher

import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.brilatia.aegon.app.model.SimpleDisplayInfo
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.utils.AppNavigator

/**
 * After the pop click of an "app detail" link is reported: opens the detail page of the link's
 * package_name, passing the link's other query parameters on as extras. No package, no page.
 */
class AppDetailLauncher(private val context: Context, private val uri: Uri) : DatongTracker.DatongEventCallback {
    override fun onEvent() {
        val packageName = uri.getQueryParameter("package_name")
        if (packageName.isNullOrEmpty()) {
            return
        }
        val bundle = Bundle()
        for (key in uri.queryParameterNames) {
            if (key != "package_name") {
                bundle.putString(key, uri.getQueryParameter(key))
            }
        }
        AppNavigator.openAppDetail(context, SimpleDisplayInfo.newInstance(packageName), null, bundle)
    }
}
