/*
 * A modal list popup of CommentHeaderInfo entries that marks the entry at currentIndex with a
 * check icon. Its width matches the widest entry, measured once in the constructor on a scratch
 * row built from the same layout the list rows use. show() then shifts the popup sideways to keep
 * it within leftPadding and rightPadding of the screen edges, so those two must be set before
 * show().
 */
package app.menu

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.BaseAdapter
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.ListPopupWindow
import com.brilatia.aegon.utils.ScreenUtils
import com.brilatia.aegon.utils.ThemeUtils
import com.brilatia.aegon.utils.ViewUtils
import com.zendedex.community.R
import tracking.ClickTracker
import compat.ColorResolver
import comment.CommentHeaderInfo

class ReviewsPopupAdapter(
    context: Context,
    private val menuItems: List<CommentHeaderInfo>,
    anchorView: View, currentIndex: Int
) :
    ListPopupWindow(context) {
    private val context: Context
    private val contentWidth: Int

    var leftPadding = 0
    var rightPadding = 0

    init {
        this.context = context
        // Starts at zero, so an empty item list gives a zero-width popup.
        var maxPopupWidth = 0
        val v = View.inflate(context, R.layout.popup_menu_list_item, null)
        val titleView: TextView = v.findViewById(R.id.option_menu_tv)
        val checkImageView: AppCompatImageView = v.findViewById(R.id.selected_icon)
        for (item in menuItems) {
            titleView.text = item.title
            // The check icon is shown for every measured item so all rows fit, even though only
            // the selected row shows it later.
            checkImageView.visibility = View.VISIBLE
            ViewUtils.setCompoundDrawables(context, titleView, 0, item.iconResId)
            val size = ViewUtils.measureView(v)
            val curWidth = size[0]
            if (curWidth > maxPopupWidth) {
                maxPopupWidth = curWidth
            }
        }

        contentWidth = maxPopupWidth
        isModal = true
        width = contentWidth
        height = WindowManager.LayoutParams.WRAP_CONTENT
        setContentWidth(contentWidth)

        setAdapter(MenuAdapter(context, currentIndex, menuItems))
        setAnchorView(anchorView)

        // Night mode picks the night background drawable; otherwise the panel drawable is used.
        val background: Drawable? = ThemeUtils.isNightMode(context).let {
            if (it) ColorResolver.Compat.getDrawable(
                context,
                R.drawable.menu_optin_btn_bg_night
            )
            else ColorResolver.Compat.getDrawable(
                context,
                R.drawable.menu_optin_panel_bg
            )
        }

        setBackgroundDrawable(background)
    }

    override fun show() {
        val windowWidth = ScreenUtils.getScreenWidth(context)
        val locationOnScreen = IntArray(2)
        // If anchorView is null, the location stays 0, 0.
        anchorView?.getLocationOnScreen(locationOnScreen)

        // Keep the popup within the screen edges.
        if (locationOnScreen[0] < leftPadding) {
            // An anchor left of leftPadding gets the offset set to leftPadding itself. For
            // example, anchor x 10 with padding 16 gives an offset of 16.
            horizontalOffset = leftPadding
        }

        // Example: screen 1080, anchor x 900, content 300 and right padding 24 give 1224 > 1080,
        // so the offset is 1080 - 900 - 300 - 24 = -144 and the popup moves 144 px left. This
        // check runs second, so it wins when both apply.
        if (locationOnScreen[0] + contentWidth + rightPadding > windowWidth) {
            horizontalOffset =
                windowWidth - locationOnScreen[0] - contentWidth - rightPadding
        }

        super.show()
    }

    class MenuAdapter(
        private val context: Context,
        private val curIndex: Int,
        private val menuItems: List<CommentHeaderInfo>
    ) : BaseAdapter() {
        override fun getCount(): Int {
            return menuItems.size
        }

        override fun getItem(position: Int): Any {
            return menuItems[position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            val view: View
            val holder: MenuViewHolder
            // A fresh row stores its holder as the tag, so a reused convertView can get its holder
            // back from that tag.
            if (convertView == null) {
                holder = MenuViewHolder(context)
                view = holder.rootView
                view.tag = holder
            } else {
                holder = convertView.tag as MenuViewHolder
                view = convertView
            }

            val itemInfo = menuItems[position]
            val title = itemInfo.title
            val query = itemInfo.iconResId
            val select = position == curIndex

            holder.titleView.text = title
            // Only the row at curIndex shows the check icon; the others hide it with GONE.
            holder.iconView.visibility = if (select) View.VISIBLE else View.GONE
            ViewUtils.setCompoundDrawables(holder.context, holder.titleView, 0, query)

            ClickTracker.Holder.instance.trackGetView(position, view, parent, getItemId(position))
            return view
        }

        class MenuViewHolder(val context: Context) {
            val rootView: View = View.inflate(context, R.layout.popup_menu_list_item, null)
            val titleView: TextView = rootView.findViewById(R.id.option_menu_tv)
            val iconView: AppCompatImageView = rootView.findViewById(R.id.selected_icon)
        }
    }
}
