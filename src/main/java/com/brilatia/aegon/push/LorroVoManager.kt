/*
 * Shows an order-reminder dialog for a push and caps how many times it appears per day, keeping
 * the cap, the counter and the last reset time in ShellSettings. showLorroVo first copies any
 * positive max_daily_count from the push's ext JSON into the stored cap. It then resets the
 * counter once 24 hours have passed since the last reset and picks a BaseActivity host through
 * three fallback lookups. It refuses to show once the counter reaches the cap. It returns false
 * when no host is found, the cap is reached or any step throws.
 */
package com.brilatia.aegon.push

import com.brilatia.aegon.main.base.BaseActivity
import com.community.application.CommunityApplicationLike
import app.globals.ActivityStack
import logging.Logger2
import org.json.JSONObject
import app.shell.ShellSettings

/**
 * 订单提醒管理器
 * 负责处理ORDER_REMINDER类型的push数据
 */
object LorroVoManager {

    private val logger = Logger2("Push|GlobalLorroVoManager")
    /**
     * Read once, when the object is first used, and reused as the context for every settings call.
     */
    private val application = CommunityApplicationLike.getApplication()


    /**
     * 从推送数据中保存每日最大次数配置
     * @param pushData 推送数据
     */
    private fun saveMaxDailyCount(pushData: PushData) {
        try {
            // A null ext becomes an empty object, so no key is found and the stored cap is left as
            // it was.
            val ext = pushData.ext ?: "{}"
            val extJson = JSONObject(ext)
            
            if (extJson.has("max_daily_count")) {
                val maxDailyCount = extJson.getInt("max_daily_count")
                // Zero or negative values are ignored, so the stored cap keeps its previous value
                // instead of being cleared.
                if (maxDailyCount > 0) {
                    // 使用通用的ShellSettings.putData函数保存配置
                    ShellSettings.putData(application, "order_reminder_max_times", maxDailyCount)
                    logger.info("设置订单提醒每日最大次数: $maxDailyCount")
                    logger.info("保存后台配置的每日最大次数: $maxDailyCount")
                }
            }
        } catch (e: Exception) {
            // Only logs; showLorroVo carries on with whatever cap was stored before.
            logger.info("解析ext中的max_daily_count失败: ${e.message}")
        }
    }

    /**
     * 显示订单提醒
     * @param pushData 推送数据
     * @return 是否成功显示提醒
     */
    fun showLorroVo(pushData: PushData): Boolean {
        return try {
            logger.info("GlobalLorroVoManager.showLorroVo 开始执行")
            logger.info("pushData: ${pushData.title}")
            
            // 从推送数据中获取每日最大次数配置
            saveMaxDailyCount(pushData)
            
            // 检查每日重置逻辑
            val currentTime = System.currentTimeMillis()
            val lastResetTime = ShellSettings.getDataLong(application, "order_reminder_daily_reset_time", 0L)
            
            // 如果从未重置过，或者距离上次重置已超过24小时，则重置计数
            if (lastResetTime == 0L || (currentTime - lastResetTime) >= 24 * 60 * 60 * 1000) {
                // The window runs from the last reset, not from midnight: after a reset at time T,
                // a push at T+86,399,999 ms keeps the count and one at T+86,400,000 ms resets it.
                logger.info("重置订单提醒每日计数: 上次重置时间=$lastResetTime, 当前时间=$currentTime")
                ShellSettings.putData(application, "order_reminder_daily_count", 0)
                // Storing now as the reset time starts the next 24-hour window at this push.
                ShellSettings.putData(application, "order_reminder_daily_reset_time", currentTime)
            }

            // 获取当前的Activity
            var activity: BaseActivity? = ActivityStack.getInstance().getStackTopActiveBaseActive()
            logger.info("getStackTopActiveBaseActive: ${activity?.javaClass?.simpleName}")
            
            if (activity == null) {
                // The safe cast yields null when the top activity is not a BaseActivity, which
                // falls through to findMainActivity.
                activity = ActivityStack.getInstance().getTopActivity() as? BaseActivity
                logger.info("getTopActivity: ${activity?.javaClass?.simpleName}")
            }
            
            if (activity == null) {
                // 尝试获取MainActivity
                activity = ActivityStack.getInstance().findMainActivity()
                logger.info("findMainActivity: ${activity?.javaClass?.simpleName}")
            }

            if (activity == null) {
                logger.info("没有找到Activity，无法显示弹窗")
                // Returning here skips the cap check and leaves the counter untouched.
                return false
            }

            // 检查是否已达到每日最大次数
            val maxDailyCount = ShellSettings.getDataLong(application, "order_reminder_max_times", 0L).toInt()
            val shownCount = ShellSettings.getDataLong(application, "order_reminder_daily_count", 0L).toInt()
            // A cap of 0, which is also the default when none was ever saved, disables the limit.
            // With cap 3, a count of 3 returns false and a count of 2 shows the dialog.
            if (maxDailyCount > 0 && shownCount >= maxDailyCount) {
                logger.info("已达到每日最大次数，不显示弹窗: 今日已显示${shownCount}次, 最大次数=$maxDailyCount")
                return false
            }

            // 使用检测到的Activity显示订单提醒弹窗
            logger.info("找到Activity，显示弹窗: ${activity.javaClass.simpleName}")
            try {
                app.lorrovo.LorroVoDialog(activity, pushData).show()
                logger.info("弹窗显示成功")
                // 记录弹窗显示
                try {
                    // The count rises only after showLorroVoDialog returns without throwing.
                    // A failure while recording it still reports success.
                    val dailyCount = (ShellSettings.getDataLong(application, "order_reminder_daily_count", 0L).toInt() + 1)
                    ShellSettings.putData(application, "order_reminder_daily_count", dailyCount)
                    logger.info("订单提醒弹窗显示记录: 每日计数=$dailyCount")
                } catch (e: Exception) {
                    logger.error("订单提醒弹窗显示记录异常", e)
                }
                // Read again from settings so the log shows the stored value even when the
                // recording above failed.
                val dailyCount = ShellSettings.getDataLong(application, "order_reminder_daily_count", 0L).toInt()
                logger.info("订单提醒弹窗显示次数统计: 今日已显示${dailyCount}次")
                true
            } catch (e: Exception) {
                logger.error("弹窗显示失败: ${e.message}", e)
                // The counter is not increased when the dialog throws, so a failed show does not
                // use up a daily slot.
                false
            }
        } catch (e: Exception) {
            logger.error("显示订单提醒失败: ${e.message}", e)
            false
        }
    }

}
