/*
 * Click handler for a template item. Once the user has agreed to AIGC use, it opens a full-screen
 * dialog listing the user's roles so one can be picked for the template; otherwise it calls the
 * fragment's showProcyView. The dialog is filled from AIGCManager's roles through a RoleAdapter,
 * and its start, close, header and blank areas each get their own listener. A broadcast receiver
 * and a popup listener are registered and later handed to DialogDismissListener. ClickTracker's
 * before and after calls wrap all of this work.
 */
package com.brilatia.aegon.aigc

import android.app.AlertDialog
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.utils.AppLogger
import com.zendedex.community.R
import com.google.android.gms.internal.measurement.ThemeAndBroadcastUtils
import com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano.Template
import statusbar.StatusBarUtils
import tracking.ClickTracker

class OwnFaceDialogClickListener(
    private val adapter: AIGCTemplateAdapter,
    private val index: Int,
    private val template: Template
) : View.OnClickListener {
    override fun onClick(clickedView: View) {
        val logger = ClickTracker.ClickTrackerHolder.instance
        logger.beforeClick(clickedView)
        // The step update and the item selection happen before the agreement check, so they apply
        // on both paths.
        val state = AIGCQueryPopupManager.Step.UN_IMPORTANCE
        AIGCQueryPopupManager.updateStep(state)
        adapter.selectedPosition = index
        val manager = AIGCManager.instance
        val agreed = AIGCManager.hasAgreedAigc()
        if (agreed) {
            val resolved = adapter.resolveTemplate(template)
            // A template that resolves to null is only logged. No dialog opens, but afterClick
            // still runs.
            if (resolved == null) {
                AppLogger.debug()
            } else {
                resolved.toString()
                AppLogger.debug()
                val parent = adapter
                val fragment = parent.fragment
                val activity = fragment.activity
                val theme = R.style.TransparentAlertDialog
                val builder = AlertDialog.Builder(activity, theme)
                val layout = R.layout.show_aigc_own_face_list
                builder.setView(layout)
                val popup = builder.create()
                popup.show()
                val win = popup.window
                // Sizing is changed after show(), and the window is set to fill the screen in both
                // dimensions.
                val attributes: WindowManager.LayoutParams = win!!.getAttributes()
                attributes.width = WindowManager.LayoutParams.MATCH_PARENT
                attributes.height = WindowManager.LayoutParams.MATCH_PARENT
                val win2 = popup.window
                win2!!.setAttributes(attributes)
                val win3 = popup.window
                val decorBg = fragment.resources
                // The decor view gets the black_alpha_60 color behind the dialog content.
                val decorColor = decorBg.getColor(R.color.black_alpha_60)
                win3!!.getDecorView().setBackgroundColor(decorColor)
                val win4 = popup.window
                val resId = R.id.own_face_list
                val list = win4!!.findViewById<View>(resId) as RecyclerView
                val win5 = popup.window
                val emptyId = R.id.start_create
                // The start_create view begins disabled (see setEnabled(false) below) and is
                // passed to the adapter as its emptyView.
                val emptyView = win5!!.findViewById<View>(emptyId)
                val roleAdapter = RoleAdapter().apply {
                    // -1 means no role is selected when the dialog opens.
                    selectedPosition = -1
                    progressViews = ArrayList()
                    progressRunnable = RoleProgressRefresher(this)
                    this.fragment = fragment
                    inflater = LayoutInflater.from(fragment.activity)
                    this.emptyView = emptyView
                    emptyView.setEnabled(false)
                    roles = ArrayList()
                    val roles = manager.roles
                    if (roles != null) {
                        // Copies the manager's roles except those with status 3. For example,
                        // statuses [1, 3, 2] give two rows. A null list leaves the adapter empty.
                        for (role in roles) {
                            val status = role.status
                            val deleting = 3
                            if (status == deleting) {
                                continue
                            }
                            this.roles.add(role)
                        }
                    }
                }
                list.adapter = roleAdapter
                val layoutManager = LinearLayoutManager(fragment.activity)
                // Roles scroll horizontally.
                layoutManager.orientation = LinearLayoutManager.HORIZONTAL
                list.setHasFixedSize(false)
                list.layoutManager = layoutManager
                // Starting generation needs the resolved template, the adapter's selection and the
                // popup, so all three go to this listener.
                emptyView.setOnClickListener(GenerateTemplateClickListener(manager, resolved, fragment, roleAdapter, popup))
                val closeBtn = popup.window!!.findViewById<View>(R.id.close)
                // The close button and the blank area below each get their own cancel listener,
                // and both listeners receive the manager and the popup.
                closeBtn.setOnClickListener(CancelDialogClickListener(
                        manager,
                        popup
                    ))
                // This receiver and roleUpdateListener must both be passed to DialogDismissListener, which
                // unregisters them on dismissal.
                val receiver = RoleListRefreshReceiver(roleAdapter)
                val ctx2 = popup.context
                ThemeAndBroadcastUtils.d(ctx2, receiver, "action_character_created")
                val roleUpdateListener = PopupRoleUpdateFunction(list)
                AIGCQueryPopupManager.addListener(roleUpdateListener)
                val header = popup.window!!.findViewById<View>(R.id.aigc_header_root)
                // The header opens role creation for the resolved template, and the listener
                // disables emptyView while it does.
                header.setOnClickListener(TemplateClickListener(
                        fragment,
                        roleAdapter,
                        emptyView,
                        resolved
                    ))
                val blank = popup.window!!.findViewById<View>(R.id.blank_area)
                blank.setOnClickListener(CancelAigcDialogClickListener(
                        manager,
                        popup
                    ))
                // Must receive the same receiver and roleUpdateListener instances that were
                // registered above. New instances would leave the originals registered after
                // dismissal.
                val s_ = DialogDismissListener(
                    manager,
                    fragment,
                    popup,
                    receiver,
                    roleUpdateListener
                )
                popup.setOnDismissListener(s_)
                val act = fragment.activity
                // Tints the status bar while the dialog is open. DialogDismissListener restores it
                // when loading is false.
                val darkColor = fragment.resources.getColor(R.color.color_green_more_dark_status_bar)
                StatusBarUtils.setColor(act!!, darkColor)
                val root = popup.window!!.findViewById<View>(R.id.select_roles_root)
                // The three tracked elements, "card", "start_create" and "new_role", each get a
                // fresh map from buildRolePopParams.
                val params = AIGCManager.buildRolePopParams(fragment)
                DatongTracker.setElementParams(root, "card", params, false)
                DatongTracker.bindElementReport(root, null)
                val btnParams = AIGCManager.buildRolePopParams(fragment)
                DatongTracker.setElementParams(emptyView, "start_create", btnParams, false)
                DatongTracker.bindElementReport(emptyView, null)
                val header_params = AIGCManager.buildRolePopParams(fragment)
                DatongTracker.setElementParams(header, "new_role", header_params, false)
                DatongTracker.bindElementReport(header, null)
                // Refreshes the template list so the new selectedPosition is shown.
                adapter.notifyDataSetChanged()
            }
        } else {
            adapter.fragment.showProcyView()
            adapter.notifyDataSetChanged()
        }
        logger.afterClick(clickedView)
    }
}
