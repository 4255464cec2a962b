/*
 * Wraps a PackageInstaller session with its id, kept in run and read through sessionId, plus an
 * initially empty PatchFileInfo list. installTask is accepted but not stored.
 */
package com.brilatia.components.xinstaller.task

import android.content.pm.PackageInstaller
import com.brilatia.components.xinstaller.PatchFileInfo

class InstallSession(
    sessionId: Int,
    session: PackageInstaller.Session,
    installTask: installer.InstallTask,
) {
    val run: Int
    val session: PackageInstaller.Session
    val apks: MutableList<PatchFileInfo>

    val sessionId: Int get() = run

    init {
        run = sessionId
        this.session = session
        apks = ArrayList()
    }
}
