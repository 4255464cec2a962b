/*
 * When run, shows AppNavigator's illegal-file dialog for filePath with the reason "asset is null",
 * using the given activity as context.
 */
package com.brilatia.aegon.pages

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.brilatia.aegon.utils.AppNavigator

class AssetNullRunnable(activity: FragmentActivity, val filePath: String) : Runnable {

    val context: Context = activity

    override fun run() {
        val info = "asset is null"
        AppNavigator.showIllegalFileDialog(context, filePath, info)
    }
}
