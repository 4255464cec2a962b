/*
 * Handles a tap on a history row. In select mode it flips the row's checkbox, which fires the
 * checked-change listener. Otherwise it builds a picture-viewer config holding every loaded work's
 * logo, with the start index set to the tapped row. Watermark types are taken from two boolean
 * settings, and TordaNixActivity is started with the built bean. Tracker hooks bracket both paths.
 */
package com.brilatia.aegon.aigc.pages.works.history

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import com.brilatia.aegon.bean.TordaNixConfigBean
import com.brilatia.aegon.cms.activity.TordaNixActivity
import com.chad.library.adapter.base.BaseViewHolder
import app.shell.ShellSettings
import com.community.application.CommunityApplicationLike
import tracking.ClickTracker

class AigcItemClickListener(
    val adapter: AigcGenHistoryAdapter,
    val checkBox: CheckBox,
    val holder: BaseViewHolder
) : View.OnClickListener {

    override fun onClick(v: View) {
        ClickTracker.Holder.instance.beforeClick(v)
        if (adapter.selectMode) {
            // Setting isChecked fires the AigcCheckedChangeListener attached in convert, so
            // selection bookkeeping happens there rather than here.
            checkBox.isChecked = !checkBox.isChecked
        } else {
            val position = holder.adapterPosition
            val builder = TordaNixConfigBean.Builder()
            val config = builder.bean
            // URLs are added in data order, so the holder's position lines up with the tapped
            // image's index in the list.
            adapter.data.forEach { info ->
                builder.addImageUrl(info.logo)
            }
            TordaNixConfigBean.setCurrentIndex(config, position)
            TordaNixConfigBean.applyOption(config)
            val watermarks = ArrayList<Int>()
            if (ShellSettings.getDataBoolean(CommunityApplicationLike.getContext(), "aigcWatermark1Supportlist", false)) {
                watermarks.add(1)
            }
            if (ShellSettings.getDataBoolean(CommunityApplicationLike.getContext(), "aigcWatermark2Supportlist", false)) {
                watermarks.add(2)
            }
            val watermarkList = watermarks.toList()
            // The config's existing watermark types are replaced only when at least one setting is
            // on. With both off, they are left as they were.
            if (watermarkList.isNotEmpty()) {
                TordaNixConfigBean.getWatermarkTypes(config).clear()
                TordaNixConfigBean.getWatermarkTypes(config).addAll(watermarkList)
            }
            // Built only after the index, option and watermark changes, so the bean carries all of
            // them.
            val bean = builder.build()
            val context: Context = adapter.context
            val intent = Intent(context, TordaNixActivity::class.java)
            intent.putExtra("key_picture_data", bean)
            context.startActivity(intent)
        }
        ClickTracker.Holder.instance.afterClick(v)
    }
}
