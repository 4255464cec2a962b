package app.card.hotvideos

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.card5.BaseAppCard
import app.card5.CardDef
import app.card.header.AppCardHeader
import app.card.header.ContextBinder
import com.brilatia.aegon.app.newcard.model.AppCardData
import com.brilatia.aegon.v2.app.detail.AppDetailV2Activity
import com.zendedex.community.R

/**
 * 游戏热门视频卡片。
 *
 * 继承 BaseAppCard，以横向滚动的 RecyclerView 展示 VideoList 中的视频列表。
 * 视频数据来源：cardData.videosList[0].videos（取第一个 VideoList 的视频清单）
 * 交互设计：
 *   - 每条视频显示封面图 + 标题 + 副标题 + 发布时间 + 时长
 *   - 点击跳转到全屏图片/视频浏览界面
 *   - 卡片标题支持自定义 header_title_icon 图标加载
 */
class ImageHelper(context: Context, cardDef: CardDef) : BaseAppCard(context, cardDef) {
    // 视频列表横向滚动 RecyclerView
    lateinit var imageRecyclerView: RecyclerView

    /**
     * Both are lazy, so the model and the RecyclerView share this single adapter instance.
     */
    private val adapter: HotVideosAdapter by lazy { HotVideosAdapter() }
    private val model: HotVideosModel by lazy { createModel() }

    /**
     * 作用：游戏热门视频模型实例
     * 持有 Adapter 实例和卡片数据 data，负责将数据提交给 Adapter 刷新 UI。
     */
    private fun createModel(): HotVideosModel{
        return HotVideosModel(adapter)
    }

    /**
     * 绑定卡片数据：保存至 Model、提交视频列表并更新 Header。
     */
    override fun bindData(cardData: AppCardData) {
        super.bindData(cardData)

        // 生成卡片数据描述（结果未使用）
        cardData.toString()
        // 将卡片数据保存至 Model，并将视频列表提交给 Adapter 刷新 UI
        model.data = cardData
        // model.data must be assigned first, because submitList reads the lateinit data.
        model.submitList()

        // 清空 Header 的 more 文字，并调用 showMore()
        (header as AppCardHeader).apply {
            setMoreText("")
            showMore()
        }

        // 若配置中包含 header_title_icon，则将值传给 Header 图标加载组件
        if (cardData.config.containsKey("header_title_icon")) {
            // The cast throws if the value is null or not a String, even though the key exists.
            val iconUrl = cardData.config["header_title_icon"] as String
            (header as ContextBinder).loadIcon(iconUrl)
        }

        // The bottom spacing is hidden only when the card is hosted in AppDetailV2Activity.
        findViewById<View>(R.id.bottom_spacing).visibility =
            if (context is AppDetailV2Activity) View.GONE else View.VISIBLE
    }

    /**
     * 创建卡片主体内容 View，填充 cms_game_hot_video_card.xml 布局。
     */
    override fun createContentView(parent: RecyclerView.RecycledViewPool?): View {
        // The root is null, so attachToRoot is ignored and the inflated layout root is returned
        // unattached.
        return LayoutInflater.from(context)
            .inflate(R.layout.cms_game_hot_video_card, null, true).also { view ->
                imageRecyclerView = view.findViewById(R.id.game_news_enter_card)
                // A horizontal layout makes the videos scroll sideways within the card.
                imageRecyclerView.layoutManager = LinearLayoutManager(context).apply {
                    orientation = LinearLayoutManager.HORIZONTAL
                }
                imageRecyclerView.setAdapter(adapter)
                // 禁用 ItemAnimator
                imageRecyclerView.setItemAnimator(null)
            }
    }

    /**
     * 创建 Header 视图。
     */
    override fun createHeaderView(parent: RecyclerView.RecycledViewPool?): View {
        return ContextBinder(context)
    }

    companion object {
        /** The value of a card's model lazy: a model over that card's adapter (as createModel makes it). */
        @JvmStatic
        fun provideValue(card: ImageHelper): HotVideosModel = card.createModel()
    }
}
