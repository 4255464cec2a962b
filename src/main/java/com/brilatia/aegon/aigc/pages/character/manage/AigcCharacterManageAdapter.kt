/*
 * Binds AI-generated character roles into a two-column grid and keeps in-progress items ticking.
 * convert sizes each avatar from the RecyclerView's width and then picks one of three layouts by
 * role.status. Status 3 shows the failed and upload state, status 2 loads the finished avatar with
 * delete and edit, and any other status shows a shimmer and a progress label. Generating holders
 * are kept in generatingHolders, and progressRunnable calls updateGeneratingProgress for each of
 * them, re-posting itself every 200 ms while the set is non-empty. The attach, detach and recycle
 * callbacks start and stop that loop, and the label's tag carries the last shown progress from one
 * tick to the next.
 */
package com.brilatia.aegon.aigc.pages.character.manage

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.view.animation.Interpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.brilatia.aegon.aigc.AIGCManager
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.utils.AttrUtils
import com.brilatia.aegon.widgets.DisableRecyclerView
import com.brilatia.aegon.widgets.textview.RoundTextView
import com.zendedex.community.R
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano.Role
import app.actions.CancelDialogListener
import app.shimmer.ShimmerDrawable
import app.handler.MainHandler
import app.image.BlurTransformation
import app.image.ColorFilterTransformation
import app.image.ImageLoader
import interpolator.InterpolatorUtils
import logging.Logger2
import android.os.Bundle
import com.brilatia.aegon.aigc.pages.character.edit.AigcCharacterEditFragment
import com.brilatia.aegon.utils.AppNavigator
import util.MathUtils

/**
 * Takes the RecyclerView it is shown in, so it can measure the column width and look up holders by
 * position. It starts with an empty list.
 */
