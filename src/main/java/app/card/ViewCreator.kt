/*
 * Builds or finds one object each time it is invoked, chosen by kind. Most kinds find a child view
 * by id inside the target; others create a new TextView or a package-change receiver. The target
 * is stored untyped and cast to the type that its kind expects, so the pair must match or the cast
 * throws. Lookups return whatever findViewById gives, which is null when the id is absent.
 */
package app.card

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.brilatia.aegon.app.event.PackageEvent
import com.brilatia.aegon.app.newcard.impl.GameModCard2
import com.brilatia.aegon.person.activity.InstallRemindActivity
import com.brilatia.aegon.person.activity.UserHomeActivity
import com.brilatia.clean.activity.VideoImageCleanFileListActivity
import com.zendedex.community.R
import com.community.card.PointChallengeCard.PointChallengeCardView
import com.community.common.login.page.test.LoginTestActivity
import com.community.common.views.ToolsCardLayout
import com.community.common.views.emaillogin.CmtyEmailChangeBindChangeView
import app.ui.download.BaseDownloadView
import com.google.android.material.appbar.AppBarLayout

class ViewCreator(@JvmField val target: Any?, @JvmField val kind: Int) : () -> Any? {
  override fun invoke(): Any? {
    // Kinds 0 to 10 are handled explicitly; every other value, negatives included, falls to the
    // LoginTestActivity case.
    when (this.kind) {
      0 -> return (this.target as AppCardView).findViewById<TextView>(R.id.score_tv)
      1 -> return (this.target as CmtyEmailChangeBindChangeView).findViewById<TextView>(R.id.btnSend)
      2 -> return (this.target as GameModCard2).findViewById<TextView>(R.id.app_title)
      3 -> return (this.target as InstallRemindActivity).findViewById<TextView>(R.id.safe_description)
      4 -> return (this.target as UserHomeActivity).findViewById<ImageView>(R.id.back_iv)
      5 -> return (this.target as VideoImageCleanFileListActivity).findViewById<AppBarLayout>(R.id.app_bar_layout)
      6 -> return (this.target as PointChallengeCardView).findViewById<ImageView>(R.id.info_iv)
      7 -> return (this.target as ToolsCardLayout).findViewById<TextView>(R.id.m_tools_card_title)
      // Any View works as the target here, since only View.findViewById is needed.
      8 -> return (this.target as View).findViewById<ImageView>(R.id.item_welfare_task_bg)
      // Creates a fresh TextView instead of finding one and uses the target as its Context; each
      // invocation yields a new view.
      9 -> return TextView(this.target as Context)
      10 -> {
        val downloadView = this.target as BaseDownloadView
        // Pairs the view's mContext with a listener that hands every package change to the view
        // (needsCheck = true, as its own receiver does); a new receiver is built per call.
        return PackageEvent.Receiver(downloadView.mContext, object : PackageEvent.PackageListener {
          override fun onPackageAdd(packageName: String) = downloadView.onPackageChanged(packageName, true)
          override fun onPackageRemoved(packageName: String) = downloadView.onPackageChanged(packageName, true)
          override fun onPackageReplaced(packageName: String) = downloadView.onPackageChanged(packageName, true)
        })
      }
      else -> return (this.target as LoginTestActivity).findViewById<Button>(R.id.test_api_needed_login_btn)
    }
  }
}
