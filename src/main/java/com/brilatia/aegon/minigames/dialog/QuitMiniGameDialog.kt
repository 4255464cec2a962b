/*
 * Shows the quit prompt for mini games. Once views are bound, it takes the game list for the
 * current quitType from the shared MiniGameDialog singleton, fills a RecyclerView with it, and
 * sets the title and button texts for that type. It then themes colors for night or day mode,
 * attaches the close, stay and key listeners, and reports impressions. quitType must be set before
 * bindViews runs; otherwise the views are found but nothing is filled in. Dismissal clears the
 * singleton's isShowing flag.
 */
package com.brilatia.aegon.minigames.dialog

import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BaseDialogFragment
import app.card.grid.ClickDispatcher2
import com.brilatia.aegon.app.activity.ActivityActionClickListener
import com.brilatia.aegon.logevent.model.LogEventKeys
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.utils.AttrUtils
import com.brilatia.aegon.utils.ThemeUtils
import com.brilatia.aegon.widgets.textview.RoundTextView
import com.zendedex.community.R
import com.community.application.CommunityApplicationLike
import com.google.android.gms.measurement.internal.q0_2
import com.google.android.gms.measurement.internal.ViewSetters
import androidx.core.content.ContextCompat

class QuitMiniGameDialog : BaseDialogFragment() {
    /**
     * Read only in bindViews, so assigning it after the views are bound does not change the dialog
     * that is shown.
     */
    var quitType: MiniGameDialogType? = null

    private lateinit var dialogRootLl: LinearLayout
    private lateinit var contentLl: LinearLayout
    private lateinit var cardLl: LinearLayout
    private lateinit var titleTv: TextView
    private lateinit var descTv: TextView
    private lateinit var recyclerView: RecyclerView
    private lateinit var closeRtv: RoundTextView
    private lateinit var okRty: RoundTextView

    override fun getLayoutId(): Int {
        return R.layout.dialog_quit_mini_game
    }

    override fun onDismiss(dialog: android.content.DialogInterface) {
        super.onDismiss(dialog)
        // Safe call: if the singleton was never created, there is no flag to clear.
        MiniGameDialog.instance?.isShowing = false
    }

