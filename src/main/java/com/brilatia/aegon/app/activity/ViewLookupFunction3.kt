/*
 * ViewLookupFunction3.invoke returns an object that caseIndex picks from target: a child view
 * found by id, an intent string extra, or a delegated lazy value. target is typed
 * KeyEvent.Callback, which both activities and views implement, and each branch casts it to the
 * one type it needs. Index 4 has no branch and falls to else, casting target to
 * SolteZoFailStatusView.
 */
package com.brilatia.aegon.app.activity

import android.view.KeyEvent
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.brilatia.aegon.person.activity.MessageActivity
import com.brilatia.aegon.person.activity.debug.CleanDebugSettingActivity
import com.brilatia.clean.notification.NotificationBlockSettingActivity
import com.zendedex.community.R
import com.community.common.views.CmtyCountDownTextView
import com.community.common.views.CmtyUserMyPointsInfoView
import com.community.common.views.dialog.MalwareDialogView
import com.google.android.material.appbar.AppBarLayout
import app.soltezo.ui.SolteZoFailStatusView

// Lazily resolves a view or value of the given owner, chosen by caseIndex.
class ViewLookupFunction3(
    val target:KeyEvent.Callback,
    val caseIndex:Int,
):Function0<Any?>{
    override fun invoke():Any? {
        val c = target
        return when(caseIndex){
            // Case 0 delegates to OperationToolsActivity.initSecondLazyValue.
            0->OperationToolsActivity.initSecondLazyValue(c as OperationToolsActivity)
            1->{
                // The extra's key is the text of the message_type_key string resource. The result
                // is null when the intent has no such extra.
                val message_type_key:Int=R.string.message_type_key
                (c as MessageActivity).getIntent().getStringExtra(c.getString(message_type_key))

            }
            2->(c as CleanDebugSettingActivity).findViewById<EditText>(R.id.storageSizeEt)
            3->(c as NotificationBlockSettingActivity).findViewById<AppBarLayout>(R.id.app_bar_layout)
            5->(c as CmtyCountDownTextView).findViewById<TextView>(R.id.day)
            6->(c as CmtyUserMyPointsInfoView).findViewById<TextView>(R.id.me_my_coupon_countdown_second)
            7->(c as MalwareDialogView).findViewById<TextView>(R.id.tv_sha1_value)
            else->(c as SolteZoFailStatusView).findViewById<ViewGroup>(R.id.game_booster_get_more)
        }
    }
}
