/*
 * Exposes one shared logger tagged for navigation helper output.
 */
package com.brilatia.aegon.widgets.bottomnavigation

// 导航日志
object NavigationLogHolder {
    val LOG: logging.Logger2 = logging.Logger2("MainTabLog|NavigationHelperLog")
}
