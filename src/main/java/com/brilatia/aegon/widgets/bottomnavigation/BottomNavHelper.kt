/*
 * Holds a navigation logger and opens the private SharedPreferences file where red-dot state and
 * dismissal days are stored.
 */
package com.brilatia.aegon.widgets.bottomnavigation

import android.content.Context
import android.content.SharedPreferences

/**
 * 底部导航辅助工具
 */
object BottomNavHelper {

    // 日志
    private val LOG = logging.Logger2("MainTabLog|AHNavigationHelperLog")

    object BottomNavPrefs {
        private const val PREF_NAME = "bottom_navigation_notifications_status"

        fun getPrefs(context: Context): SharedPreferences {
            return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        }
    }
}
