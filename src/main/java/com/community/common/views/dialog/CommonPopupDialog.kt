/*
 * Popup card with a cover image, a participate button and an optional close button, built from a
 * PopupModel. Tapping the cover or the button opens the model's OpenConfig by copying it into a
 * CmsItemList and passing that to AppNavigator.openCmsItem. backgroundDrawable fills the cover and
 * coverDrawable fills the button; when either is null, Glide loads imageUrl or backgroundUrl
 * instead. These drawables and pressureScreen are read only in initView, so they must be set
 * before the dialog is first shown.
 */
package com.community.common.views.dialog

import android.app.Activity
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import app.listeners.ThrottledClickListener
import androidx.room.o_2
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.utils.AppNavigator
import com.brilatia.proto.nano.CmsResponseProtos
import com.bumptech.glide.Glide
import com.zendedex.community.R
import com.tencent.trpcprotocol.projecta.acommunity_svr.acommunity_svr.nano.PressureScreen
import com.tencent.trpcprotocol.projecta.common.openconfig.nano.OpenConfig
import report.ReportPolicy
import params.SearchParams

class CommonPopupDialog(activity: Activity, val model: PopupModel) :
    BaseCountDownDialog(activity) {
    /**
     * Shown in the cover view in place of loading model.imageUrl.
     */
    var backgroundDrawable: Drawable? = null
    /**
     * Shown on the participate button in place of loading model.backgroundUrl.
     */
    var coverDrawable: Drawable? = null
    private val coverImageView: ImageView by lazy { findViewById(R.id.cover_img) }
    val participateButton: ImageView by lazy { findViewById(R.id.participate_button) }
    val closeButton: View by lazy { findViewById(R.id.close_button) }
    /**
     * Only its packageName is read, and only when initView builds trackingParams.
     */
    var pressureScreen: PressureScreen? = null
    /**
     * Replaced as a whole in initView, so any entries added earlier are lost.
     */
    var trackingParams = HashMap<String, Any>()

    override fun getLayoutResId(): Int =
        R.layout.dialog_common

    override fun initView() {
        setCanceledOnTouchOutside(false)
        setCountDown(false)
        // Clears the window background, leaving only the layout's own views drawn.
        window?.setBackgroundDrawable(null)

        // A null url or package name becomes an empty string, so every value in the map is
        // non-null.
        trackingParams = hashMapOf(
            "scene" to 6130L,
            "link_url" to (model.openConfig?.url ?: ""),
            "related_package_name" to (pressureScreen?.packageName ?: ""),
            "model_type" to 1659,
            "module_name" to "buff_dynamic_popup_card"
        )
        val rootView = findViewById<View>(R.id.root)
        // Tags the root as a "card" element with trackingParams and gives each button its own
        // element id.
        DatongTracker.setElementParams(rootView, "card", trackingParams, false)
        o_2.j(rootView, ReportPolicy.REPORT_NONE)
        DatongTracker.setElementId(closeButton, "close_button", false)
        DatongTracker.setElementId(participateButton, "participate_button", false)
        // showCloseButton picks VISIBLE with a dismiss click, or GONE with no listener.
        if (model.showCloseButton) {
            closeButton.visibility = View.VISIBLE
            closeButton.setOnClickListener { dismiss() }
        } else {
            closeButton.visibility = View.GONE
        }

        // 弹窗封面图
        if (backgroundDrawable != null) {
            coverImageView.setImageDrawable(backgroundDrawable)
        } else {
            Glide.with(context).load(model.imageUrl).into(coverImageView)
        }

        coverImageView.setOnClickListener {
            // With a null openConfig, a tap on the cover neither dismisses nor navigates.
            model.openConfig?.let {
                dismiss()
                val data = CmsResponseProtos.CmsItemList().apply {
                    openConfig = AppNavigator.copyOpenConfig(it)
                }
                AppNavigator.openCmsItem(context, data)
            }
        }

        // 参与按钮
        if (coverDrawable != null) {
            participateButton.setImageDrawable(coverDrawable)
        } else {
            Glide.with(context).load(model.backgroundUrl).into(participateButton)
        }
        // Unlike the cover, this dismisses before checking openConfig, so a null config still
        // closes the popup.
        participateButton.setOnClickListener(object : ThrottledClickListener() {
            override fun createClickEvent(): SearchParams {
                return SearchParams.create(true, participateButton)
            }

            override fun onViewClicked(view: View?) {
                dismiss()
                model.openConfig?.let {
                    val data = CmsResponseProtos.CmsItemList().apply {
                        openConfig = AppNavigator.copyOpenConfig(it)
                    }
                    AppNavigator.openCmsItem(context, data)
                }
            }
        })
    }

    /**
     * Holds the popup's inputs; the URLs are used only when the matching preloaded drawable is
     * null.
     */
    class PopupModel(
        val imageUrl: String?,
        val backgroundUrl: String?,
        val openConfig: OpenConfig?,
        val showCloseButton: Boolean,
    )
}
