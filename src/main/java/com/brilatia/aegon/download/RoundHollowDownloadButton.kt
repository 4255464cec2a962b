/*
 * Makes a rounded variant of the hollow download button. It swaps the layout and corner radius,
 * and uses round-hollow theme attributes for the text color and background. The show and hide
 * progress behavior comes unchanged from the hollow parent. setText sentence-cases the label
 * without the parent's size handling.
 */
package com.brilatia.aegon.download

import android.content.Context
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.brilatia.aegon.utils.AttrUtils
import com.zendedex.community.R
import com.google.android.gms.internal.measurement.ThemeAndBroadcastUtils
import java.util.Locale

class RoundHollowDownloadButton :
    NewHollowDownloadButton {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun getLayoutId(): Int {
        return R.layout.round_hollow_download_button
    }

    /**
     * The 40dp radius reaches the hollow gradient through updateProgressDrawable.
     */
    override fun getButtonCornerRadius(): Float {
        return AttrUtils.contextDpToPx(
            context,
            40f
        ).toFloat()
    }

    /**
     * Any throwable while resolving theme attributes or drawables is printed and swallowed. If it
     * happens after lastTheme is updated, the same theme change will not be retried.
     */
    final override fun refreshTheme() {
        try {
            if (lastTheme == appPreferencesHelper.getTheme()) {
                return
            }
            lastTheme = appPreferencesHelper.getTheme()
            val textColor = ThemeAndBroadcastUtils.a(
                R.attr.new_round_hollow_btn_text_color,
                context
            )
            getTextView()?.setTextColor(ContextCompat.getColor(context, textColor.resourceId))

            val selectGreenBtn = ThemeAndBroadcastUtils.a(
                R.attr.round_hollow_btn_background,
                context
            ).resourceId

            textView?.background = ResourcesCompat.getDrawable(
                resources,
                selectGreenBtn,
                context.theme
            )
            updateProgressDrawable()
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    /**
     * Bypasses the parent chain entirely, so no text-size measurement runs. For example,
     * "DOWNLOAD" becomes "Download".
     */
    override fun setText(charSequence: CharSequence?) {
        val textView = getTextView()
        if (textView != null) {
            // Lowercase the text, then capitalize its first character
            val newText = charSequence?.toString()?.lowercase(Locale.ROOT)?.replaceFirstChar {
                if (it.isLowerCase()) it.titlecase() else it.toString()
            } ?: ""
            textView.text = newText
        }
    }
}
