/*
 * Renders one chat text message as a bubble whose side, margins, background and text color depend
 * on whether the current user sent it. initView must run first to look up the child views that
 * onBindData then fills from the view model on every bind. The error icon is hidden on setup and
 * on each bind, and shown again only when the item's direction equals SEND_FAIL; tapping it goes
 * to an action click listener bound to this view.
 */
package app.chat.message3

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import app.chat.message2.MessageStatus
import com.brilatia.aegon.exploration.ActionClickListener
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.utils.AttrUtils
import com.brilatia.aegon.utils.ThemeUtils2
import com.zendedex.community.R
import com.google.android.gms.internal.measurement.DimensionUtils
import com.google.android.gms.internal.measurement.ThemeAndBroadcastUtils

open class TextMessageView<T : TextMessageViewModel>(context: Context, attributeSet: AttributeSet?, i: Int) :
    MessageItemView<T>(context, attributeSet, i) {
    lateinit var messageTv: TextView

    lateinit var messageRootLL: LinearLayout

    lateinit var messageBubbleRootLL: LinearLayout

    lateinit var errorIv: ImageView
    
    /**
     * Both hooks are final and only log the view model's update method, so subclasses cannot add
     * create or update work here.
     */
    final override fun createMessageItemView() {
        TextMessageLogger.logger.d("${viewModel.updateMethod} createMessageItemView2")
    }

    final override fun updateMessageItemView() {
        TextMessageLogger.logger.d("${viewModel.updateMethod} updateMessageItemView2")
    }

    override fun initView() {
        TextMessageLogger.logger.d("initView")

        messageRootLL = findViewById(R.id.chat_item_message_text_root)
        messageBubbleRootLL = findViewById(R.id.chat_item_message_text_bubble_root)
        messageTv = findViewById(R.id.chat_item_message_text_content)
        errorIv = findViewById<ImageView>(R.id.chat_item_message_text_send_error).apply {
            setOnClickListener(ActionClickListener(this@TextMessageView, 3))
        }
        errorIv.visibility = GONE

        DatongTracker.trackView(errorIv, "send_error_icon", false)
    }

    override fun onBindData() {
        TextMessageLogger.logger.d("${viewModel.updateMethod} onBindData")

        // Views are reused across messages, so the error icon is reset before deciding whether
        // this item shows it.
        errorIv.visibility = GONE

        // With item data present the text is the item's text, or empty when it has none; without
        // item data the text is set to null.
        messageTv.text = viewModel.itemData?.let { viewModel.item.text?.text ?: "" }

        // A null item data or chat message counts as not user-sent and takes the received layout.
        if (viewModel.itemData?.chatMsg?.isUserSend ?: false) {
            messageRootLL.gravity = Gravity.END or Gravity.CENTER_VERTICAL
            // Sent messages get 48 dp of left margin and 52 dp of right margin; the received
            // branch swaps the two, so each bubble leans toward its own side.
            LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                setMargins(
                    DimensionUtils.getDimensionPx(R.dimen.aegon_dp_48, context), 0,
                    DimensionUtils.getDimensionPx(R.dimen.aegon_dp_52, context), 0
                )
            }.run {
                messageRootLL.layoutParams = this
            }

            // The send bubble comes from the current theme's attribute
            val bubbleValue = ThemeAndBroadcastUtils.a(R.attr.bg_send_bubble, context)
            messageBubbleRootLL.background =
                ResourcesCompat.getDrawable(resources, bubbleValue.resourceId, context.theme)
            messageTv.setTextColor(Color.WHITE)
        } else {

            messageRootLL.gravity = Gravity.START or Gravity.CENTER_VERTICAL
            
            LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                setMargins(
                    DimensionUtils.getDimensionPx(R.dimen.aegon_dp_52, context), 0,
                    DimensionUtils.getDimensionPx(R.dimen.aegon_dp_48, context), 0
                )
            }.run {
                messageRootLL.layoutParams = this
            }

            // Received bubbles pick a fixed night or day drawable instead of reading a theme
            // attribute.
            messageBubbleRootLL.setBackgroundResource(
                if (ThemeUtils2.isNightTheme) {
                    R.drawable.bg_chat_receive_bubble_night
                } else {
                    R.drawable.bg_chat_receive_bubble
                }
            )
            messageTv.setTextColor(AttrUtils.getThemeColor(R.attr.bg_receive_text_font_colors, context))
        }


        if (viewModel.itemData?.direction == MessageStatus.SEND_FAIL) {
            TextMessageLogger.logger.info("setErrorIcon 类型为发送失败")
            errorIv.visibility = VISIBLE
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.chat_type_message_text
    }
}
