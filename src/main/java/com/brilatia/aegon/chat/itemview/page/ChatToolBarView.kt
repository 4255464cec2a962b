/*
 * Builds the chat screen's toolbar: title, back navigation, a download entry and a
 * new-conversation button. One tint color, picked from the theme, colors the title, back arrow and
 * download icon alike, while the status bar gets a separate theme color. Clicks on the back arrow
 * and the new-conversation button go to listeners given this view, and both the view and the
 * button get tracking params or ids.
 */
package com.brilatia.aegon.chat.itemview.page

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import app.chat.ChatToolBarViewModel
import app.chat.view.ChatMessageListHost
import com.brilatia.aegon.app.activity.ActivityClickListener
import com.brilatia.aegon.main.activity.ClickActionListener
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.utils.ThemeUtils
import com.brilatia.aegon.utils.ThemeUtils2
import com.brilatia.aegon.widgets.button.DownloadEntryView
import com.zendedex.community.R
import statusbar.StatusBarUtils

class ChatToolBarView(context: Context, attrs: AttributeSet?): ChatMessageListHost<ChatToolBarViewModel>(context, attrs, 0) {
    private lateinit var toolbar: Toolbar
    private lateinit var toolbarTitleTv: TextView
    private lateinit var downloadEntry: DownloadEntryView
    lateinit var beginNewConversation: ImageView

    override fun getLayoutId(): Int = R.layout.activity_chat_item_view_tools_bar

    override fun initView() {
        val exposureParams = HashMap<String, Any>()
        exposureParams["position"] = 0
        exposureParams["model_type"] = 1294
        exposureParams["module_name"] = "reset_download"
        DatongTracker.setElementParams(this, "card", exposureParams, false)

        toolbar = findViewById(R.id.chat_toolbar)
        toolbarTitleTv = findViewById(R.id.chat_title_tv)
        downloadEntry = findViewById(R.id.chat_download_entry)

        beginNewConversation = findViewById(R.id.chat_begin_new_conversation)
        beginNewConversation.setOnClickListener(ClickActionListener(this, 2))
        DatongTracker.setElementId(beginNewConversation, "reset_button", false)

        // Night theme tints with the card_gray_background color; day uses plain black.
        val isNightTheme = ThemeUtils2.isNightTheme
        val tintColor = if (isNightTheme) {
            ContextCompat.getColor(context, R.color.card_gray_background)
        } else {
            Color.BLACK
        }
        // The !! below throws if this drawable cannot be loaded.
        val backIcon = ContextCompat.getDrawable(context, R.drawable.ic_arrow_back_white_svg)
        toolbarTitleTv.setTextColor(tintColor)
        toolbar.navigationIcon = ThemeUtils2.tintDrawable(
            backIcon!!, tintColor
        )
        val activityClickListener = ActivityClickListener(this, 2)
        toolbar.setNavigationOnClickListener(activityClickListener)

        downloadEntry.setIconColor(tintColor)

        // Holds a color int, not a URL: night uses window_light_background_night, day uses
        // card_gray_background, the same resource that tints the icons at night.
        val colorBarUrl = if (ThemeUtils2.isNightTheme) {
            ContextCompat.getColor(context, R.color.window_light_background_night)
        } else {
            ContextCompat.getColor(context, R.color.card_gray_background)
        }
        ThemeUtils.setStatusBarColor(activity, colorBarUrl)
        // Night mode here is read through ThemeUtils, not the ThemeUtils2 flag used above. Only
        // outside night mode is the light status bar flag set, giving dark status bar icons; with
        // no activity nothing is changed.
        if (!ThemeUtils.isNightMode(context)) {
            activity?.let { StatusBarUtils.setLightStatusBarFlag(it.window, true) }
        }
    }
}
