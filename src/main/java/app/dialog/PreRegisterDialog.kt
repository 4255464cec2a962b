/*
 * Builds the pre-register release dialog for a list of apps and reports its exposure. The ignore
 * button is wired to PreRegisterOkClickListener, the install button to DialogClickListener kind 0
 * and dismissal to PreRegisterDismissListener; each of them calls dismissAndMarkShown, which
 * stores the current time in MiscPrefs and sets pendingSync back to false. Building the dialog
 * sets pendingSync and MainTabActivity.isRequestingPermission to true and writes the same time
 * key. Button references sit in Ref.ObjectRef boxes because the listeners are created before the
 * dialog, and the buttons are only assigned after create().
 */
package app.dialog

import android.app.Activity
import android.content.DialogInterface
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.brilatia.aegon.helper.prefs.MiscPrefs
import com.brilatia.aegon.main.activity.MainTabActivity
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.utils.AttrUtils
import com.brilatia.aegon.utils.msic.RegisterAppUtils
import com.brilatia.aegon.widgets.HtmlAlertDialogBuilder
import com.brilatia.proto.nano.AppDetailInfoProtos
import com.zendedex.community.R

/**
 * 预约弹窗管理类
 * 负责创建和管理预约弹窗的显示逻辑，包括弹窗构建、按钮响应处理、点击事件处理等
 */
class PreRegisterDialog(val activity: Activity) {

    /**
     * 显示预约弹窗
     * 构建弹窗内容，配置按钮点击事件（忽略/安装），并上报埋点信息
     * @param appDetailInfos 预约 APP 信息列表
     * @param title 弹窗标题
     * @param message 弹窗消息内容
     */
    fun showPreRegisterDialog(
        appDetailInfos: ArrayList<AppDetailInfoProtos.AppDetailInfo>,
        title: String,
        message: String
    ) {
        // A finishing or destroyed activity cannot host a dialog, so nothing is built or recorded.
        if (activity == null || activity.isFinishing || activity.isDestroyed) return

        // 使用 Ref 来存储按钮引用，用于在点击监听器中访问
        val ignoreButtonRef = kotlin.jvm.internal.Ref.ObjectRef<Any?>()
        val installButtonRef = kotlin.jvm.internal.Ref.ObjectRef<Any?>()


        // 构建弹窗
        val builder = HtmlAlertDialogBuilder(activity, true)
        builder.setTitle(title)
        builder.setHtmlMessage(message)
        builder.setHtmlNegativeButtonRes(
            R.string.ignore,
            PreRegisterOkClickListener(this, ignoreButtonRef)
        )
        builder.setHtmlPositiveButtonRes(
            R.string.install,
            DialogClickListener(this, appDetailInfos, installButtonRef,0)
        )
        builder.setDismissListener(PreRegisterDismissListener(this))
        val dialog = builder.create()

        // 获取按钮引用
        ignoreButtonRef.element = dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
        // The boxes are filled after create(); the listeners read them only at click time, when
        // they hold these buttons.
        installButtonRef.element = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
        (ignoreButtonRef.element as? TextView)?.setTextColor(
            AttrUtils.getThemeColor(R.attr.title_text_black_color, activity)
        )

        // 标记为已处理
        val registerAppUtils = RegisterAppUtils.getInstance()
        // The time key is written when the dialog is built as well as on each dismissal.
        MiscPrefs.InstanceHolder.instance
            .putLong2(System.currentTimeMillis(), "key_pre_register_release_dialog_time")
        registerAppUtils.pendingSync = true
        MainTabActivity.isRequestingPermission = true

        val installButton = installButtonRef.element as Button
        val ignoreButton = ignoreButtonRef.element as Button
        // The activity state is checked again before the exposure events are reported.
        if (!activity.isFinishing && !activity.isDestroyed) {
            // 构建包名列表
            val syncedPackages = ArrayList<String>()
            for (appInfo in appDetailInfos) {
                syncedPackages.add(appInfo.packageName)
            }
            // Package names are comma-joined, e.g. "a.b" and "c.d" become "a.b,c.d".
            val syncedPackageString = TextUtils.join(",", syncedPackages)

            // 上报弹窗展示埋点
            val stringObjectHashMap = HashMap<String, Any?>()
            stringObjectHashMap.put("pop_type", "pop_pre_regist_online")
            stringObjectHashMap.put("package_name", syncedPackageString)
            val dialogWindow = dialog.window
            // Without a window a new View stands in, so the dialog exposure is still reported.
            val contentView: View = dialogWindow?.decorView ?: View(activity)

            DatongTracker.bindElement(
                contentView, "pop", stringObjectHashMap, false
            )

            DatongTracker.reportViewEvent(

                "imp", contentView as View, stringObjectHashMap, null
            )

            // 上报按钮展示埋点
            val params1 = HashMap<String, Any?>()
            // The element ids match those used by the click listeners, so each button's exposure
            // and click events share an id.
            DatongTracker.bindElement(installButton, "button_game_online_play_now", params1, false)

            DatongTracker.reportViewEvent(

                "imp", installButton,   params1, null
            )


            val params2 = HashMap<String, Any?>()
            DatongTracker.bindElement(ignoreButton, "button_game_online_ok", params2, false)

            DatongTracker.reportViewEvent(

                "imp", ignoreButton, params2, null
            )
        }


    }


    /**
     * 关闭并标记为已处理的静态方法
     * @param dialog 弹窗实例
     */
    companion object {
        /**
         * All three dialog listeners call this, so a button click followed by the dismissal it
         * causes can run it twice; a repeat only rewrites the same time key and flag.
         */
        fun dismissAndMarkShown(dialog: DialogInterface) {
            dialog.dismiss()
            // 标记为已处理
            val registerAppUtils = RegisterAppUtils.getInstance()
            MiscPrefs.InstanceHolder.instance
                .putLong2(System.currentTimeMillis(), "key_pre_register_release_dialog_time")
            registerAppUtils.pendingSync = false
        }
    }
}
