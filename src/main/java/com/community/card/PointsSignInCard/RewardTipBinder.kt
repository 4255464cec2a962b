/*
 * Fills a reward tip once its icon image load finishes, then shows it as a custom toast. On
 * success it uses the loaded drawable, and on failure a bundled sign-in success icon. Both cases
 * set the reward value and message from tipInfo.
 */
package com.community.card.PointsSignInCard

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zendedex.community.R
import com.bumptech.glide.load.engine.GlideException
import com.tencent.trpcprotocol.projecta.acommunity_task_svr.acommunity_task_svr.nano.TipInfo
import app.image.ImageLoader
import message.MessageUtils

class RewardTipBinder(
    private val iconView: ImageView,
    private val rewardText: TextView,
    private val tipInfo: TipInfo,
    private val messageText: TextView,
    private val context: Context,
    private val animationViewLazy: Lazy<View>
) : ImageLoader.LoadListener {

    override fun onResourceReady(drawable: Drawable?) {
        iconView.setImageDrawable(drawable)
        rewardText.text = tipInfo.rewardValue
        messageText.text = tipInfo.msg
        // Reading value builds the lazy animation view on the first callback that reaches here.
        MessageUtils.showCustomToast(context, animationViewLazy.value, 0)
    }

    override fun onLoadFailed(e: GlideException?) {
        iconView.setImageResource(R.drawable.icon_sign_in_success)
        rewardText.text = tipInfo.rewardValue
        messageText.text = tipInfo.msg
        MessageUtils.showCustomToast(context, animationViewLazy.value, 0)
    }
}
