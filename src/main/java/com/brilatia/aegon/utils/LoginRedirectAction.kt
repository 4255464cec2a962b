package com.brilatia.aegon.utils

import com.brilatia.aegon.main.launcher.DeepLinkHandler
import com.community.application.CommunityApplicationLike

/**
 * Opens url once the login has finished (AppNavigator.openAfterLogin); kind 0 opens it as an
 * in-app link. A null url does nothing.
 */
class LoginRedirectAction(private val url: String?, private val kind: Int) : Runnable {
    override fun run() {
        val target = url ?: return
        if (kind == 0) {
            DeepLinkHandler.jumpToPage(CommunityApplicationLike.getContext(), DeepLinkHandler.LinkRequest(target), false)
        }
    }
}
