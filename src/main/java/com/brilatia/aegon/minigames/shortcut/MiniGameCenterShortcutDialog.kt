/*
 * Bottom-sheet dialog that offers to add a mini-game center shortcut. bindViews finds the views in
 * the layout named by getLayoutId, colors them for night or day theme, wires the two buttons and
 * reports impressions. Tapping add calls createShortcut with isDetail false and no game, so the
 * fixed center icon is used, then dismisses; close only dismisses. The show time is stored in
 * LogEventKeys first, then each tracked element's parameters come from a separate
 * centerDialogReportParams call.
 */
package com.brilatia.aegon.minigames.shortcut

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import compat.ColorResolver
import app.dialog.BottomSheetDialogFragment
import app.image.ImageLoader
import com.brilatia.aegon.logevent.model.LogEventKeys
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.utils.ThemeUtils
import com.brilatia.aegon.utils.AttrUtils
import com.brilatia.aegon.widgets.textview.RoundTextView
import com.zendedex.community.R
import com.google.android.gms.measurement.internal.q0_2
import com.google.android.gms.measurement.internal.ViewSetters

class MiniGameCenterShortcutDialog : BottomSheetDialogFragment() {
    lateinit var contentLl: LinearLayout
    lateinit var titleTv: TextView
    lateinit var descTv: TextView
    lateinit var closeRtv: RoundTextView
    lateinit var okRty: RoundTextView
    lateinit var cardLl: LinearLayout
    lateinit var bgIv: ImageView

    /**
     * Runs with the inflated root view. The lateinit fields are assigned here, and nothing may
     * read them before this method has run.
     */
    override fun bindViews(rootView: View) {
        val dialogRootLl = rootView.findViewById<LinearLayout>(R.id.dialog_root_ll)
        contentLl = rootView.findViewById(R.id.content_ll)
        titleTv = rootView.findViewById(R.id.title_tv)
        descTv = rootView.findViewById(R.id.desc_tv)
        closeRtv = rootView.findViewById(R.id.close_rtv)
        okRty = rootView.findViewById(R.id.ok_rty)
        cardLl = rootView.findViewById(R.id.card_ll)
        bgIv = rootView.findViewById(R.id.bg_iv)

        // Night mode picks the title and description colors and which of the two background images
        // is loaded.
        val isNightMode = ThemeUtils.isNightMode(requireContext())

        // Title color is fixed blue_grey_300 at night, otherwise the theme's title_text_color
        // attribute.
        ViewSetters.m(
            titleTv,
            if (isNightMode) ColorResolver.getColor(requireContext(), R.color.blue_grey_300) else
                AttrUtils.getThemeColor(R.attr.title_text_color, requireContext())
        )
        if (isNightMode) {
            ImageLoader.loadWithOptions(
                bgIv.context,
                "https://image.cdn.example/v2/user/admin/YWRtaW5fbWluaV9nYW1lX2NlbnRlcl9zaG9ydF9kaWFsb2dfYmdfbmlnaHQucG5nXzE2NjAxMTU5MDU4NDE/image.png?fakeurl=1",
                bgIv, ImageLoader.baseRequestOptions()
            )
        } else {
            ImageLoader.loadWithOptions(
                bgIv.context,
                "https://image.cdn.example/v2/user/admin/YWRtaW5fbWluaV9nYW1lX2NlbnRlcl9zaG9ydF9kaWFsb2dfYmcucG5nXzE2NjAxMTU5MDU4Mzk/image.png?fakeurl=1",
                bgIv, ImageLoader.baseRequestOptions()
            )
        }
        ViewSetters.m(
            descTv,
            if (isNightMode) ColorResolver.getColor(requireContext(), R.color.blue_grey_300) else
                ColorResolver.getColor(requireContext(), R.color.black_alpha_60)
        )
        // The theme accent color is applied to the close button and its stroke, and it becomes the
        // add button's normal fill. Each button's pressed color is derived from it with a factor
        // of 0.2 for close and 0.7 for add.
        val colorPrimary = AttrUtils.getThemeColor(com.yalantis.ucrop.R.attr.colorAccent, requireContext())
        ViewSetters.m(closeRtv, colorPrimary)
        closeRtv.delegate.setStrokeColor(colorPrimary)
        closeRtv.delegate.setPressedColor(q0_2.d(0.2f, colorPrimary))
        ViewSetters.m(okRty, Color.WHITE)
        okRty.delegate.setNormalColor(colorPrimary)
        okRty.delegate.setPressedColor(q0_2.d(0.7f, colorPrimary))

        closeRtv.setOnClickListener {
            dismissAllowingStateLoss()
        }
        // The dialog closes at once, while the icon download and the pin request finish later in
        // ShortcutIconTarget.
        okRty.setOnClickListener {
            createShortcut(false, null, context!!)
            dismissAllowingStateLoss()
        }

        // The show time is recorded before any report parameters are fetched.
        val currentTimeMillis = System.currentTimeMillis()
        LogEventKeys.centerDialogShowTime = currentTimeMillis.toString()
        val sceneMap = LogEventKeys.centerDialogReportParams()
        // Only the content area is registered with the last flag true, as the scene element. Every
        // element then gets its own imp report.
        DatongTracker.setElementParams(contentLl, "scene", sceneMap, true)
        DatongTracker.reportEvent("imp", contentLl, sceneMap, null)

        // Only the card adds the module fields model_type 153 and module_name mini_game_shortcut.
        val cardLlLogMap = LogEventKeys.centerDialogReportParams()
        cardLlLogMap["model_type"] = 153L
        cardLlLogMap["module_name"] = "mini_game_shortcut"
        DatongTracker.setElementParams(cardLl, "card", cardLlLogMap, false)
        DatongTracker.reportEvent("imp", cardLl, cardLlLogMap, null)

        val okRtyLogMap = LogEventKeys.centerDialogReportParams()
        DatongTracker.setElementParams(okRty, "add_button", okRtyLogMap, false)
        DatongTracker.reportEvent("imp", okRty, okRtyLogMap, null)

        val closeRtvLogMap = LogEventKeys.centerDialogReportParams()
        DatongTracker.setElementParams(closeRtv, "close_button", closeRtvLogMap, false)
        DatongTracker.reportEvent("imp", closeRtv, closeRtvLogMap, null)
    }

    /**
     * Names the center layout, whose view ids bindViews looks up.
     */
    override fun getLayoutId(): Int {
        return R.layout.dialog_mini_game_center_shortcut
    }

}
