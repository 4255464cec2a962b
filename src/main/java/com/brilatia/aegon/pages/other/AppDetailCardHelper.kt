/*
 * Fills three parts of an app-detail page: a RecyclerView of CMS cards, an animated reveal of a
 * recommend-download panel, and a permissions line. The methods keep no state between calls and
 * need no order. bindPermissions looks up each requested permission through PackageManager and
 * builds an HTML entry from its label and description. Below Android 10 it also collects
 * permission-group labels. The TextView shows the group labels, or a fallback string, while the
 * full permission HTML goes to the click listener.
 */
package com.brilatia.aegon.pages.other

import android.content.Context
import android.content.pm.PackageItemInfo
import android.content.pm.PackageManager
import android.content.pm.PermissionInfo
import android.graphics.Paint
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.cms.CmsItemEntity
import com.brilatia.aegon.cms.adapter.MultipleItemCMSAdapter
import com.brilatia.aegon.utils.HtmlStringUtils
import com.brilatia.proto.nano.AppDetailInfoProtos.AppDetailInfo
import com.zendedex.community.R

object AppDetailCardHelper {

    private val TAG: String = "AppDetailCardHelper"
    const val DEFAULT_VALUE = 0

    fun bindRecyclerView(
        activity: FragmentActivity,
        recyclerView: RecyclerView,
        cmsItemEntities: List<CmsItemEntity>,
    ) {
        // Visibility is set on every call, but setup runs only for a non-empty list. An empty list
        // hides the view and leaves any earlier adapter and layout manager in place.
        recyclerView.visibility = if (cmsItemEntities.isNotEmpty()) View.VISIBLE else View.GONE
        if (cmsItemEntities.isNotEmpty()) {
            recyclerView.layoutManager = LinearLayoutManager(activity)
            recyclerView.setHasFixedSize(true)
            // With nested scrolling off, this list does not take part in nested scrolling with the
            // layout around it.
            recyclerView.isNestedScrollingEnabled = false
            recyclerView.adapter = MultipleItemCMSAdapter(activity, activity, cmsItemEntities)
        }
    }

    fun showRecommendDownload(activity: FragmentActivity, recommendDownloadLl: ViewGroup) {
        // Returning when the panel is already visible stops a repeat call from restarting the
        // animation.
        if (recommendDownloadLl.visibility == View.VISIBLE) {
            return
        }
        val animation: Animation =
            AnimationUtils.loadAnimation(activity, R.anim.recommed_fab_in).apply {
                duration = 400
            }
        // The animation is attached rather than started, so it runs when the now-visible view is
        // next drawn.
        recommendDownloadLl.animation = animation
        recommendDownloadLl.visibility = View.VISIBLE
    }

    fun bindPermissions(
        context: Context,
        infoTv: TextView,
        appDetailInfo: AppDetailInfo,
    ) {
        // error ends up as the text shown in infoTv, and first as the permission HTML handed to
        // the click listener.
        var error: String? = null
        val first: String?
        val permissions: Array<String>? = appDetailInfo.permissions
        val permissionsArray = ArrayList<String>()
        // A null or empty array leaves permissionsArray empty. The else branch then sets first to
        // null and the view shows "-".
        permissions?.takeIf { it.isNotEmpty() }?.let {
            permissionsArray.addAll(it)
        }
        if (permissionsArray.isNotEmpty()) {
            val permissionList = ArrayList<String>()
            val groupList = HashSet<String>()
            val packageManager: PackageManager = context.packageManager
            val pmf = PackageManager.GET_META_DATA
            for (permission in permissionsArray) {
                var pI: PermissionInfo? = null
                // Unknown permission names make the lookup throw. The exception is swallowed and
                // pI stays null, so that permission is skipped.
                try {
                    pI = packageManager?.getPermissionInfo(permission, pmf)
                } catch (ignored: Exception) {
                }

                if (pI != null) {
                    var permissionName = pI.loadLabel(packageManager).toString()
                    permissionName = String.format("<b>%s</b>", permissionName)
                    // Each entry looks like
                    // "&#149;&nbsp;<b>Label</b><br><small>Description</small>", which is a bullet,
                    // a bold label, then the description in small text on the next line.
                    permissionName = "&#149;&nbsp;$permissionName"
                    val permissionDesc = pI.loadDescription(packageManager)
                    // A permission whose description is null is left out of permissionList, even
                    // though its label was loaded.
                    if (permissionDesc != null) {
                        permissionName += String.format("<br><small>%s</small>", permissionDesc.toString())
                        permissionList.add(permissionName)
                    }
                }
                // Group labels are gathered only below API 29. On newer devices groupList stays
                // empty, so error falls back to the click_look_permission string.
                if (pI?.group != null && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    var pgI: PackageItemInfo? = null
                    try {
                        pgI = packageManager.getPermissionGroupInfo(pI.group!!, pmf)
                    } catch (ignored: Exception) {
                    }
                    // The HashSet drops duplicate group labels. The joined order follows the set's
                    // iteration order, not the order of the requests.
                    if (pgI != null) groupList.add(pgI.loadLabel(packageManager).toString())
                }
            }
            // Example: entries A and B give "A<br><br>B", and groups Camera and Storage give
            // "Camera&nbsp;/&nbsp;Storage". An empty list gives null rather than an empty string.
            val permissionInfo = if (permissionList.size > 0) TextUtils.join("<br><br>",
                permissionList) else null
            val groupInfo = if (groupList.size > 0) TextUtils.join("&nbsp;/&nbsp;",
                groupList) else null
            val (permissionText, second) = Pair(permissionInfo, groupInfo)
            first = permissionText
            // error is set only when some permission produced an entry. It is the group labels if
            // any were found, else the resource string.
            if (!first.isNullOrEmpty()) {
                error = second ?: context.getString(R.string.click_look_permission)
            }
        } else {
            first = null
        }

        infoTv.text = if (error != null) {
            HtmlStringUtils.fromHtmlCompat(error)
        } else {
            "-"
        }

        // first is non-null only when at least one permission had both a label and a description.
        // Only then is the text underlined and made clickable.
        if (first != null) {
            infoTv.paint.flags = infoTv.paint.flags or Paint.UNDERLINE_TEXT_FLAG
            infoTv.setOnClickListener(TextClickListener(infoTv, first))
        }
    }
}
