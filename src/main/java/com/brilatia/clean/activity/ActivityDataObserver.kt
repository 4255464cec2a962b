/*
 * Reacts to an observed value and updates a screen, choosing its branch by the kind fixed at
 * construction. With kind 0 the target is a DuplicateDetailActivity and the value a file list that
 * is only logged; the call then sets up the activity's list layout, adapter, toolbar title and
 * select-all button. Any other kind treats the target as a CmtyUserLoginInfoView and refreshes it
 * from LoginManager rather than from the value.
 */
package com.brilatia.clean.activity

import app.clean.ViewUtils.setOnClickAction
import app.account.UserInfo2
import android.view.KeyEvent
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.clean.CleanFileUtils
import app.clean.FileType
import app.clean.ViewUtils
import com.zendedex.community.R
import com.community.common.login.LoginManager
import com.community.common.views.CmtyUserLoginInfoView
import com.google.android.gms.measurement.internal.z0_2
import duplicate.detail.HeaderSpanSizeLookup

internal class ActivityDataObserver(
    private val target: KeyEvent.Callback,
    private val kind: Int
) : Function1<Any?, Unit> {

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val fileList = value as List<*>
                z0_2.b(
                    "DuplicateDetailActivityLog|DuplicateCleanLog",
                    "收到数据回调 $fileList"
                )
                val activity = target as DuplicateDetailActivity
                // Pictures and videos get a three-column grid whose header rows are sized by
                // HeaderSpanSizeLookup; APK, audio and any other type get a one-column list.
                activity.contentView.layoutManager = when (activity.viewModel.fileType) {
                    FileType.PICTURE.value -> GridLayoutManager(activity, 3).apply {
                        spanSizeLookup = HeaderSpanSizeLookup()
                    }
                    FileType.VIDEO.value -> GridLayoutManager(activity, 3).apply {
                        spanSizeLookup = HeaderSpanSizeLookup()
                    }
                    FileType.APK.value -> LinearLayoutManager(activity)
                    FileType.AUDIO.value -> LinearLayoutManager(activity)
                    else -> LinearLayoutManager(activity)
                }
                activity.contentView.adapter = activity.adapter
                // With no item animator, item changes such as the select-all refresh are redrawn
                // without animation.
                activity.contentView.itemAnimator = null
                activity.findViewById<Toolbar>(R.id.tool_bar)?.title =
                    CleanFileUtils.getFileTypeName(activity.viewModel.fileType)
                activity.emptyView.setOnClickAction(SelectAllToggleListener(activity))
                // The label names the action the next tap performs: unselect all when everything
                // is checked, otherwise auto select.
                activity.emptyView.text =
                    if (activity.viewModel.isAllChecked()) activity.getString(R.string.unselect_all) else activity.getString(R.string.auto_select)
            }
            else -> {
                value as UserInfo2
                (target as CmtyUserLoginInfoView).setLoginState(
                    LoginManager.isLoggedIn(),
                    LoginManager.userInfo.value
                )
            }
        }
    }
}
