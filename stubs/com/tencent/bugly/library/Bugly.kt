package com.tencent.bugly.library

import android.content.Context

/* Stand-in for Bugly Pro (com.tencent.bugly), which no registry serves: a crash and performance reporting service is not rebuilt: init keeps the settings and reports nothing. */
object Bugly {
    @Volatile
    var builder: BuglyBuilder? = null
        private set

    @JvmStatic
    fun init(context: Context, builder: BuglyBuilder): Boolean {
        this.builder = builder
        return true
    }

    @JvmStatic
    fun isInitialized(): Boolean = builder != null
}
