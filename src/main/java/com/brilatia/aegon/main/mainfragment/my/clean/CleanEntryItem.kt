package com.brilatia.aegon.main.mainfragment.my.clean

import com.brilatia.clean.CleanFunctionLimiter

class CleanEntryItem(
    val function: CleanFunctionLimiter.CleanFunction,
    val iconRes: Int,
    val title: CharSequence,
    cleanInfo: CharSequence,
    var highlighted: Boolean = false
) {
    /** The entry's status line; the entrance view rewrites it when its scan results come in. */
    var cleanInfo = cleanInfo

    var loading = false

    fun setCleanInfo(cleanInfo: String) {
        this.cleanInfo = cleanInfo
    }
}
