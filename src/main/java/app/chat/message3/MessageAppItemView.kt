/*
 * Shows app recommendation cards for one chat message and, while attached, watches download events
 * so the chat service is told when a download started from these cards is added. Binding turns the
 * item's card data into CMS entities, marks each card's exposure map with the message id and
 * installs a fresh adapter. Attaching registers a download receiver unless the message is history
 * or a download was already recorded, and detaching unregisters it. The first matching download
 * sets a flag in the item's extras, so later events and reattachments skip reporting.
 */
package app.chat.message3

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat2.ChatNetUtils
import app.cms.CmsCardConverter
import app.cms.CmsItemEntity
import com.brilatia.aegon.aigc.AigcEventReporter
import com.brilatia.aegon.app.event.DownloadEvent
import com.brilatia.aegon.cms.adapter.MultipleItemCMSAdapter
import com.brilatia.aegon.download.DownloadTask
import com.brilatia.aegon.statistics.datong.DTReportUtils
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.zendedex.community.R
import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardItem
import java.util.HashMap
import java.util.LinkedHashMap

class MessageAppItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : MessageItemView<MessageAppItemViewModel>(context, attrs, defStyle) {

    private lateinit var recommendApps: RecyclerView
    private var adapter: MultipleItemCMSAdapter? = null

    override fun initView() {
        recommendApps = findViewById(R.id.chat_helper_recommend_app)
        recommendApps.setLayoutManager(LinearLayoutManager(getContext()))
        recommendApps.setNestedScrollingEnabled(false)
        recommendApps.setHasFixedSize(true)
    }

    override fun onBindData() {
        // At most one card is passed on; a null cardItems gives an empty array, so no CMS items
        // are built.
        val commonCardItem: Array<CommonCardItem> = viewModel.item.cardItems?.let { arrayOf(it) } ?: emptyArray()
        val messageId = viewModel.itemData?.messageId
        val itemList =
            CmsCardConverter.buildCmsItems(commonCardItem, messageId, null, getScene())

        viewModel.itemData?.let { itemData ->
            // 设置 Id
            val exportId = itemData.messageId
            itemList.forEach {
                val entity: CmsItemEntity = it
                val cardData = entity.cardData
                // The download listener later looks up this same message id in a task's stat info,
                // so each card must carry it here.
                var expData = cardData.expData as MutableMap<String, Boolean>?
                if (expData == null) {
                    // A missing map is created and stored back on the card so the flag is kept
                    // with the card data.
                    expData = LinkedHashMap<String, Boolean>()
                    cardData.expData = expData
                }
                expData[exportId] = true
            }
        }

        adapter?.setNewData(itemList)
        recommendApps.adapter = MultipleItemCMSAdapter(activity, context, itemList)

        val params = HashMap<String, Any>()
        // The reporter fills the params map, which is then attached to this view as element
        // parameters under chat_app_card.
        AigcEventReporter.putEntries(1290, "model_type", "module_name", "app_message", params)
        DatongTracker.setElementParams(this, "chat_app_card", params, false)
    }

    override fun createMessageItemView() {
        // Runs through the view model's createCallback for every action other than UPDATE.
        adapter = MultipleItemCMSAdapter(activity, context, mutableListOf())
        recommendApps.adapter = adapter
    }

    /**
     * UPDATE actions change nothing in this view.
     */
    override fun updateMessageItemView() {
    }

    override fun getLayoutId(): Int {
        return R.layout.chat_helper_app_recommend_view
    }

    private var downloadReceiver: DownloadEvent.Receiver? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // History messages never report downloads, so any earlier receiver is unregistered and
        // none is created.
        if (viewModel.itemData?.historyMsg == true) {
            downloadReceiver?.unregister()
            return
        }
        // Once a download has been recorded for this message, listening is no longer needed.
        if (viewModel.hasClickedDownload()) {
            downloadReceiver?.unregister()
            return
        }
        // On reattach the existing receiver is registered again instead of building a second one.
        if (downloadReceiver != null) {
            downloadReceiver?.register()
            return
        }

        val newReceiver = DownloadEvent.Receiver(context, object : DownloadEvent.DownloadListener2 {
            override fun onDownloadAdded(context: Context, downloadTask: DownloadTask) {
                if (viewModel.itemData?.historyMsg == true
                    || viewModel.hasClickedDownload()
                ) {
                    MessageAppItemLog.log.info("Send message, messageId or sessionId is null.")
                    return
                }

                val messageId = viewModel.itemData?.messageId
                val sessionId = pageModel?.sessionId
                if (messageId.isNullOrEmpty() || sessionId == null) {
                    MessageAppItemLog.log.info("Send message, messageId or sessionId is null.")
                    return
                }

                // Only downloads started from this message's cards carry its id in the stat info
                val statInfo = downloadTask.statInfo
                // The value is compared as the string "true", so both Boolean true and "true"
                // match; a null statInfo or a missing key skips the task.
                val isRead = statInfo?.toMap()?.get(messageId)?.toString() == "true"
                if (!isRead) {
                    return
                }

                // Send message to the service.
                val simpleDisplayInfo = downloadTask.simpleDisplayInfo
                val packageName = simpleDisplayInfo?.packageName
                if (packageName.isNullOrEmpty()) {
                    return
                }

                // The flag is set before the network call, so a second download for this message
                // is stopped by the first check whatever the call returns.
                viewModel.itemData?.putExtra(
                    MessageAppItemViewModel::class.java,
                    MessageAppItemViewModel.KEY_HAD_CLICK_DOWNLOAD,
                    true
                )
                // The result is only logged; a failed send is not retried.
                val callback: (Int, String?) -> Unit = fun(code: Int, content: String?) {
                    MessageAppItemLog.log.info("update status, code=$code, content=$content")
                }
                ChatNetUtils.sendAppDownloadMsg(sessionId, packageName, callback)
            }

            override fun onDownloadRemoved(context: Context, downloadTask: DownloadTask) {
            }

            override fun onDownloadProgressChanged(context: Context, downloadTask: DownloadTask) {
            }

            override fun onDownloadFinished(context: Context, downloadTask: DownloadTask) {
            }
        })
        downloadReceiver = newReceiver
        newReceiver.register()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The receiver is kept after unregistering so a later attach can register it again.
        downloadReceiver?.unregister()
    }
}
