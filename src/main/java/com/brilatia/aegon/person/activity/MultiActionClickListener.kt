/*
 * Handles a click in one of two ways chosen by mode, and each branch is wrapped in click-tracker
 * start and end calls. Mode 0 treats data as the user's bound e-mail info. It then either shows a
 * centred failure toast or opens the edit-bind dialog, whose change callback goes to the container
 * as a third-party bind view. Any other mode treats data as a banner source and target as a battle
 * banner, and opens the banner's open config. For a bound card, that config's URL carries the card
 * tag only while it is opened.
 */
package com.brilatia.aegon.person.activity

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.zendedex.community.R
import com.community.card.BrawlStartCard.BattleBannerView
import com.community.card.BrawlStartCard.BannerSource
import com.community.common.login.udbservice.EmailInfo
import com.community.common.views.CmtyThirdLoginBindView
import com.community.common.views.dialog.CmtyEditBindEmailDialog
import com.tencent.trpcprotocol.projecta.common.brawl_stars_battle.nano.BattleBanner
import app.clean.OpenConfigUtils
import app.clean.PairFormatter
import tracking.ClickTracker
import toast.ToastView
import java.net.URI

/**
 * data, target and container are cast according to mode, so a combination that does not match the
 * mode fails with a ClassCastException at click time.
 */
class MultiActionClickListener(
    private val data: Any,
    private val target: Any,
    private val container: ViewGroup,
    private val mode: Int
) :
    View.OnClickListener {
    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                val tracker = ClickTracker.Holder.INSTANCE
                tracker.trackClickStart(view)
                val email = data as EmailInfo
                val activity = target as MeInfoActivityV2
                // The bound e-mail may only be changed once it is older than seven days
                if (email.lastModGt7d == false) {
                    // Reached only when lastModGt7d is exactly false; a null value falls through
                    // to the dialog branch.
                    Toast(activity.context)
                        .also {
                            it.setGravity(Gravity.CENTER, 0, 0)
                            it.view = ToastView(
                                activity.context,
                                ToastView.TOASTTYPE.DEFAULT_FAIL,
                                activity.context.getString(R.string.email_change_bind_toast)
                            )
                        }.show()
                } else {
                    CmtyEditBindEmailDialog(activity, email.email.orEmpty()).also {
                        it.emailChangedListener = ThirdInfoSaveCallback(activity, container as CmtyThirdLoginBindView)
                    }.show()
                }
                tracker.trackClickEnd(view)
            }

            else -> {
                val tracker = ClickTracker.Holder.INSTANCE
                tracker.trackClickStart(view)
                val source = data as BannerSource
                // For a bound card, append its tag (without '#') as a query parameter
                val originalUrl = (target as BattleBanner).openConfig?.url
                // The apply block edits the banner's own open-config object, so link and target
                // share it; originalUrl is captured beforehand so the change can be undone.
                val link = if (source is BannerSource.BindCard) {
                    (target as BattleBanner).openConfig?.apply {
                        val bindQuery = listOf("tag" to source.tag.replace("#", ""))
                        url = buildString {
                            append(url)
                            // Example: tag "#ABC" becomes "ABC"; a URL without a query gets "?"
                            // before the formatted pair, while one that already has a query gets
                            // "&".
                            if (URI(url).query == null) {
                                append("?")
                            } else {
                                append("&")
                            }
                            append(bindQuery.joinToString(separator = "&", transform = PairFormatter<String, String>()))
                        }
                    }
                } else {
                    (target as BattleBanner).openConfig
                }
                BattleBannerView.logger.info("bindClick: ${link?.url}")
                try {
                    OpenConfigUtils.applyOpenConfig(link, (container as BattleBannerView).context)
                } finally {
                    // Restored in finally so the banner keeps its plain URL even when opening the
                    // link throws.
                    if (source is BannerSource.BindCard) {
                        link?.url = originalUrl
                    }
                }
                tracker.trackClickEnd(view)
            }
        }
    }
}
