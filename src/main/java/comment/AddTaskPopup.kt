/*
 * A popup holding a message bubble with a pointer triangle for anchorView, as wide as the measured
 * bubble and focusable with a transparent background. The constructor only sets the size and the
 * triangle's right margin. That margin aims the triangle at the anchor's centre when the bubble is
 * wider than the space right of the anchor, and centres it in the bubble otherwise.
 */
package comment

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import com.brilatia.aegon.utils.ScreenUtils
import com.brilatia.aegon.utils.ViewUtils
import com.brilatia.aegon.widgets.textview.RoundTextView
import com.zendedex.community.R

class AddTaskPopup constructor(
    val mContext: Context,
    val anchorView: View
) : PopupWindow(
    mContext
) {
    @SuppressLint("InflateParams")
    val popupView = LayoutInflater.from(mContext).inflate(R.layout.popup_add_task, null)

    init {
        val messageETV = popupView.findViewById<RoundTextView>(R.id.message_etv)
        val triangleIV = popupView.findViewById<ImageView>(R.id.triangle_iv)
        val messageETVSizes = ViewUtils.measureView(messageETV)
        val triangleIVSizes = ViewUtils.measureView(triangleIV)
        val messageETVWidth = messageETVSizes[0]
        val triangleIVWidth = triangleIVSizes[0]
        this.width = messageETVWidth
        this.height = ViewGroup.LayoutParams.WRAP_CONTENT
        this.contentView = popupView
        this.isOutsideTouchable = false
        this.isFocusable = true
        this.setBackgroundDrawable(ColorDrawable(0x0))
        val location = IntArray(2)
        val wm = ScreenUtils.getScreenWidth(mContext)
        anchorView.getLocationInWindow(location)
        // Distance from the anchor's left edge to the screen's right edge. E.g. screen 1080,
        // anchor x 900 and width 80, bubble 400, triangle 20: 400 > 180, so the margin is 180 - 40
        // - 10 = 130. With x 200 it would be 400/2 - 20/2 = 190.
        val spaceLength = wm - location[0]
        val marginRMessageET = if (messageETVWidth > spaceLength) {
            spaceLength - anchorView.width / 2 - triangleIVWidth / 2
        } else {
            messageETVWidth / 2 - triangleIVWidth / 2
        }
        val triangleIVLayoutParams = triangleIV.layoutParams
        if (triangleIVLayoutParams is LinearLayout.LayoutParams) {
            triangleIVLayoutParams.setMargins(0, 0, marginRMessageET, 0)
        }
    }
}