class AigcCharacterManageAdapter(
    private val context: Context,
    private val recyclerView: DisableRecyclerView)
    : BaseQuickAdapter<Role, BaseViewHolder>(R.layout.item_aigc_character_manage, ArrayList()) {

    private val logger = Logger2("AigcCharacterManageAdapter")

    /**
     * Holders currently bound to a generating role. They are added only in convert's default
     * branch and removed on rebind or recycle, and whether the set is empty decides if
     * progressRunnable keeps re-posting.
     */
    private val generatingHolders = HashSet<BaseViewHolder>()
    /**
     * Refreshes every generating holder, then re-posts itself after 200 ms only while any remain,
     * so the loop ends on its own once the set empties.
     */
    private val progressRunnable: Runnable = Runnable {
        generatingHolders.forEach {
            updateGeneratingProgress(it)
        }
        if (generatingHolders.isNotEmpty()) {
            MainHandler.get().postDelayed(progressRunnable, 200)
        }
    }

    override fun convert(helper: BaseViewHolder, item: Role?) {
        // A null item leaves the holder unbound.
        var role = item ?: return

        val avatarIv = helper.getView<ImageView>(R.id.character_avatar_iv)
        val nameTv = helper.getView<TextView>(R.id.character_name_tv)
        val statusTv = helper.getView<RoundTextView>(R.id.avatar_status_tv)
        val tipsTv = helper.getView<TextView>(R.id.generate_failed_tip)
        val tools = helper.getView<View>(R.id.character_manage_tool_root)
        val failedTips = helper.getView<View>(R.id.generate_failed_root)
        val infoLl = helper.getView<LinearLayout>(R.id.character_info_ll)
        val deleteIv = helper.getView<ImageView>(R.id.delete_iv)
        val editIv = helper.getView<ImageView>(R.id.edit_iv)
        val uploadRoot = helper.getView<View>(R.id.upload_photo_root)
        val maskView = helper.getView<View>(R.id.generating_mask_view)

        nameTv.text = role.name

        val rv: View = recyclerView
        // Pair of (content width, width subtracted next). Once the list is measured, it uses the
        // measured width minus the left padding and subtracts the right padding. Before the first
        // layout it falls back to the screen width with the paddings swapped, which gives the same
        // result when both paddings are equal.
        val (contentWidth, avaterWidth) = if (rv.measuredWidth > 0) {
            (rv.measuredWidth - rv.paddingLeft) to rv.paddingRight
        } else {
            val screenWidth = context.resources.displayMetrics.widthPixels
            screenWidth - rv.paddingRight to rv.paddingLeft
        }
        // Two columns with a 14 dp gutter. For example, a measured width of 1080, paddings of 40
        // and 40 and a 42 px gutter give (1040 - 40 - 42) / 2 = 479 px wide and about 580 px tall.
        val colWidth = (contentWidth - avaterWidth - AttrUtils.dpToPx(context, 14f)) / 2
        val colHeight = MathUtils.roundToInt(colWidth * 1.2101911f)

        val params = avatarIv.layoutParams
        params.width = colWidth
        params.height = colHeight
        avatarIv.layoutParams = params

        // Every view is reset to its default visibility first, because holders are reused and the
        // status branches below only change what differs.
        avatarIv.visibility = View.VISIBLE
        maskView.visibility = View.GONE
        infoLl.visibility = View.VISIBLE
        editIv.visibility = View.VISIBLE
        deleteIv.visibility = View.VISIBLE
        tools.visibility = View.VISIBLE

        // Drops this holder from the ticking set before its new state is decided. If it was the
        // last one, the loop is cancelled, and the default branch below adds it back when the role
        // is still generating.
        generatingHolders.remove(helper)
        if (generatingHolders.isEmpty()) {
            MainHandler.get().removeCallbacks(progressRunnable)
        }
        when (role.status) {
            // Status 3 is the failed state: the avatar is hidden but keeps its space, edit is
            // removed, and the upload area and delete stay.
            3 -> {
                failedTips.visibility = View.VISIBLE
                uploadRoot.visibility = View.VISIBLE
                editIv.visibility = View.GONE
                statusTv.visibility = View.GONE
                statusTv.tag = null
                avatarIv.visibility = View.INVISIBLE
                uploadRoot.setOnClickListener {
                    // When the purchase page opens, the label of each visible row is refreshed
                    // after 200 ms; rows are found by list index plus header count.
                    if (AIGCManager.instance.autoOpenPurchasePage(context)) {
                        recyclerView.postDelayed({
                            mData.forEachIndexed { index, _ ->
                                val holder = recyclerView.findViewHolderForAdapterPosition(index + headerLayoutCount)
                                if (holder != null) {
                                    updateGeneratingProgress(holder as BaseViewHolder)
                                }
                            }
                        }, 200)
                    }
                }
                deleteIv.setOnClickListener {
                    showDeleteConfirmDialog(role)
                }
            }
            2 -> {
                // Finished avatar: optional tint transformations, then center crop and 8 dp
                // rounded corners, loaded at exactly the column size with a shimmer placeholder.
                val transformations = mutableListOf<Transformation<Bitmap>>()
                if (role.status == 4) {
                    transformations.add(BlurTransformation(context, 24, 1))
                    transformations.add(ColorFilterTransformation(0x80FFFFFF.toInt()))
                } else if (role.status == 1) {
                    transformations.add(ColorFilterTransformation(0xFFF5F5F7.toInt()))
                }
                transformations.add(CenterCrop())
                transformations.add(RoundedCorners(AttrUtils.dpToPx(context, 8f)))
                val options = RequestOptions()
                    .placeholder(ShimmerDrawable(AttrUtils.dpToPx(context, 8f).toFloat()))
                    .override(colWidth, colHeight)
                    .transform(MultiTransformation(transformations))
                ImageLoader.loadWithOptions(context, role.logo, avatarIv, options)

                failedTips.visibility = View.GONE
                uploadRoot.visibility = View.GONE
                statusTv.visibility = View.GONE
                tools.visibility = View.VISIBLE
                deleteIv.setOnClickListener {
                    showDeleteConfirmDialog(role)
                }
                // For status 1 or 4, opening the purchase page takes priority over editing, and
                // every item is rebound after 200 ms. Otherwise the edit page opens.
                editIv.setOnClickListener {
                    if ((role.status == 1 || role.status == 4)
                            && AIGCManager.instance.autoOpenPurchasePage(context)
                    ) {
                        recyclerView.postDelayed({
                            onPurchaseUpdate()
                        }, 200)
                        return@setOnClickListener
                    }
                    editRole(role)
                }
                statusTv.tag = null
            }
            else -> {
                // Any other status counts as generating, so tools and failure views are hidden and
                // a shimmer stands in for the avatar.
                failedTips.visibility = View.GONE
                uploadRoot.visibility = View.GONE
                tools.visibility = View.GONE
                maskView.visibility = View.GONE
                avatarIv.setImageDrawable(context.let {
                    ShimmerDrawable(AttrUtils.dpToPx(it, 8f).toFloat())
                })

                // The loop starts only when the set was empty. A non-empty set means
                // progressRunnable is already re-posting itself, and a second post would double
                // the tick rate.
                if (generatingHolders.isEmpty()) {
                    MainHandler.get().post(progressRunnable)
                }
                // Clearing the tag makes the label start from 0 for this binding. The label is
                // then filled once right away instead of waiting for the first tick.
                statusTv.tag = null
                updateGeneratingProgress(helper)
                generatingHolders.add(helper)
                statusTv.visibility = View.VISIBLE
            }
        }

        // The tracking position is the 1-based adapter position and is attached to all three
        // buttons.
        val bundle = mutableMapOf<String, Any?>(
            "small_position" to helper.adapterPosition + 1
        )
        DatongTracker.trackEvent(editIv, "edit_button", bundle, false)
        DatongTracker.trackEvent(deleteIv, "delete_button", bundle, false)
        DatongTracker.trackEvent(uploadRoot, "uploading_picture", bundle, false)
    }

    override fun createBaseViewHolder(view: View): BaseViewHolder {
        return super.createBaseViewHolder(view)
    }

    /**
     * OK sends the delete request (DeleteRoleDialogListener): a success takes the role out of the
     * list, a failure shows the delete failure.
     */
    fun showDeleteConfirmDialog(role: Role) {
        AlertDialog.Builder(context).setTitle(R.string.aigc_delete_character_confirm_title)
            .setMessage(R.string.aigc_delete_character_confirm_content)
            .setPositiveButton(android.R.string.ok, DeleteRoleDialogListener(role, this))
            .setNegativeButton(
                R.string.cancel,
                CancelDialogListener()
            ).show()
    }

    /** After a purchase the roles may have changed state, so every item is bound again. */
    fun onPurchaseUpdate() {
        notifyDataSetChanged()
    }

    /** Opens the role's edit page (name) with its id and current name. */
    fun editRole(role: Role) {
        AppNavigator.navigateToFragment(
            context, R.id.aigcCharacterEditFragment, Bundle().apply {
                putParcelable("param", AigcCharacterEditFragment.Param(role.id, role.name ?: ""))
            }, null, null, false
        )
    }

    /**
     * Computes and shows the progress label for one holder. Within a binding the percentage only
     * grows and is capped at 99, so 100 is never shown here.
     */
    fun updateGeneratingProgress(holder: BaseViewHolder) {
        // 刷新时可能出现当前 Item 在列表中的位置还未更新, adapterPosition != parentPosition
        if (holder.adapterPosition < 0 || data.size <= holder.adapterPosition) {
            return
        }
        val role = data[holder.adapterPosition]
        // One random interpolator per item view is cached in itemView.tag, so successive ticks
        // follow the same curve instead of jumping between curves.
        val interpolator = (holder.itemView.tag as? Interpolator) ?: let {
            InterpolatorUtils.createRandomInterpolator().also {
                holder.itemView.tag = it
            }
        }
        val statusTv = holder.getView<TextView>(R.id.avatar_status_tv)
        // statusTv.tag holds the last (progress, taskId) pair. Every branch of convert clears it
        // to null, so a rebound generating item starts from 0.
        val (lastProgress, lastTaskId) = (statusTv.tag as? Pair<*, *>) ?: (0 to 0)
        var progress: Int = (lastProgress as? Int) ?: 0
        val taskId: Long = (lastTaskId as? Long) ?: 0
        // Status 4 follows the first unfinished task (status 0 or 1) for this role in
        // AIGCManager.taskInfos. Other statuses use the role's own createTime and estimateTime.
        if (role.status == 4) {
            val manager = AIGCManager.instance
            val task = manager.taskInfos?.firstOrNull {
                (it.status == 0 || it.status == 1) && it.roleId == role.id
            }
            // 保存的上一次执行时的任务 ID, 如果没变 可以继续增加进度
            if (task != null && taskId != task.id) {
                progress = 0
            }
            // With no task found, a label that has already moved holds at 99 and one that never
            // moved stays at 0. With a task, a last value of 40 and a computed 35 stays at 40, and
            // a computed 120 shows 99.
            val newProgress = if (task == null) {
                // 找不到任务，可能状态还没刷新
                if (progress <= 0) 0 else 99
            } else {
                // 任务还在没结束的话使用任务的
                InterpolatorUtils.computeProgress(task.createTime, task.estimateTime, interpolator).let {
                    if (it < progress) { // 从上次停留的地方继续，避免倒退
                        progress
                    } else if (it > 99) {
                        99 // 与最终统一的, 99% 后，等到真正刷新过来后再显示到100
                    } else {
                        it
                    }
                }
            }
            // Stores the shown value and the task id (0 when there is no task) for the next tick.
            statusTv.tag = (newProgress to (task?.id ?: 0L))
            statusTv.text = context.getString(R.string.aigc_generating_picture, newProgress.toString())
        } else {
            val newProgress = InterpolatorUtils.computeProgress(role.createTime, role.estimateTime, interpolator).let {
                if (it < progress) {
                    progress
                } else if (it > 99) {
                    99 // 与最终统一的, 99% 后，等到真正刷新过来后再显示到100
                } else {
                    it
                }
            }
            // No task is tracked on this path, so the stored id is always 0L.
            statusTv.tag = newProgress to 0L
            statusTv.text = context.getString(R.string.aigc_generating_role, newProgress.toString())
        }
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        // Ticking stops when no other generating item stays attached. The next attach restarts it
        // if generating holders remain.
        if (generatingHolders.none { it !== holder && it.itemView.isAttachedToWindow }) {
            MainHandler.get().removeCallbacks(progressRunnable)
        }
    }

    override fun onViewRecycled(holder: BaseViewHolder) {
        super.onViewRecycled(holder)
        // A recycled holder may next be bound to another role, so it leaves the set, and the loop
        // stops when none remain.
        generatingHolders.remove(holder)
        if (generatingHolders.isEmpty()) {
            MainHandler.get().removeCallbacks(progressRunnable)
        }
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        // Cancels before posting so that attaching several views does not start parallel loops.
        // The loop restarts only if some generating holder exists.
        MainHandler.get().removeCallbacks(progressRunnable)
        if (generatingHolders.isNotEmpty()) {
            MainHandler.get().post(progressRunnable)
        }
    }
}
