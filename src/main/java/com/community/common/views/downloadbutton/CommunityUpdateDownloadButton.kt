package com.community.common.views.downloadbutton

import android.content.Context
import android.util.AttributeSet

/**
 * The button of an update row (the app manager's updates): the row's app is installed and the
 * server has a newer version, so the button offers the update rather than to open it.
 */
class CommunityUpdateDownloadButton(context: Context, attrs: AttributeSet?) : CommunityDownloadButton(context, attrs) {

    override fun canRequestUpdate(): Boolean = true
}