    override fun bindViews(view: View) {
        dialogRootLl = view.findViewById(R.id.dialog_root_ll)
        contentLl = view.findViewById(R.id.content_ll)
        titleTv = view.findViewById(R.id.title_tv)
        descTv = view.findViewById(R.id.desc_tv)
        recyclerView = view.findViewById(R.id.recycler_view)
        closeRtv = view.findViewById(R.id.close_rtv)
        okRty = view.findViewById(R.id.ok_rty)
        cardLl = view.findViewById(R.id.card_ll)

        // The local val shadows the mutable property so the non-null smart cast holds for the rest
        // of the method; a null type leaves the dialog unfilled.
        val quitType = quitType ?: return
        // Double-checked creation: the outer check skips the lock when the singleton exists, and
        // the inner check under the class lock stops two threads from each creating one.
        if (MiniGameDialog.instance == null) {
            synchronized(
                MiniGameDialog::class.java
            ) {
                if (MiniGameDialog.instance == null) {
                    val context = CommunityApplicationLike.getContext()
                    MiniGameDialog.instance = MiniGameDialog(context)
                }
            }
        }

        val dialog = MiniGameDialog.instance!!

        // Only QuitCenter and QuitDetail have lists; any other value gives null. For example,
        // QuitDetail reads quitDetailData.
        val data: List<GameDialogBean>? = when (quitType) {
            MiniGameDialogType.QuitCenter -> dialog.quitCenterData
            MiniGameDialogType.QuitDetail -> dialog.quitDetailData
            else -> null
        }
        // no games for this quit type
        if (data == null) {
            dismissDialog(false, false)
            return
        }

        recyclerView.layoutManager = LinearLayoutManager(mContext)
        recyclerView.setHasFixedSize(true)
        recyclerView.adapter = MiniGameDialogAdapter(data, this)

        val context = mContext
        val nightMode = ThemeUtils.isNightMode(context)

        // Only QuitCenter and QuitDetail get past the null check, so QuitDetail shows the detail
        // title and QuitCenter falls to the else branch with the center title.
        if (quitType == MiniGameDialogType.QuitDetail) {
            titleTv.text = context.getString(R.string.quit_mini_game_dialog_detail_title)
        } else {
            titleTv.text = context.getString(R.string.quit_mini_game_dialog_center_title)
        }

        val titleColor: Int
        val descColor: Int
        // Night mode uses a fixed white title, while day mode takes the title color from the theme
        // attribute; the description color is a resource color in both modes.
        if (nightMode) {
            titleColor = Color.WHITE
            descColor = ContextCompat.getColor(context, R.color.blue_grey_300)
        } else {
            titleColor = AttrUtils.getThemeColor(R.attr.title_text_color, context)
            descColor = ContextCompat.getColor(context, R.color.black_alpha_60)
        }
        ViewSetters.m(titleTv, titleColor)
        ViewSetters.m(descTv, descColor)

        // The colorAccent attribute id is taken from the ucrop library's R class rather than the
        // app's own.
        val accentColor =
            AttrUtils.getThemeColor(com.yalantis.ucrop.R.attr.colorAccent, context)
        ViewSetters.m(closeRtv, accentColor)
        val outsideBgColorCloseRty = accentColor
        // Both buttons derive their colors from one accent. Close uses it as the stroke and
        // d(0.2f, accent) as the pressed color; stay uses it as the fill and d(0.7f, accent) as
        // the pressed color.
        val insideBgColorCloseRty = q0_2.d(0.2f, accentColor)
        closeRtv.delegate.setStrokeColor(outsideBgColorCloseRty)
        closeRtv.delegate.setPressedColor(insideBgColorCloseRty)
        // Mirrors the title choice: QuitCenter shows the exit label and QuitDetail the leave
        // label.
        if (quitType == MiniGameDialogType.QuitCenter) {
            closeRtv.text = context.getString(R.string.quit_mini_game_dialog_exit)
        } else {
            closeRtv.text = context.getString(R.string.quit_mini_game_dialog_leave)
        }

        ViewSetters.m(okRty, Color.WHITE)
        val outsideBgColorOKRty = accentColor
        okRty.delegate.setNormalColor(outsideBgColorOKRty)
        val insideBgColorOkRty = q0_2.d(0.7f, accentColor)
        okRty.delegate.setPressedColor(insideBgColorOkRty)
        okRty.text = context.getString(R.string.quit_mini_game_dialog_stay)

        // Close and stay use different listener classes; each is given this fragment and its own
        // integer, 1 for close and 2 for stay.
        closeRtv.setOnClickListener(
            ClickDispatcher2(
                this,
                1
            )
        )
        // The fragment's Dialog may be null at this point, so the key listener is attached only
        // when it exists.
        this.dialog?.setOnKeyListener(MiniGameDialogKeyListener(this))

        okRty.setOnClickListener(ActivityActionClickListener(this, 2))

        // Set before the impressions below, so the timestamp is already recorded when they are
        // reported.
        LogEventKeys.popupShowTime = System.currentTimeMillis().toString()

        // Each tracked view gets a fresh params map and is bound, then reported as an impression
        // right away; the last bindElement argument is true for the root and content, and false
        // for the card and both buttons.
        val contentCustomValue = LogEventKeys.createReportParams()
        DatongTracker.bindElement(dialogRootLl, "pop", contentCustomValue, true)
        DatongTracker.reportEvent(
            "imp",
            dialogRootLl,
            contentCustomValue,
            null
        )

        val sceneCustomValue = LogEventKeys.createReportParams()
        DatongTracker.bindElement(contentLl, "scene", sceneCustomValue, true)
        DatongTracker.reportEvent(
            "imp",
            contentLl,
            sceneCustomValue,
            null
        )

        val videoCustomValue = LogEventKeys.createReportParams()
        // Only the card's params carry the extra fields model_type and module_name on top of the
        // common report params.
        videoCustomValue.put("model_type", 1143L)
        videoCustomValue.put("module_name", "mini_game_pop")
        DatongTracker.bindElement(cardLl, "card", videoCustomValue, false)
        DatongTracker.reportEvent(
            "imp",
            cardLl,
            videoCustomValue,
            null
        )

        val reminderViewCustomValue = LogEventKeys.createReportParams()
        DatongTracker.bindElement(closeRtv,
            "close_button",
            reminderViewCustomValue,
            false
        )
        DatongTracker.reportEvent(
            "imp",
            closeRtv,
            reminderViewCustomValue,
            null
        )

        val wifiCloseViewCustomValue = LogEventKeys.createReportParams()
        DatongTracker.bindElement(okRty,
            "stay_button",
            wifiCloseViewCustomValue,
            false
        )
        DatongTracker.reportEvent(
            "imp",
            okRty,
            wifiCloseViewCustomValue,
            null
        )
    }
}
