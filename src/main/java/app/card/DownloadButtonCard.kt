/*
 * Shows an app row with a round download button on the theme's gray card background;
 * updateDownloadButton binds the button to the card's appInfo, then sizes it and refreshes it.
 */
package app.card

import android.content.Context
import com.brilatia.aegon.download.DownloadButton
import com.brilatia.aegon.download.DownloadButton.ButtonStyle
import com.brilatia.aegon.utils.AttrUtils
import com.zendedex.community.R
import util.SizeUtils

open class DownloadButtonCard(context: Context) : AppCardView2(context) {
  final override fun updateDownloadButton() {
    DownloadButton.showInstallLabel(this.context, this.appInfo)
    this.mDownloadButton.bind(this.context, ButtonStyle.NORMAL, this.appInfo, null)
    // The width from getViewWidth is taken as dp and converted to pixels before it is applied.
    this.mDownloadButton.layoutParams.width = SizeUtils.dpToPx(DownloadButton.getViewWidth(this.mDownloadButton))
    // Measures the label that bind just set, so this step must stay after bind.
    this.mDownloadButton.setTextSize(DownloadButton.getTextWidth(this.context, this.mDownloadButton, this.mDownloadButton.getText().toString()))
    this.mDownloadButton.refreshState()
  }

  override val backgroundColor: Int get() {
    return AttrUtils.getThemeColor(R.attr.card_gray_background, this.context)
  }

  override val layout: Int get() {
    return R.layout.app_common_app_bar_round_btn
  }
}
