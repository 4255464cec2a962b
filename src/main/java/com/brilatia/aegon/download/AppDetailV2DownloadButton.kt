/*
 * Adapts the detail-page download button with a fixed corner radius, its own downloading
 * background and layout, and label formatting. The parent reads the overridden properties and
 * layout id. setText writes straight to getTextView() and never calls super.
 */
package com.brilatia.aegon.download

import android.content.Context
import android.util.AttributeSet
import com.zendedex.community.R
import java.util.Locale

class AppDetailV2DownloadButton :
    AppDetailDownloadButton {

    override val installCornerRadius: Float
        get() = 67f

    override val detailButtonDownloadingBg: Int
        get() = R.drawable.app_detail_button_downloading_v2_bg

    override fun getBtnInflateLayoutId(): Int {
        return R.layout.app_detail_v2_download_button
    }

    /**
     * Both constructor arguments are passed on to the parent.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun setText(charSequence: CharSequence?) {
        // Lowercase the text, then capitalize its first character
        val newText = charSequence?.toString()?.lowercase(Locale.ROOT)?.replaceFirstChar {
            if (it.isLowerCase()) it.titlecase() else it.toString()
        } ?: ""

        // Restore upper-case size units
        val replaced = newText.replace(Regex("(?<![a-z])kb(?![a-z])"), "KB")
            .replace(Regex("(?<![a-z])gb(?![a-z])"), "GB")
            .replace(Regex("(?<![a-z])mb(?![a-z])"), "MB")
            .replace(Regex("(?<![a-z])b(?![a-z])"), "B")

        getTextView()?.text = replaced
    }
}
