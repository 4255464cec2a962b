/*
 * Produces one object per invocation according to kind, from a target typed as KeyEvent.Callback
 * so that both views and activities fit. Most kinds find a child view by id. Others build a helper
 * bound to the target: a scan callback, a sort-method adapter or a download-event receiver. Each
 * kind casts the target to its own type, so a wrong or null target throws at the cast.
 */
package app.card

import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import app.card.header.AppCardHeader
import app.ui.download.BaseDownloadView
import app.ui.download.DownloadEventForwarder
import com.brilatia.aegon.app.event.DownloadEvent
import com.brilatia.aegon.app.newcard.impl.GameModCard2
import com.brilatia.aegon.person.activity.InstallRemindActivity
import com.brilatia.aegon.person.activity.UserHomeActivity
import com.brilatia.clean.activity.CleanMainActivity
import com.zendedex.community.R
import com.community.card.PointChallengeCard.PointChallengeCardView
import com.community.common.login.page.test.LoginTestActivity
import com.community.common.views.CmtyThirdLoginBindView
import com.community.common.views.ToolsCardLayout
import com.community.common.views.emaillogin.CmtyEmailChangeBindChangeView
import sortmethod.SortMethodCard
import sortmethod.SortMethodCardAdapter

class ViewLookup3(@JvmField val target: KeyEvent.Callback?, @JvmField val kind: Int) : () -> Any? {
  override fun invoke(): Any? {
    // Kinds 0 through 12 have their own branch; 13 and any other value reach the AppCardHeader
    // lookup in else.
    when (this.kind) {
      0 -> return (this.target as AppCardView).findViewById<TextView>(R.id.app_title)
      1 -> return (this.target as CmtyEmailChangeBindChangeView).findViewById<EditText>(R.id.etCode)
      2 -> return (this.target as GameModCard2).findViewById<ImageView>(R.id.download_icon)
      3 -> return (this.target as InstallRemindActivity).findViewById<TextView>(R.id.safe_title)
      4 -> return (this.target as UserHomeActivity).findViewById<View>(R.id.user_menu_root)
      5 -> return CleanMainActivity.ScanCallback(this.target as CleanMainActivity)
      6 -> return (this.target as PointChallengeCardView).findViewById<TextView>(R.id.title_tv)
      7 -> return (this.target as CmtyThirdLoginBindView).findViewById<TextView>(sg.bigo.ads.R.id.info)
      8 -> return (this.target as ToolsCardLayout).findViewById<ImageView>(R.id.m_tools_card_texture)
      9 -> return (this.target as View).findViewById<TextView>(R.id.item_welfare_task_desc)
      // Passes a bound reference to onSortMethodClick, so the adapter calls back into this
      // particular card.
      10 -> return SortMethodCardAdapter((this.target as SortMethodCard)::onSortMethodClick)
      11 -> {
        val downloadView = this.target as BaseDownloadView
        // A new receiver is built per call; it shares the view's mContext and forwards events to
        // that same view.
        return DownloadEvent.Receiver(downloadView.mContext, DownloadEventForwarder(downloadView))
      }
      12 -> return (this.target as LoginTestActivity).findViewById<Button>(R.id.login_with_dialog_btn)
      else -> return (this.target as AppCardHeader).findViewById<AppCompatImageView>(R.id.more_icon)
    }
  }
}
