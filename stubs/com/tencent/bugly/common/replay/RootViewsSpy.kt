package com.tencent.bugly.common.replay

/* Stand-in for Bugly Pro (com.tencent.bugly), which no registry serves: a crash and performance reporting service is not rebuilt (screen replay is not recorded). Holds the spy that the app has installed. */
class RootViewsSpy {
    companion object {
        @Volatile
        var installed: RootViewsSpy? = null
            private set

        @JvmStatic
        fun install(): RootViewsSpy = RootViewsSpy().also { installed = it }

        /** Makes spy the installed one. */
        @JvmStatic
        fun a(spy: RootViewsSpy) {
            installed = spy
        }
    }
}
