/*
 * Handles clicks for five unrelated screens, chosen by clickkiller: 0 opens AppMoreActivity from
 * MyFragment, 1 sends test push data through FirebasePushManager, 2 cancels and collapses an
 * ApkInstallDialog, 3 starts notification cleaning, and any other value collapses or expands a
 * CmtyLuckyDrawView. targetObj is cast in each branch, so it must match clickkiller. Each branch
 * runs between ClickTracker's onClickBefore and onClickAfter.
 */
package com.brilatia.aegon.main.mainfragment

import android.animation.ValueAnimator
import android.content.Intent
import android.view.View
import android.widget.EditText
import com.brilatia.aegon.helper.gson.JsonUtils
import com.brilatia.aegon.main.activity.AppMoreActivity
import com.brilatia.aegon.person.activity.debug.PushDataGenerateActivity
import com.brilatia.aegon.push.FirebasePushManager
import com.brilatia.aegon.signstuff.apk.ApkInstallDialog
import com.brilatia.clean.CleanFunctionLimiter
import com.brilatia.clean.activity.CleaningActivity
import com.brilatia.clean.notification.NotificationCleanActivity
import com.zendedex.community.R
import com.community.common.views.CmtyLuckyDrawView
import com.google.android.gms.measurement.internal.z0_2
import kotlinx.coroutines.cancel
import tracking.ClickTracker

class MainFragmentClickListener(
    val targetObj: Any, // 根据 clickkiller 类型调整目标对象
    val clickkiller: Int
) : View.OnClickListener {

    override fun onClick(view: View) {

        when (clickkiller) {

            0 -> {
                val tracker = ClickTracker.Holder.INSTANCE
                tracker.onClickBefore(view)

                // 启动更多应用页面
                val this_ = targetObj as MyFragment
                val context = this_.requireContext()
                val targetIntent = Intent(context, AppMoreActivity::class.java)
                targetIntent.putExtra("parma_type", 1)
                this_.startActivity(targetIntent)
                tracker.onClickAfter(view)
            }

            1 -> {
                val tracker = ClickTracker.Holder.INSTANCE
                tracker.onClickBefore(view)

                val this_ = targetObj as PushDataGenerateActivity
                // 手动输入推送数据
                val imageUrl = (this_.imageUrlInput.value as EditText).text.toString()
                if (imageUrl.isNotEmpty()) {
                    FirebasePushManager(this_)
                        .doHandlerRemoteMsg(imageUrl)
                } else {
                    // When the input is empty, the result of buildPushData is serialised with the
                    // shared Gson. A null result sends nothing.
                    this_.buildPushData()?.let { pushData ->
                        FirebasePushManager(this_)
                            .doHandlerRemoteMsg(JsonUtils.toJson(JsonUtils.getGson(), pushData))
                    }
                }
                tracker.onClickAfter(view)
            }

            2 -> {
                val tracker = ClickTracker.Holder.INSTANCE
                tracker.onClickBefore(view)

                // 处理APK安装对话框
                val this_ = targetObj as ApkInstallDialog
                // The dialog's coroutine scope is cancelled first, so its pending work stops
                // before the view collapses.
                this_.scope.cancel()
                this_.toggleExpanded(false)
                tracker.onClickAfter(view)
            }

            3 -> {
                val tracker = ClickTracker.Holder.INSTANCE
                tracker.onClickBefore(view)

                val this_ = targetObj as NotificationCleanActivity

                // 获取通知列表
                val notifications = this_.notificationAdapter.selectedItems.value
                // If no notifications are selected, nothing happens: no exposure report, no usage
                // count and no new screen.
                if (!notifications.isNullOrEmpty()) {
                    this_.reportNotificationExposure()

                    // 计入功能使用次数
                    CleanFunctionLimiter.countFunctionUse(
                        CleanFunctionLimiter.CleanFunction.NotificationClean
                    )

                    // 提取通知原始信息列表
                    val originalNotifications = notifications.map { it.statusBarNotification }
                    val title = this_.getString(R.string.notification_cleaner_title)

                    // 将通知列表存储到静态变量
                    CleaningActivity.pendingNotifications = originalNotifications

                    val intent = Intent(this_, CleaningActivity::class.java).apply {
                        putExtra("key_title", title)
                        putExtra("key_source", "NOTIFICATION_CLEAN")
                    }

                    // 打印日志
                    z0_2.b("CleaningActivityLog", "startCleanNotifications, notifications: ${originalNotifications.size}, title: $title")

                    // 启动清理Activity
                    this_.startActivity(intent)
                }
                tracker.onClickAfter(view)
            }
            else -> {
                val tracker = ClickTracker.Holder.INSTANCE
                tracker.onClickBefore(view)

                // 若已展开,点击时折叠,否则展开
                val this_ = targetObj as CmtyLuckyDrawView
                // Collapsing animates from 1 to 0 over 300 ms, and each frame is passed to
                // onCollapseUpdate with the lottie view's layout params.
                if (this_.expanded) {
                    // 初始化lottieView的参数
                    val param = this_.lottieView.layoutParams

                    // 折叠动画
                    val animator = ValueAnimator.ofFloat(1.0f, 0.0f).apply {
                        addUpdateListener { CmtyLuckyDrawView.onCollapseUpdate(param, this_, it) }
                        duration = 300
                    }

                    animator.start()

                    // 设置新的点击事件监听器
                    this_.setOnClickListener(MainActionClickListener(this_, 3))

                    // 更新状态为折叠
                    this_.expanded = false
                } else {
                    // 触发展开
                    this_.toggleExpand()
                }
                tracker.onClickAfter(view)
            }

        }
    }
}
