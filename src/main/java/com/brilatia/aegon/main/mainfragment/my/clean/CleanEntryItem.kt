package com.brilatia.aegon.main.mainfragment.my.clean

import com.brilatia.clean.CleanFunctionLimiter

class CleanEntryItem(
    val function: CleanFunctionLimiter.CleanFunction,
    val iconRes: Int,
    val title: CharSequence,
    cleanInfo: CharSequence,
    var highlighted: Boolean = false
) {
    /**
     * This can be read anywhere but changed only through setCleanInfo, which accepts only a
     * String.
     */
    var cleanInfo = cleanInfo
        private set

    var loading = false

    fun setCleanInfo(cleanInfo: String) {
        this.cleanInfo = cleanInfo
    }
}
