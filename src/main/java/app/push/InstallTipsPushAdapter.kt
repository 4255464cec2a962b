/*
 * Shows desktop popup notifications for install tips. prepare posts a popup only under the gated
 * conditions, and sendSystemNotification posts nothing. When the popup view is bound, the base
 * binding runs first; then a dt_imp exposure event is sent with the popup id, type and the push's
 * reportInfo. getAutoCancelTimeout returns 10000.
 */
package app.push

import android.view.View
import waterdrop.WaterDropConfig
import app.config.AdConfigHolder
import app.globals.ActivityStack
import com.brilatia.aegon.download.installtips.InstallTipsPopManager
import com.brilatia.aegon.push.PushData
import com.brilatia.aegon.push.base.BasePopUpAdapter
import com.brilatia.aegon.push.base.BasePushAdapter
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.tencent.qqdownloader.notification.QDNotification
import com.tencent.qqdownloader.notification.QDNotificationManager

/**
 * 桌面弹窗推送适配器
 */
class InstallTipsPushAdapter : BasePushAdapter() {

    /**
     * 准备推送数据
     */
    override suspend fun prepare(data: PushData) {
        // Nothing is shown unless the water-drop switch is on and AdConfigHolder is initialised.
        // Even then the popup appears only while the app is in the background and
        // QDNotificationManager supports the OS version.
        if (WaterDropConfig.isEnabled() && AdConfigHolder.isInitialized) {
            // The value is the negation of isForeground, so background means any state that
            // isForeground does not report.
            val isAppBackground = !ActivityStack.getInstance().isForeground()
            InstallTipsPopManager.logger.javaClass
            if (isAppBackground) {
                if (QDNotificationManager.supportAndroidVersion()) {
                    sendPopupNotification(data)
                }
            }
        } else {
            InstallTipsPopManager.logger.javaClass
        }
    }

    /**
     * 发送系统通知（此项目不使用）
     */
    override suspend fun sendSystemNotification(data: PushData) {
        InstallTipsPopManager.logger.javaClass
    }

    /**
     * 绑定弹窗通知数据
     */
    override fun bindPopupNotificationData(
        popUpAdapter: BasePopUpAdapter,
        view: View,
        notification: QDNotification?
    ) {
        // The base binding runs before the exposure report.
        super.bindPopupNotificationData(popUpAdapter, view, notification)
        val reportParams = HashMap<String, Any>()
        reportParams["pop_id"] = InstallTipsPopManager.sourcePushId
        reportParams["pop_type"] = "desktop_pop"
        reportParams["pop_first_type"] = "1"
        // Merged after the fixed keys, so reportInfo entries named pop_id, pop_type or
        // pop_first_type override them. report_element and eid are set afterwards and always keep
        // "pop".
        reportParams.putAll(popUpAdapter.pushData.reportInfo)
        // 上报曝光日志
        reportParams["report_element"] = "pop"
        reportParams["eid"] = "pop"
        // The event is sent on every bind, so binding the same popup twice reports two exposures.
        DatongTracker.reportEvent("dt_imp", reportParams)
    }

    /**
     * 获取自动取消超时时间
     */
    override fun getAutoCancelTimeout(): Long = 10000
}
