/*
 * A constraint layout that inflates an app install guide and fills it from an app detail record
 * and dialog info data. setBodyPart binds the download button and shows the icon, title, score
 * with formatted asset size, and up to two tags. setInfo sets the title, introduction and button
 * package, and skips each one when it is empty so the layout defaults stay. Child views are found
 * lazily or on each call, so the inflate in the constructor must come before any setter.
 */
package com.community.common.views

import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.brilatia.aegon.widgets.app_icon.AppIconView
import com.brilatia.proto.nano.AppDetailInfoProtos
import com.zendedex.community.R
import com.community.common.views.dialog.AppDownloadDialogInfoData
import com.community.common.views.downloadbutton.CommunityJoinTelegramDownloadButton
import com.google.firebase.b_2

class TelegramInstallGuideView : ConstraintLayout {

    private val titleTv: TextView by lazy { findViewById(R.id.telegram_dialog_title) }
    private val introductionTv: TextView by lazy { findViewById(R.id.telegram_dialog_introduction) }
    private val button: CommunityJoinTelegramDownloadButton by lazy { findViewById(R.id.telegram_downloadbutton) }

    /**
     * Needs an AppCompatActivity, not just any Context. Inflating with attachToRoot true makes
     * this view the parent of the layout's children.
     */
    constructor(context: AppCompatActivity, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.telegram_install_dialog, this, true)
    }

    fun setBodyPart(appDetail: AppDetailInfoProtos.AppDetailInfo) {
        button.bindDownloadTask(null, appDetail)
        findViewById<AppIconView>(R.id.telegram_guide_icon).loadIcon(appDetail.icon.original.url ?: "")
        findViewById<TextView>(R.id.telegram_guide_app_title).text = appDetail.title
        findViewById<TextView>(R.id.telegram_guide_app_desc).text = "${appDetail.commentScore}  ${b_2.h(appDetail.asset.size, "%.2f")}"
        val typeTv = findViewById<TextView>(R.id.telegram_guide_app_type)
        // One tag gives its name, two or more give "A • B" with any extra tags dropped, and a null
        // or empty list gives an empty string.
        val classification = appDetail.tags?.let {
            if (it.isNotEmpty()) {
                if (it.size == 1) it.first().name!!
                else "${it[0].name} \u2022 ${it[1].name}"
            } else {
                ""
            }
        } ?: ""
        if (classification.isEmpty()) {
            // An empty classification hides the type view instead of showing blank text.
            typeTv.visibility = GONE
        } else {
            typeTv.text = classification
        }
    }

    fun setButtonPackage(name: String) {
        if (!TextUtils.isEmpty(name)) {
            button.setButtonPackageName(name)
        }
    }

    fun setInfo(infoData: AppDownloadDialogInfoData) {
        setTitle(infoData.title)
        setIntroduction(infoData.introduction)
        setButtonPackage(infoData.buttonPkgName)
    }

    fun setIntroduction(introduction: String) {
        if (!TextUtils.isEmpty(introduction)) {
            introductionTv.text = introduction
        }
    }

    fun setTitle(title: String) {
        if (!TextUtils.isEmpty(title)) {
            titleTv.text = title
        }
    }
}
