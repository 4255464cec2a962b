/*
 * Binds a divider row whose padding, notice text and notice color come from the item's extras and
 * the current theme.
 */
package chat.message.item

import android.widget.LinearLayout
import android.widget.TextView
import app.chat.message2.MessageMultipleItem
import chat.ChatItemProvider
import com.brilatia.aegon.chat.adapter.MessageViewHolder
import com.brilatia.aegon.utils.AttrUtils
import com.brilatia.aegon.utils.ThemeUtils2
import com.zendedex.community.R
import com.community.application.CommunityApplicationLike
import com.google.android.gms.internal.measurement.PixelSizeUtils
import com.google.android.gms.measurement.internal.ViewSetters
import compat.ColorResolver

class CutLineItem : ChatItemProvider() {
    override val layoutId: Int
        get() = R.layout.chat_type_cut_line

    override fun convert(helper: MessageViewHolder, item: MessageMultipleItem) {
        val root = helper.getView<LinearLayout>(R.id.chat_type_cut_line_root)
        val cutLineNotice = helper.getView<TextView>(R.id.cut_Line_notice)
        // All four padding extras must be stored on the item as Int; a missing or non-Int value
        // makes the cast throw. Each is passed through PixelSizeUtils.b with the context before
        // use.
        val left = item.getExtra(null, "cut_line_padding_left") as Int
        val top = item.getExtra(null, "cut_line_padding_top") as Int
        val right = item.getExtra(null, "cut_line_padding_right") as Int
        val bottom = item.getExtra(null, "cut_line_padding_bottom") as Int
        root.setPadding(
            PixelSizeUtils.b(left, context),
            PixelSizeUtils.b(top, context),
            PixelSizeUtils.b(right, context),
            PixelSizeUtils.b(bottom, context)
        )
        // Only a non-empty String replaces the notice. Otherwise the view keeps whatever text it
        // already had and the miss is logged.
        item.getExtra(null, "cut_line_notice").also {
            if (it is String && it.isNotEmpty()) {
                cutLineNotice.text = it
            }else {
                ChatItemLog.logger.info("CutLineItem getNotice, error")
            }
        }

        // Night theme takes the color from the bg_receive_text_font_colors attribute, resolved
        // against the application context; other themes use the black_40 resource. The chosen
        // color goes to ViewSetters.m together with the notice view.
        if (ThemeUtils2.isNightTheme) {
            ViewSetters.m(cutLineNotice, AttrUtils.getAttrColor(R.attr.bg_receive_text_font_colors, CommunityApplicationLike.getContext()))
        }else {
            ViewSetters.m(cutLineNotice, ColorResolver.getColor(context, R.color.black_40))
        }
    }
}
