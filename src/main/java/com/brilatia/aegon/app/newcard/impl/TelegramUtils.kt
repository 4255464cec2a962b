/*
 * Opens a Telegram link in the Telegram app and checks whether that app is installed. openTelegram
 * builds its intent through buildIntent and reports success as a Boolean instead of throwing.
 * telegramEnter is shared mutable state held on this singleton.
 */
package com.brilatia.aegon.app.newcard.impl

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.booster.task.AppUtils
import com.community.application.CommunityApplicationLike
import com.tencent.trpcprotocol.projecta.common.telegram_enter.nano.TelegramEnter

object TelegramUtils {

    @JvmField
    var telegramEnter: TelegramEnter? = null

    // 构建Telegram的跳转 Intent
    fun buildIntent(telegramUrl: String): Intent {
        // setPackage limits resolution to the Telegram package. If it is absent, startActivity
        // throws ActivityNotFoundException. NEW_TASK allows launching from a non-Activity context.
        return Intent(Intent.ACTION_VIEW, Uri.parse(telegramUrl)).apply {
            putExtra(Intent.EXTRA_TEXT, "join")
            setPackage("org.telegram.messenger") // 指定 Telegram 官方客户端
            putExtra("telegram", "joinchat/Example_Support") // 自定义参数
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
    }

    // 检查 Telegram 是否已安装
    fun isTelegramInstalled(): Boolean {
        // Uses the application context, so no caller context is needed.
        return AppUtils.isInstalledVersionAtLeast(
            CommunityApplicationLike.getContext(),
            "org.telegram.messenger",
            Long.MIN_VALUE
        )
    }

    // 打开 Telegram
    fun openTelegram(context: Context, url: String?): Boolean {
        // A null url falls back to a built-in default link.
        val targetUrl = url ?: "https://t.me/Example_Support"
        try {
            val intent = buildIntent(targetUrl)
            context.startActivity(intent)
            return true
        } catch (e: Exception) {
            // Any launch failure is logged and reported as false.
            e.printStackTrace()
        }
        return false
    }
}
