/*
 * Builds a rewards dialog from the shared openWindowInfo, with its gifts in a horizontal list, a
 * give-up button and a claim button that sends a receive_kol request. KolDialogOpenHandler fills
 * openWindowInfo and contextId before calling showKolDialog. After creation, the dialog view and
 * both buttons get tracking ids and params. saveContextId persists a context id separately.
 */
package com.brilatia.aegon.utils.welfare

import android.app.Activity
import android.content.Context
import android.text.Html
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.proto.welfare_centre.welfare_centre.nano.GiftInfo
import com.brilatia.aegon.proto.welfare_centre.welfare_centre.nano.OpenWindowInfo
import com.zendedex.community.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.gms.internal.measurement.PixelSizeUtils
import comment.ButtonDialog
import com.synetix.components.clientupdatev2.EventCardFactory
import com.brilatia.aegon.proto.welfare_centre.welfare_centre.nano.ReceiveKOLReq
import com.brilatia.aegon.app.client.DialogCallback
import app.image.ImageLoader
import app.recycler2.SpaceItemDecoration

object KolDialogUtil {
    /**
     * When this is null, showKolDialog returns without building anything.
     */
    var openWindowInfo: OpenWindowInfo? = null
    /**
     * The claim click reads this when it is tapped, not when the dialog is built, so a later
     * change alters the claim request.
     */
    var contextId = ""
    /**
     * Stores the id under "context_id" only; the in-memory contextId field is left unchanged.
     */
    fun saveContextId(context: Context, contextId: String) {
        // This is the same welfare_pref file WelfareUtil reads, and
        // apply() writes it asynchronously.
        val sp = context.getSharedPreferences("welfare_pref", Context.MODE_PRIVATE)
        val editor = sp.edit()
        editor.putString("context_id", contextId)
        editor.apply()
    }

    fun showKolDialog(activity: Activity) {
        if (activity.isFinishing == true) {
            return
        }
        val openWindowInfo = this.openWindowInfo ?: return
        val builder = ButtonDialog.Builder(activity)
        val titleRes = activity.resources.getString(R.string.kol_rewards_title)
        builder.title = titleRes
        val contentView = View.inflate(activity, R.layout.dialog_content_kol_rewards, null)
        // kolName and appName fill the string's format arguments in that order. The result is
        // parsed as HTML below, so markup in the resource renders.
        val descRes = activity.resources.getString(
            R.string.kol_rewards_desc,
            openWindowInfo.kolName,
            openWindowInfo.appName
        )
        contentView.findViewById<TextView>(R.id.rewards_desc).apply {
            text = Html.fromHtml(descRes)
            gravity = Gravity.CENTER
        }
        contentView.findViewById<RecyclerView>(R.id.rewards_list).apply {
            // giftList is copied into a List for the adapter; an empty array gives an empty row.
            adapter = KolRewardAdapter(activity, openWindowInfo.giftList.toList())
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            addItemDecoration(SpaceItemDecoration(PixelSizeUtils.a(R.dimen.aegon_dp_12, contentView.context)))
        }
        builder.customView = contentView
        builder.message = null
        // With outside taps and the back key both ignored, the buttons are the way to close the
        // dialog.
        builder.canceledOnTouchOutside = false
        builder.backKeyDismissible = false
        // Buttons are added give-up first and claim second, matching the indices 0 and 1 that get
        // tracking ids after create.
        builder.addButton(
            R.string.kol_give_up,
            DialogCallback(activity)
        )
        builder.addHighlightButton(
            R.string.task_claim,
            object : ButtonDialog.ButtonClickListener {
                // The claim is sent like the give-up in DialogCallback, as receive_kol with the
                // saved context id; the click is reported and the dialog closed.
                override fun onClick(buttonDialog: ButtonDialog, button: View) {
                    val netTask = EventCardFactory.createEventBuilder("receive_kol", "command")
                    netTask.tag = "receive_kol"
                    netTask.body = ReceiveKOLReq().apply { contextId = KolDialogUtil.contextId }
                    netTask.execute()
                    DatongTracker.reportClick(button, null)
                    buttonDialog.dismiss()
                }
            }
        )
        // This reads the shared openWindowInfo again rather than the local copy. If it was cleared
        // in the meantime, the pop params are skipped but the button ids are still set.
        builder.create().apply {
            KolDialogUtil.openWindowInfo?.let {
                // The dialog root is parented to the activity's content view for tracking, then
                // tagged as a kol_welcome pop with the package name and context id.
                val rootView = extraViewLazy.value as View
                DatongTracker.bindParent(
                    rootView,
                    activity.findViewById(android.R.id.content)
                )
                DatongTracker.setElementParams(
                    rootView, "pop",
                    mapOf(
                        "pop_type" to "kol_welcome",
                        "package_name" to it.packageName,
                        "context" to KolDialogUtil.contextId
                    ), false
                )
            }
            DatongTracker.setElementId(getButtonAt(0), "kol_welfare_cancel_button", false)
            DatongTracker.setElementId(getButtonAt(1), "kol_welfare_claim_button", false)
        }
    }

    /**
     * Binds one item_welfare_kol_reward row per GiftInfo; the context is kept for image loading.
     */
    class KolRewardAdapter(
        val context: Context,
        data: List<GiftInfo>
    ) : BaseQuickAdapter<GiftInfo, BaseViewHolder>(
        R.layout.item_welfare_kol_reward,
        data
    ) {

        public override fun convert(helper: BaseViewHolder, item: GiftInfo) {
            helper.getView<ImageView>(R.id.rewards_icon).let { iconView ->
                helper.getView<TextView>(R.id.rewards_count).apply {
                    ImageLoader.loadWithOptions(
                        this@KolRewardAdapter.context,
                        item.iconUrl,
                        iconView,
                        ImageLoader.baseRequestOptions()
                    )
                    // A count of zero or less shows as "x1". For example, num 3 gives "x3", while
                    // num 0 or -2 gives "x1".
                    item.num.let { count ->
                        if (count <= 0) {
                            text = "x1"
                        } else {
                            text = "x$count"
                        }
                    }
                }
            }
        }
    }

}
