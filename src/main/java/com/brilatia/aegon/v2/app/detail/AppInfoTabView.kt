/*
 * Shows an app-info table inside a FrameLayout whose content lives in a ViewStub, so the table is
 * inflated only when setPackageInfo first runs. That method looks up the value views in the
 * inflated layout and fills them from AppDetailInfo, then makes the layout visible. The
 * companion's hasPatchSizeChanged compares the app's full size with an incremental update's patch
 * size.
 */
package com.brilatia.aegon.v2.app.detail

import android.content.Context
import android.text.format.Formatter
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.brilatia.proto.nano.AppDetailInfoProtos
import com.brilatia.proto.nano.AssetInfoProtos
import com.zendedex.community.R
import com.tencent.trpcprotocol.projecta.incr_update_svr.incr_update_svr.nano.UpdateResult
import logging.LogTags
import app.detail2.TabInflateListener

class AppInfoTabView(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs, 0) {

    private lateinit var rootView: ViewStub
    @JvmField
    var hasContent: Boolean = false
    var contentLayout: View? = null
    var titleView: TextView? = null
    var iconView: ImageView? = null
    var nameView: TextView? = null
    var sizeView: TextView? = null
    var versionView: TextView? = null
    var updateTimeView: TextView? = null
    var developerView: TextView? = null
    var permissionView: TextView? = null
    var packageView: TextView? = null
    var md5View: TextView? = null
    var patchSizeView: TextView? = null
    var targetSdkView: TextView? = null

    init {
        setContentView(R.layout.app_info_tab_view)
        rootView = findViewById(R.id.app_info_tab_view_root)
        // The inflate listener is registered before any inflate call, so it is notified when
        // setPackageInfo inflates the stub.
        rootView.setOnInflateListener(TabInflateListener(this))
    }

    /**
     * Fills the table with the app's version, update date, developer, size, package name and
     * number of permissions; the table is inflated on the first call.
     */
    fun setPackageInfo(appDetailInfo: AppDetailInfoProtos.AppDetailInfo) {
        // Inflation happens only while hasContent is false; this method never changes hasContent.
        if (!hasContent) {
            contentLayout = rootView.inflate()
        }
        // If no layout has been inflated, nothing is filled.
        val content = contentLayout ?: return
        versionView = content.findViewById(R.id.app_info_version_value)
        updateTimeView = content.findViewById(R.id.app_info_update_date_value)
        developerView = content.findViewById(R.id.app_info_developer_value)
        sizeView = content.findViewById(R.id.app_info_size_value)
        packageView = content.findViewById(R.id.app_info_package_name_value)
        permissionView = content.findViewById(R.id.app_info_permissions_value)
        versionView?.text = appDetailInfo.versionName
        updateTimeView?.text = appDetailInfo.updateDate
        developerView?.text = appDetailInfo.developer
        // The byte count becomes a readable size string with units; a missing asset leaves the
        // size text null.
        sizeView?.text = appDetailInfo.asset?.let { Formatter.formatFileSize(context, it.size) }
        packageView?.text = appDetailInfo.packageName
        // The table shows a count of permissions rather than their names, and a missing list gives
        // "0".
        permissionView?.text = (appDetailInfo.permissions?.size ?: 0).toString()
        content.visibility = View.VISIBLE
    }

    private fun setContentView(layoutResId: Int) {
        val inflater = LayoutInflater.from(context)
        // Passing this as the root attaches the inflated layout directly to this FrameLayout.
        inflater.inflate(layoutResId, this)
    }

    companion object {
        @JvmField
        val defaultFlag = 0

        init {
            val rootTag = LogTags.rootTag
        }

        @JvmStatic
        fun hasPatchSizeChanged(
            appDetailInfo: AppDetailInfoProtos.AppDetailInfo,
            updateResult: UpdateResult?
        ): Boolean {
            val asset: AssetInfoProtos.AssetInfo? = appDetailInfo.asset
            return updateResult != null
                    && updateResult.patchSize != 0L
                    && asset != null
                    && asset.size != 0L
                    && asset.size != updateResult.patchSize
        }
    }
}
