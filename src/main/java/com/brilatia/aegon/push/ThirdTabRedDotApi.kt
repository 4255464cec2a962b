/*
 * Fetches remind info for the third main tab through a suspend request and turns it into either a
 * tips display or a red dot on CommunityMainActivity. getThirdTabRedDotInfo drives the flow and
 * calls the two setters. Each setter looks up the main activity through ActivityStack on every
 * call and logs instead of throwing when the activity is missing or a call fails. Tips are posted
 * to the main looper, while the red dot is set on the calling thread.
 */
package com.brilatia.aegon.push

import android.os.Handler
import android.os.Looper
import com.brilatia.aegon.utils.SuspendRequestUtils
import com.community.application.CommunityTaskRunnable
import com.community.main.CommunityMainActivity
import com.tencent.trpcprotocol.projecta.acommunity_task_svr.acommunity_task_svr.nano.GetRemindInfoReq
import com.tencent.trpcprotocol.projecta.acommunity_task_svr.acommunity_task_svr.nano.GetRemindInfoRsp
import logging.Logger2
import app.globals.ActivityStack
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * 第三个Tab红点API管理类
 * 调用API获取订单待完善数量，并设置/取消红点
 */
object ThirdTabRedDotApi {

    private val logger = Logger2("Push|ThirdTabRedDotApi")

    /**
     * SupervisorJob keeps one failed child coroutine from cancelling the others launched in this
     * scope, and the children run on the main dispatcher.
     */
    val scope = CoroutineScope(
        SupervisorJob() + Dispatchers.Main
    )

    /**
     * 设置或取消第三个tab的红点
     * @param show true显示红点，false隐藏红点
     */
    fun setThirdTabRedDot(show: Boolean) {
        try {
            val mainActivity = ActivityStack.getInstance().getMainActivity<CommunityMainActivity>()
            if (mainActivity != null) {
                // Index 2 is the third tab, counting from zero.
                mainActivity.setMainTabIndex(2, show)
                logger.info("设置第三个tab红点: $show")
            } else {
                logger.info("未找到CommunityMainActivity，无法设置第三个tab红点")
            }
        } catch (e: Exception) {
            logger.error("设置第三个tab红点失败: ${e.message}", e)
        }
    }

    /**
     * 设置或取消第三个tab的tips
     */
    fun showThirdTabTips(tips: String?) {
        try {
            val mainActivity = ActivityStack.getInstance().getMainActivity<CommunityMainActivity>()
            if (mainActivity != null) {
                val mainHandler = Handler(Looper.getMainLooper())
                // Posting to the main looper lets this run from any thread; a null tips value is
                // passed through unchanged.
                mainHandler.post(CommunityTaskRunnable(1, mainActivity, tips))
                logger.info("设置第三个tab tips: $tips")
            } else {
                logger.info("未找到CommunityMainActivity，无法设置第三个tab tips")
            }
        } catch (e: Exception) {
            logger.error("设置第三个tab红点失败: ${e.message}", e)
        }
    }

    /**
     * 获取第三个tab的红点信息
     */
    suspend fun getThirdTabRedDotInfo() {
        try {
            val req = GetRemindInfoReq()
            val isRedDotShown = false

            // 使用 SuspendRequestUtils 进行请求
            val result = SuspendRequestUtils.requestCommand(
                "acommunity_get_remind_info",
                GetRemindInfoRsp::class.java,
                req
            )

            when {
                result.isInstanceOf(GetRemindInfoRsp::class.java) -> {
                    val rsp = result.data!! as GetRemindInfoRsp
                    val retcode = rsp.retcode
                    val toCompleteCount = rsp.toCompleteCount
                    val orderRemain = rsp.orderRemain
                    logger.info("红点API响应: retcode=$retcode," +
                        "to_complete_count=$toCompleteCount," +
                        "tip=${orderRemain?.tip}")
                    // Tips are applied before any check, so even a nonzero retcode with a tip
                    // shows it. For example, retcode 1 with tip "x" shows "x" and returns with the
                    // red dot left as it was.
                    showThirdTabTips(rsp.orderRemain?.tip)
                    // 有tips时只显示tips，无tips时根据to_complete_count来显示红点
                    if(!rsp.orderRemain?.tip.isNullOrEmpty()){
                        return
                    }
                    // Reached only when there is no tip. Retcode 0 with to_complete_count 3 shows
                    // the dot, while a count of 0 or a nonzero retcode hides it.
                    if (rsp.retcode == 0) {
                        val toCompleteCount = rsp.toCompleteCount
                        val couponRemind = rsp.couponRemind
                        if(couponRemind != null && !couponRemind.coupons.isNullOrEmpty()) {
                            logger.info("获取到优惠券信息，数量: ${couponRemind.coupons.size}")
                        }
                        if (toCompleteCount > 0 && !isRedDotShown) {
                            logger.info("有待完善订单，显示红点")
                            setThirdTabRedDot(true)
                            return
                        } else {
                            setThirdTabRedDot(false)
                            return
                        }
                    } else {
                        logger.info("API返回错误: ${rsp.errmsg}")
                        setThirdTabRedDot(false)
                        return
                    }
                }
                else -> {
                    // A result that holds no GetRemindInfoRsp hides the dot but leaves any earlier
                    // tips in place.
                    logger.info("API请求失败: code=${result.code}, message=${result.message}")
                    setThirdTabRedDot(false)
                    return
                }
            }
        } catch (e: Exception) {
            // On an exception, both the dot and the tips are cleared.
            logger.error("API调用异常: ${e.message}", e)
            setThirdTabRedDot(false)
            showThirdTabTips(null)
            return
        }
    }

}
