/*
 * Shows an order-reminder dialog built from a push payload, keeps at most one such dialog tracked
 * at a time, and reports impression and click events. show replaces any dialog still held in the
 * shared weak reference, and dismiss clears that reference only when it still points at this
 * instance. initView reads the push text, parses order ids from the ext JSON, fills the views,
 * wires both buttons and reports the impression. Parsing, filling the views and reporting each sit
 * in their own try block, so a failure in one is logged and the later steps still run.
 */
package app.lorrovo

import android.os.Build
import android.text.Html
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.brilatia.aegon.main.base.BaseActivity
import com.brilatia.aegon.push.PushData
import com.brilatia.aegon.push.getPushTypeId
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.zendedex.community.R
import com.community.common.views.dialog.BaseCountDownDialog
import com.community.main.CommunityMainActivity
import logging.Logger2
import org.json.JSONObject
import java.lang.ref.WeakReference
import popup.PopContentFormatter

/**
 * 订单补充信息提醒弹窗
 */
class LorroVoDialog
    (activity: AppCompatActivity, val pushData: PushData) :
    BaseCountDownDialog(activity) {

    // activeInstance is shared by every dialog of this class. The weak reference lets a dismissed
    // or discarded dialog be collected, and @Volatile makes a write on one thread visible to
    // others.
    companion object {
        val LOG = Logger2("LorroVoDialog")

        /** 当前显示的弹窗实例 */
        @Volatile
        private var activeInstance: WeakReference<LorroVoDialog>? = null
    }

    // Each view is looked up on first access, so none of these may be read before the dialog's
    // layout exists.
    private val iconView by lazy { findViewById<ImageView>(R.id.iv_icon) }
    private val titleView by lazy { findViewById<TextView>(R.id.tv_title) }
    private val contentView by lazy { findViewById<TextView>(R.id.tv_content) }
    private val confirmButton by lazy { findViewById<Button>(R.id.btn_process) }

    private var title: String? = null
    private var body: String? = null
    private var buttonText: String? = null
    private val orderIds = ArrayList<String>()

    val onDismissCallback: (() -> Unit)? = null

    override fun getLayoutResId(): Int = R.layout.order_reminder_popup

    // The previous dialog's dismiss runs before the reference is replaced. Its identity check
    // matches, so it clears the slot, and this dialog then takes it.
    override fun show() {
        // 关闭之前的弹窗，同一时间只显示一个
        activeInstance?.get()?.dismiss()
        activeInstance = WeakReference(this)

        super.show()
    }

    override fun dismiss() {
        // This identity check means an older dialog dismissed after being replaced leaves the
        // newer dialog's reference intact.
        if (activeInstance?.get() === this) {
            activeInstance = null
        }
        super.dismiss()
    }

    override fun initView() {
        setCanceledOnTouchOutside(false)
        setCountDown(false)

        // 清除窗口背景
        window?.setBackgroundDrawable(null)

        initWindowWidth()

        // 解析推送数据
        try {
            // 从推送数据直接读取显示文案
            title = pushData.title
            body = pushData.body
            buttonText = pushData.button

            val ext = pushData.ext
            // A null ext parses as an empty object, so there are no order ids. Malformed JSON
            // throws after the title, body and button have already been read.
            val extObj = JSONObject(ext ?: "{}")

            // orderCount defaults to 0 when the key is absent and is only used in the log line.
            val orderCount = if (extObj.has("order_count")) extObj.getInt("order_count") else 0

            // order_ids wins over order_id: {"order_ids":["a","b"],"order_id":"c"} yields [a, b],
            // while {"order_id":"c"} alone yields [c].
            if (extObj.has("order_ids")) {
                val orderIdsArray = extObj.getJSONArray("order_ids")
                for (i in 0 until orderIdsArray.length()) {
                    orderIds.add(orderIdsArray.getString(i))
                }
            } else if (extObj.has("order_id")) {
                orderIds.add(extObj.getString("order_id"))
            }

            LOG.d("LorroVo: 推送数据解析完成，订单数量=$orderCount, orderIds=$orderIds")
        } catch (e: Exception) {
            LOG.e("LorroVo: 解析订单数据失败", e)
        }

        // 设置UI内容
        try {
            titleView.text = title
            // A null body becomes empty text.
            val bodyText = body.orEmpty()
            contentView.text = try {
                // Text is treated as HTML only when it contains "<font". On N and above
                // LorroVoHtml converts it; older versions use the deprecated Html.fromHtml.
                // Any failure falls back to the raw text.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    if (bodyText.contains("<font")) {
                        LorroVoHtml.toSpanned(bodyText)
                    } else {
                        bodyText
                    }
                } else {
                    @Suppress("DEPRECATION")
                    if (bodyText.contains("<font")) {
                        Html.fromHtml(bodyText)
                    } else {
                        bodyText
                    }
                }
            } catch (e: Exception) {
                LOG.e("LorroVo: 处理高亮文本失败", e)
                bodyText
            }
            confirmButton.text = buttonText

            LOG.d("LorroVo: UI内容设置完成")
        } catch (e: Exception) {
            LOG.e("LorroVo: 设置UI内容失败", e)
        }

        // 关闭按钮
        iconView.setOnClickListener {
            reportCloseClick()
            dismiss()
        }

        // The report and the badge change both run before dismiss. Each catches its own
        // exceptions, so an exception in either does not keep the dialog open.
        confirmButton.setOnClickListener {
            reportGoButtonClick()
            hideThirdTabBadge()
            dismiss()
        }

        try {
            // The impression is reported at the end of initView, after the views are filled, with
            // action show. A failure here is only logged and does not affect the dialog.
            DatongTracker.reportEvent("imp", mutableMapOf<String, Any?>(
                "eid" to "pop",
                "pop_id" to pushData.id,
                "pop_first_type" to "1",
                "pop_content" to PopContentFormatter.format(title),
                "push_type" to "ORDER_REMINDER",
                "scene" to getScene(),
                "pop_type" to "order_info_pending_supplement",
                "action" to "show"
            ))
            LOG.d("LorroVo: 展示事件已上报, push_id=${pushData.id}, scene=${getScene()}")
        } catch (e: Exception) {
            LOG.e("LorroVo: 上报展示事件失败", e)
        }
    }

    // Falls back to 6000L when the host is not a BaseActivity or reading sceneId throws. For
    // example, a plain AppCompatActivity host reports 6000.
    private fun getScene(): Long {
        return try {
            val activity = activity
            if (activity is BaseActivity) {
                activity.sceneId
            } else {
                6000L
            }
        } catch (e: Exception) {
            LOG.e("LorroVo: 获取scene失败", e)
            6000L
        }
    }

    /**
     * 隐藏第三个 tab 的红点
     */
    fun hideThirdTabBadge() {
        // Index 2 is the third tab when counting from zero. Nothing happens for other host
        // activities, and any exception is only logged.
        try {
            val activity = activity
            if (activity is CommunityMainActivity) {
                activity.setMainTabIndex(2, false)
            }
        } catch (e: Exception) {
            LOG.e("LorroVo: 隐藏第三个tab红点失败", e)
        }
    }

    fun reportGoButtonClick() {
        try {
            // Unlike the impression and close events, this click event also carries the push's
            // jumpUrl under url.
            DatongTracker.reportEvent("clck", mutableMapOf<String, Any?>(
                "eid" to "go_button",
                "pop_type" to "order_info_pending_supplement",
                "pop_id" to pushData.id,
                "pop_first_type" to "1",
                "pop_content" to PopContentFormatter.format(title),
                "push_type" to "ORDER_REMINDER",
                "scene" to getScene(),
                "pop_type" to "order_info_pending_supplement",
                "url" to pushData.jumpUrl,
                "action" to "click"
            ))
            LOG.d("LorroVo: 去处理按钮点击事件已上报, pop_id=${pushData.id}, scene=${getScene()}")
        } catch (e: Exception) {
            LOG.e("LorroVo: 上报点击事件失败", e)
        }
    }

    fun reportCloseClick() {
        try {
            // pop_id here comes from getPushTypeId rather than pushData.id, and no url is sent.
            DatongTracker.reportEvent("clck", mutableMapOf<String, Any?>(
                "eid" to "close_button",
                "pop_type" to "order_info_pending_supplement",
                "pop_id" to pushData.getPushTypeId(),
                "pop_first_type" to "1",
                "pop_content" to PopContentFormatter.format(title),
                "push_type" to "ORDER_REMINDER",
                "scene" to getScene(),
                "pop_type" to "order_info_pending_supplement",
                "action" to "close"
            ))
            LOG.d("LorroVo: 关闭按钮点击事件已上报, scene=${getScene()}")
        } catch (e: Exception) {
            LOG.e("LorroVo: 上报关闭事件失败", e)
        }
    }
}
