package com.brilatia.aegon.widgets.bottomnavigation

// 导航日志
object NavigationLogHolder {
    /**
     * The tag shares the MainTabLog prefix with the other bottom navigation loggers.
     */
    val LOG: h20.i_2 = h20.i_2("MainTabLog|NavigationHelperLog")
}
