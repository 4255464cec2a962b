/*
 * Builds a lazily created value chosen by kind: either the set of package names already notified,
 * read from settings, or a reminder frequency manager for MePageRedDot.
 */
package com.brilatia.aegon.utils.autodownload

import app.appcontext.ReminderFrequencyManager
import app.appcontext.ReminderType
import app.shell.ShellSettings
import java.util.concurrent.CopyOnWriteArraySet

// kind == 0：读取已展示过通知的包名集合
// 其他：创建 MePageRedDot 的 ReminderFrequencyManager
class NotificationLazyFactory(val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        if (kind == 0) return run {
            val raw = ShellSettings.getDataString(
                PreRegisterAutoDownloadUtil.getContext(),
                "PreRegister_NotificationShownPackages"
            )
            // A null or empty stored string gives an empty set, and otherwise the string is split
            // on ";".
            if (raw.isNullOrEmpty()) CopyOnWriteArraySet<String>() else CopyOnWriteArraySet(raw.split(";"))
        }
        return ReminderFrequencyManager(ReminderType.MePageRedDot)
    }
}
