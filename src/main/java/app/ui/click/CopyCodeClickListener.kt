package app.ui.click

import android.view.View
import com.brilatia.aegon.utils.ClipboardHelper
import com.zendedex.community.R
import com.tencent.trpcprotocol.projecta.common.redeem_code.nano.NameModule
import message.MessageUtils
import tracking.ClickTracker

/**
 * Copies the redeem code to the clipboard, shows a confirmation, records the copy and hides
 * the holder's copy view.
 */
class CopyCodeClickListener(
    private val holder: BannerCard.ImageViewHolder,
    private val codeInfo: NameModule,
) : View.OnClickListener {
    override fun onClick(v: View) {
        ClickTracker.instance.trackStart(v)
        // The copy uses the holder's item view context and the message uses the clicked view's
        // context.
        ClipboardHelper.getInstance(holder.itemView.context)
        ClipboardHelper.copyText(codeInfo.code)
        MessageUtils.showMessage(v.context, R.string.copy_done, MessageUtils.MessageType.Succeed)
        // Marked by both name and code.
        BannerCard.CodeStore.markCodeCopied(codeInfo.name, codeInfo.code)
        // INVISIBLE keeps the badge's layout space. Reading the value builds the lazy view if
        // needed.
        holder.newBadgeLazy.visibility = View.INVISIBLE
        ClickTracker.instance.trackEnd(v)
    }
}
