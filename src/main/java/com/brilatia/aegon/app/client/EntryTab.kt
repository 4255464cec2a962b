package com.brilatia.aegon.app.client

/** Where a client update check was started from. */
enum class EntryTab {
    MainTab,
    Setting,
    CommentUnKnownView,
    CMSUnKnownTab
}
