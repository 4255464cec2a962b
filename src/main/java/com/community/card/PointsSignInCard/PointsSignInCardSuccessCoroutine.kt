/*
 * Reacts to a successful sign-in on a SignInCard and picks one of two displays, depending on
 * whether a per-user flag is stored in ShellSettings. When the flag is absent, it opens
 * NewUserSignInSuccessNoticeActivity with the tip's icon, value and message and the points of
 * every sign-in day as JSON. It then records the sign-in through signInState. When the flag is
 * present, it shows a custom toast built from the tip's icon, reward value and message. A remote
 * icon is loaded before that toast is filled in.
 */
package com.community.card.PointsSignInCard

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import android.view.LayoutInflater
import app.image.ImageLoader
import message.MessageUtils
import app.shell.ShellSettings
import app.util2.GsonUtils
import com.zendedex.community.R
import com.community.common.login.LoginManager
import com.community.notice.NewUserSignInSuccessNoticeActivity
import com.community.notice.SignInReward
import com.google.android.gms.measurement.internal.FirebaseLog
import com.tencent.trpcprotocol.projecta.acommunity_task_svr.acommunity_task_svr.nano.TipInfo

fun SignInCard.PointsSignInCardSuccessCoroutine(tipInfo: TipInfo) {
    val userKey = LoginManager.signInRecordKey()
    // A missing or false value under this key counts as a new user.
    val isNewUser = !ShellSettings.getDataBoolean(context, userKey)
    FirebaseLog.log("SignInCardViewModelLog|PointsSignInCard", "isNewUser, key: $userKey")

    if (isNewUser) {
        val info = tipInfo;
        val signInfoList = signInState.signInInfoList;
        // Keeps only each day's point value, in list order, so that the JSON sent to the notice
        // activity carries just the points.
        val new = signInfoList.map { SignInReward(it.point) }

        val iconUrl = info.icon
        val value = info.rewardValue
        val msg = info.msg
        val signInDay = GsonUtils.toJson(new)

        FirebaseLog.log(
            "NewUserSignInSuccessNotLog",
            "show, $iconUrl, $value $msg $signInDay"
        )

        // The four extras are read by key name, so these strings must match what
        // NewUserSignInSuccessNoticeActivity expects.
        val intent = Intent(context, NewUserSignInSuccessNoticeActivity::class.java)
        intent.putExtra("key_icon_url", iconUrl)
        intent.putExtra("key_value", value)
        intent.putExtra("key_msg", msg)
        intent.putExtra("key_sign_in_day", signInDay)
        context.startActivity(intent)

        NewUserSignInSuccessNoticeActivity.shouldFinish = false;

        signInState.recordSignIn(context)
    } else {
        val info = tipInfo

        // The toast view is only created on first access
        val viewHolder = lazy { LayoutInflater.from(context).inflate(R.layout.points_sign_in_toast, null) }
        // The first read of viewHolder.value inflates the layout, so the view already exists here.
        // Both branches below then fill and show this same view.
        val iconIv = (viewHolder.value as View).findViewById<ImageView>(R.id.icon_iv)
        val textViewMiddle = (viewHolder.value as View).findViewById<TextView>(R.id.text_view_middle)
        val textView = (viewHolder.value as View).findViewById<TextView>(R.id.text_view)

        val friendHasPoints = info.msg;
        val points = info.rewardValue;
        val icon = info.icon;

        FirebaseLog.log(
            "PointsNoticeHelperLog|PointsSignInCardLog",
            "showSuccess, $friendHasPoints, $points, $icon"
        )

        // A remote icon is loaded first; the listener fills in and shows the toast view
        if (!info.icon.isNullOrEmpty()) {
            // The views, the tip and the holder are handed over, so no toast is shown from this
            // branch directly.
            ImageLoader.preloadWithListener(
                context, info.icon,
                ImageLoader.sizedRequestOptions(R.drawable.icon_sign_in_success),
                RewardTipBinder(iconIv, textViewMiddle, info, textView, context, viewHolder)
            )
        } else {
            // With a null or empty icon URL, the bundled success drawable is used and the toast is
            // shown at once.
            iconIv.setImageResource(R.drawable.icon_sign_in_success);

            // 领取积分 + 成功
            textViewMiddle.text = info.rewardValue
            textView.text = info.msg

            MessageUtils.showCustomToast(context, viewHolder.value as View, Toast.LENGTH_SHORT)
        }
    }
}
