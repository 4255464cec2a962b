/*
 * Binds rows of the user's pre-registered apps: icon, title, optional HTML description,
 * registration count, and either a launch date or a download button. The mutable editMode flag is
 * read by both the full bind and the partial payload bind, so after changing it callers can notify
 * with PAYLOAD_CHECK_BOX or PAYLOAD_MENU to refresh only the check box or the menu. Selection
 * lives in each item's isChoose flag, which getSelectedItems reads back. Each full bind also
 * builds search parameters for the pre-register button and reports exposure events for the card
 * and app layouts.
 */
package com.brilatia.aegon.person.adapter

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.globals.ActivityStack
import com.brilatia.aegon.main.base.BaseActivity
import com.brilatia.aegon.person.model.PreRegisterListData
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.utils.DateUtils
import com.brilatia.aegon.widgets.app_icon.AppIconView
import com.brilatia.aegon.widgets.button.download.PreRegisterDownloadButton
import com.brilatia.aegon.widgets.textview.ExpressionTextView
import com.zendedex.community.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.firebase.FormatUtils
import params.SearchParams

class UserPreRegisterListAdapter :
    BaseQuickAdapter<PreRegisterListData, BaseViewHolder>(R.layout.item_frag_user_preregister_list) {

    var editMode = false
    val maxSelectCount = 100

    /**
     * These fields are overwritten on every full bind, so they hold the views of whichever row was
     * bound last.
     */
    var cardLayout : LinearLayout? = null
    var appLayout : LinearLayout? = null

    /**
     * Partial rebind: each payload in the list is matched by string equality, and payloads that
     * match neither constant are ignored.
     */
    override fun convertPayloads(
        holder: BaseViewHolder,
        item: PreRegisterListData,
        payloads: MutableList<Any>
    ) {
        super.convertPayloads(holder, item, payloads)
        item.apply {
            payloads.forEach { payload ->
                when (payload) {
                    PAYLOAD_CHECK_BOX -> updateCheckBox(holder, this)
                    PAYLOAD_MENU -> {
                        holder.getView<FrameLayout>(R.id.menu).apply {
                            visibility = if (editMode) View.GONE else View.VISIBLE
                        }
                    }
                }
            }
        }
    }

    override fun convert(holder: BaseViewHolder, item: PreRegisterListData) {
        holder.associatedObject = this

        cardLayout = holder.getView<LinearLayout>(R.id.root_card_ll)
        appLayout = holder.getView<LinearLayout>(R.id.root_app_ll)

        val iconIv = holder.getView<AppIconView>(R.id.icon_iv)
        val nameTv = holder.getView<TextView>(R.id.title_tv)
        val descEtv = holder.getView<ExpressionTextView>(R.id.desc_etv)
        val regCountTv = holder.getView<TextView>(R.id.count_tv)
        val regBtn = holder.getView<PreRegisterDownloadButton>(R.id.pre_register_bt)
        val dateTv = holder.getView<TextView>(R.id.time_tv)
        // Rows whose data has no apkInfo return here, after their views are fetched but before any
        // of them are updated.
        val appDetail = item.data.apkInfo ?: return

        iconIv.loadAppDetailIcon(appDetail, true)
        nameTv.text = appDetail.title
        if (appDetail.description.isNullOrEmpty()) {
            descEtv.visibility = View.GONE
        } else {
            descEtv.apply {
                visibility = View.VISIBLE
                setHtmlText(appDetail.description)
            }
        }

        // A count of zero or less hides the count view rather than showing a formatted zero.
        if (appDetail.preRegisterInfo.preRegisterCount > 0) {
            regCountTv.text = String.format(
                mContext.getString(R.string.pre_register_xx),
                FormatUtils.formatCount(appDetail.preRegisterInfo.preRegisterCount.toString(), true)
            )
            regCountTv.visibility = View.VISIBLE
        } else {
            regCountTv.visibility = View.GONE
        }

        if (appDetail.hasVersion) {
            dateTv.visibility = View.GONE
        } else {
            try {
                dateTv.text = String.format(
                    mContext.getString(R.string.launch_date_xx),
                    appDetail.preRegisterInfo.releaseDate
                        .let { DateUtils.parseDate(it).let { date -> DateUtils.formatDate("MMM d HH:mm", date) } }
                )
                dateTv.visibility = View.VISIBLE
            } catch (e: Exception) {
                dateTv.visibility = View.GONE
            }

        }
        regBtn.visibility = if (appDetail.hasVersion) View.VISIBLE else View.GONE

        // The full bind also applies the check box state, so a recycled row matches both editMode
        // and its item's isChoose.
        updateCheckBox(holder, item)

        holder.getView<FrameLayout>(R.id.menu).let {
            it.visibility = if (editMode) View.GONE else View.VISIBLE
        }
        val baseSearchParams = SearchParams.create()
        baseSearchParams.modelType = 1050
        baseSearchParams.moduleName = "pre_register_white_bar"
        baseSearchParams.position = (holder.adapterPosition + 1).toString()
        baseSearchParams.scene = 6121L

        // This falls back to 0 when the top activity is not a BaseActivity or has no searchParams.
        baseSearchParams.sourceScene = (ActivityStack.getInstance().getTopActivity() as? BaseActivity)?.searchParams?.sourceScene ?: 0L

        regBtn.bindAppDetail(appDetail, baseSearchParams)
        val extendsMap = HashMap<String, Any>()
        extendsMap["model_type"] = 1050
        extendsMap["position"] = holder.adapterPosition
        extendsMap["small_position"] = "1"
        extendsMap["module_name"] = "pre_register_white_bar"
        extendsMap["package_name"] = appDetail.packageName
        DatongTracker.trackExposure(cardLayout, "card", extendsMap, false)
        DatongTracker.trackExposure(appLayout, "app", extendsMap, true)


    }

    /**
     * The check box container is visible only in edit mode. A chosen item gets the checked
     * background plus tick; otherwise the background is unchecked and the image is cleared, so a
     * recycled row shows no leftover tick.
     */
    fun updateCheckBox(
        holder: BaseViewHolder,
        item: PreRegisterListData
    ) {
        val checkBoxView = holder.getView<LinearLayout>(R.id.check_box_ll)
        val checkBox = holder.getView<ImageView>(R.id.check_box)
        checkBoxView.visibility = if (editMode) View.VISIBLE else View.GONE
        if (item.isChoose) {
            checkBox.setBackgroundResource(R.drawable.check_box_checked)
            checkBox.setImageResource(R.drawable.check_box_tick)
        } else {
            checkBox.setBackgroundResource(R.drawable.check_box_unchecked)
            checkBox.setImageBitmap(null)
        }
    }

    /**
     * Returns a new list in data order, which is empty when no item is chosen.
     */
    fun getSelectedItems(): ArrayList<PreRegisterListData> {
        val selectData = ArrayList<PreRegisterListData>()
        for (it in data) {
            if (it.isChoose) selectData.add(it)
        }
        return selectData
    }

    companion object {
        const val PAYLOAD_CHECK_BOX = "PAYLOADS_CHECK_BOX"
        const val PAYLOAD_MENU = "PAYLOADS_MENU"
    }

}
