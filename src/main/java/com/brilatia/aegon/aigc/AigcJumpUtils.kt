package com.brilatia.aegon.aigc

import android.content.Context
import android.net.Uri
import app.util2.GsonUtils
import com.brilatia.aegon.aigc.pages.works.MyWorksMainFragment
import com.brilatia.aegon.utils.AppNavigator
import com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano.Popup
import com.zendedex.community.R

/**
 * Where an AIGC result leads: the my-works page (myArtWorkFragment), on the tab of the popup's
 * type ("role" opens the character manage tab, a "task" or any other popup the generation
 * history).
 */
object AigcJumpUtils {

    object JumpRouter {

        /**
         * Handles the start-aigc-my-works link with popup=<json> (the AIGC result notification): the
         * popup is read back from its JSON; a missing or unreadable one opens the history tab.
         */
        @JvmStatic
        fun handleJumpUri(context: Context, uri: Uri) {
            val json = uri.getQueryParameter("popup")
            val popup = json?.let { GsonUtils.fromJson(it, Popup::class.java) } ?: Popup()
            AigcNotificationUtils.logger.info("jump uri: $uri")
            navigateForPopup(popup, context)
        }

        /**
         * Opens the my-works page on the popup's tab. From a context that is not a
         * CommonFragmentActivity, AppNavigator starts one carrying the destination.
         */
        @JvmStatic
        fun navigateForPopup(popup: Popup, context: Context) {
            val tab = if (popup.type == "role") {
                MyWorksMainFragment.TabType.CharacterManage
            } else {
                MyWorksMainFragment.TabType.GenHistory
            }
            AppNavigator.navigateToFragment(
                context,
                R.id.myArtWorkFragment,
                MyWorksMainFragment.Args.createArgs(tab),
                null,
                null,
                false
            )
        }
    }
}
