/*
 * Runnable that records a download success for one package in the preferences under
 * "download_success", stored as a JSON list of DownloadSuccessInfo. Each entry holds the package
 * name, a false flag and whether the package is installed at the time of the run. The list is
 * read, extended and written back only when the new entry is missing. DownloadSuccessInfo's equals
 * therefore decides what counts as a duplicate.
 */
package com.brilatia.aegon.download

import android.content.Context
import app.booster.task.AppInstallChecker
import com.brilatia.aegon.app.model.AppDigest
import com.brilatia.aegon.helper.gson.JsonUtils
import com.brilatia.aegon.helper.prefs.AppPreferences
import com.brilatia.aegon.logevent.model.DownloadSuccessInfo

class DownloadSuccessRecorder(
    private val context: Context,
    private val appDigest: AppDigest,
) : Runnable {
    override fun run() {
        val isInstalled = AppInstallChecker.getInstance(context).isInstalled(
            appDigest.getPackageName()
        )
        val appPrefs = AppPreferences(context)
        val downloadSuccessInfo = DownloadSuccessInfo(appDigest.getPackageName(), false, isInstalled)
        // A missing key and JSON that parses to null both end up as a new empty list.
        val customBeanList = if (appPrefs.getPrefs().contains("download_success")) {
            JsonUtils.fromJsonType<MutableList<DownloadSuccessInfo>?>(
                appPrefs.getString2("download_success", ""),
                DownloadSuccessInfo.getListTypeToken()
            )
        } else {
            null
        } ?: ArrayList()
        if (customBeanList.isEmpty()) {
            val list = ArrayList<DownloadSuccessInfo>().apply {
                add(downloadSuccessInfo)
            }
            appPrefs.putString2(
                "download_success",
                JsonUtils.toJsonWithExpose(list)
            )
        } else {
            // An entry that is already present leaves the stored preference untouched.
            if (!customBeanList.contains(downloadSuccessInfo)) {
                customBeanList.add(downloadSuccessInfo)
                appPrefs.putString2(
                    "download_success",
                    JsonUtils.toJsonWithExpose(customBeanList)
                )
            }
        }
    }
}
