/*
 * The round variant of the pre-register button. It inflates its own layout, and after the base
 * binding picks a label, it sizes the text with a measurer and rewrites the label in sentence
 * case.
 */
package com.brilatia.aegon.widgets.button.download

import android.content.Context
import android.util.AttributeSet
import com.brilatia.aegon.download.ButtonTextMeasurer
import com.brilatia.proto.nano.AppDetailInfoProtos
import com.zendedex.community.R
import params.SearchParams
import java.util.Locale

class PreRegisterDownloadRoundButton : PreRegisterDownloadButton {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override val layoutResId: Int
        get() = R.layout.pre_download_round_button

    override fun bindAppDetail(appDetailInfo: AppDetailInfoProtos.AppDetailInfo?, callback: SearchParams?) {
        super.bindAppDetail(appDetailInfo, callback)
        // The label chosen by the base class is read back so the font size is measured on that
        // text. Recasing then turns "PRE-REGISTER NOW" into "Pre-register now".
        val btName = preRegisterRtv.text.toString()
        preRegisterRtv?.isAllCaps = false
        preRegisterRtv?.let {
            it.setTextSize(ButtonTextMeasurer.Factory.getMeasurer(this).getFontSize(context, btName))
        }
        preRegisterRtv?.let {
            it.text = btName?.lowercase(Locale.ROOT)?.replaceFirstChar {
                if (it.isLowerCase()) it.titlecase() else it.toString()
            } ?: ""
        }
    }
}
