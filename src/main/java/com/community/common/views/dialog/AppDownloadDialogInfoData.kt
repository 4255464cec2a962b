/*
 * Plain value holder for a dialog's title, introduction text and button package name.
 */
package com.community.common.views.dialog

data class AppDownloadDialogInfoData(
    val title: String = "",
    val introduction: String = "",
    val buttonPkgName: String = ""
)
