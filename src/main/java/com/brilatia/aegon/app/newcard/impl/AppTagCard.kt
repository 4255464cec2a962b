package com.brilatia.aegon.app.newcard.impl

import app.card.DownloadStatusListener
import app.card.OmtAppBarView
import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewParent
import androidx.recyclerview.widget.RecyclerView
import com.brilatia.aegon.app.activity.AppDetailActivity
import com.brilatia.aegon.app.event.DownloadEvent
import com.brilatia.aegon.app.newcard.model.AppCardData
import com.brilatia.aegon.app.newcard.omt.OmtManager
import com.brilatia.aegon.main.base.BaseActivity
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.statistics.datong.element.DTStatInfo
import app.detail.AppCardHelper
import kotlin.jvm.internal.Ref
import app.card5.BaseAppCard
import app.card5.CardDef

@SuppressLint("ViewConstructor")
open class AppTagCard(
    context: Context,
    cardDef: CardDef
) : BaseAppCard(context, cardDef) {

    var item: OmtAppBarView? = null

    final override fun bindData(data: AppCardData) {
        super.bindData(data)
        // An empty data list skips binding the item; the early returns below then stop if the item
        // has no appInfo or the card has no appCard.
        if (data.data.isNotEmpty()) {
            item?.bind(-1, this)
        }
        val infoBase = item?.appInfo ?: return
        val appCard = this.appCard ?: return

        item?.apply {
            onTagClickListener = { view, tag, _, _ -> this@AppTagCard.onTagClick(view, tag) }

            val recommendIdValue = data.recommendIdList?.get(0)

            AppCardHelper.bindCard(0, this, infoBase, appCard)
            getDownloadButton()?.let { button ->
                val statInfo = DTStatInfo(DatongTracker.getPageStatInfo(context))
                // A nonzero scene from the data wins; otherwise the detail page uses 6008 and
                // other pages use their activity's sceneId, or 0 if the context is not a
                // BaseActivity.
                statInfo.scene = data.reportScene.takeIf { scene -> scene != 0L } ?: when (context) {
                    is AppDetailActivity -> {
                        6008L
                    }

                    else -> {
                        (context as? BaseActivity)?.sceneId ?: 0L
                    }
                }
                statInfo.moduleName = this@AppTagCard.moduleName
                statInfo.modelType = this@AppTagCard.modelType
                // Reported one-based: data position 0 is sent as "1".
                statInfo.position = "${data.position + 1}"
                statInfo.recommendId = recommendIdValue
                statInfo.smallPosition = "1"
                statInfo.packageId = infoBase.appId
                statInfo.adType = AppCardHelper.getAdType(0, appCard)
                button.setDtStatInfo(statInfo)
            }
            getDownloadButton()?.apply {
                downloadFlag = data.isAd(0)
                downloadSource = data.getAppAdType(0)
            }
            // A missing search_id reads as empty and leaves the reuse identifier unset.
            val searchId = (appCard.data?.config?.get("search_id") ?: "") as String
            if (searchId.isNotEmpty()) {
                getDownloadButton()?.setElementReuseIdentifier(searchId + appCard.data?.position)
            }
            // The button's click handler is replaced only when the open config type is outlink.
            if (appCard.data?.getAppOpenConfig(0)?.type == "outlink") {
                getDownloadButton()?.setOnClickListener(AppDetailClickListener(this@AppTagCard, infoBase))
            }

        }
        item?.apply {
            // Held in a reference so the download callback sees the resolved position
            val position = Ref.ObjectRef<Int?>()
            // Falls back to 0 when no enclosing card is found.
            position.element = findParentCard(this)?.position
            if (position.element == null) {
                position.element = 0
            }
            val context = context

            // Unregister any receiver from an earlier bind before registering the new one, so a
            // rebound card keeps only one.
            downloadReceiver?.unregister()

            val receiver = DownloadEvent.Receiver(
                context,
                DownloadStatusListener(
                    this@apply,
                    this,
                    context,
                    position
                )
            )
            downloadReceiver = receiver
            receiver.register()

            OmtManager.getInstance().bindHolder(
                omtHolderView,
                findParentCard(this)?.position ?: 0
            )
            OmtManager.getInstance().`package` = appInfo?.packageName
        }
    }

    override val backgroundView: View? get() {
        return item?.itemRoot
    }

    override fun createContentView(viewPool: RecyclerView.RecycledViewPool?): View {
        // If building the view throws, a plain View is returned so card creation does not fail.
        return try {
            item = OmtAppBarView(context)
            item?.tagFlowLayout?.setRecycledViewPool(viewPool)
            item!!
        } catch (t: Throwable) {
            t.printStackTrace()
            View(context)
        }
    }

    override fun createHeaderView(viewPool: RecyclerView.RecycledViewPool?): View? {
        return null
    }

    /**
     * The background string is ignored; only changeColor is used, and it selects the filled
     * download button style.
     */
    final override fun applyBackground(
        view: View,
        background: String,
        changeColor: Boolean
    ) {
        item?.setUseFilledDownloadButton(changeColor)
    }

    // Nearest enclosing card among the view's ancestors
    private fun findParentCard(view: View): BaseAppCard? {
        var parent: ViewParent? = view.parent
        while (parent != null) {
            if (parent is BaseAppCard) {
                return parent
            }
            parent = parent.parent
        }
        return null
    }
}
