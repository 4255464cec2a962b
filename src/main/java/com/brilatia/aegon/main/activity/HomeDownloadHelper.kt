package com.brilatia.aegon.main.activity

import android.app.Activity
import android.view.View

/**
 * The download entry of the main tabs (home_download_container): the tab handler looks the
 * container up again on every selection and shows it only on the store tab, and only while
 * downloadVisible is set.
 */
class HomeDownloadHelper(@JvmField val activity: Activity) {

    lateinit var downloadContainer: View

    @JvmField
    var downloadVisible = false
}
