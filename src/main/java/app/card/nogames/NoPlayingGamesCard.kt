/*
 * Builds and fills a card with a header, a middle section of three game tiles and three lower
 * rows, taking all its data from numbered app-open configs on the bound AppCardData.
 * createHeaderView supplies an AppCardHeader and createContentView inflates the card layout. The
 * lazy view fields then look up child views inside those two views the first time bindData reads
 * them. bindData maps config 0 to the header texts, config 1 to the middle description, icon and
 * tiles, and configs 2 to 4 to the lower rows. onMoreClick opens the bound data's CMS item.
 */
package app.card.nogames

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.card5.BaseAppCard
import app.card5.CardDef
import app.card.header.AppCardHeader
import com.brilatia.aegon.app.newcard.model.AppCardData
import com.brilatia.aegon.utils.AppNavigator
import com.zendedex.community.R
import app.image.ImageLoadUtils
import logging.Logger2
import org.json.JSONArray
import org.json.JSONObject

/**
 * Every view field below dereferences header or content with !!, so reading one before the
 * matching view is non-null throws.
 */
class NoPlayingGamesCard(context: Context, cardDef: CardDef) :
    BaseAppCard(context, cardDef) {

    /**
     * lazy caches the first lookup, so this keeps pointing at the TextView found in whichever
     * header existed at that moment.
     */
    private val cardTitleMain by lazy {
        header!!.findViewById<TextView>(R.id.tv_card_header_name)
    }
    private val cardSubTitle by lazy {
        header!!.findViewById<TextView>(R.id.tv_card_sub_header_name)
    }
    private val midTitleText by lazy {
        content!!.findViewById<TextView>(R.id.tv_card_desc)
    }
    private val subTitleIcon by lazy {
        content!!.findViewById<ImageView>(R.id.iv_card_desc)
    }
    private val midImage1 by lazy {
        content!!.findViewById<ImageView>(R.id.iv_icon)
    }

    private val midImage2 by lazy {
        content!!.findViewById<ImageView>(R.id.iv_icon_2)
    }
    private val midImage3 by lazy {
        content!!.findViewById<ImageView>(R.id.iv_icon_3)
    }
    private val midText1 by lazy {
        content!!.findViewById<TextView>(R.id.iv_text)
    }
    private val midText2 by lazy {
        content!!.findViewById<TextView>(R.id.iv_text_2)
    }
    private val midText3 by lazy {
        content!!.findViewById<TextView>(R.id.iv_text_3)
    }

    private val downSubIcon1 by lazy {
        content!!.findViewById<ImageView>(R.id.iv_down_text_icon1)
    }
    private val downSubIcon2 by lazy {
        content!!.findViewById<ImageView>(R.id.iv_down_text_icon2)
    }
    private val downSubIcon3 by lazy {
        content!!.findViewById<ImageView>(R.id.iv_down_text_icon3)
    }

    private val downTitle1 by lazy {
        content!!.findViewById<TextView>(R.id.tv_down_text_title1)
    }
    private val downTitle2 by lazy {
        content!!.findViewById<TextView>(R.id.tv_down_text_title2)
    }
    private val downTitle3 by lazy {
        content!!.findViewById<TextView>(R.id.tv_down_text_title3)
    }

    private val downTitleSub1 by lazy {
        content!!.findViewById<TextView>(R.id.tv_down_text_sub_title1)
    }
    /**
     * Second text line of the first lower row, filled from config 2's desc. The third row has no
     * matching field.
     */
    private val downTitleSub1_2 by lazy {
        content!!.findViewById<TextView>(R.id.tv_down_text_sub_title1_1)
    }
    private val downTitleSub2 by lazy {
        content!!.findViewById<TextView>(R.id.tv_down_text_sub_title2)
    }
    private val downTitleSub2_2 by lazy {
        content!!.findViewById<TextView>(R.id.tv_down_text_sub_title2_1)
    }
    private val downTitleSub3 by lazy {
        content!!.findViewById<TextView>(R.id.tv_down_text_sub_title3)
    }


    /**
     * Config 0 is bound outside any try block. Configs 1 to 4 each bind inside their own try, so a
     * failure stops only the rest of that slot, and the later slots still bind.
     */
    override fun bindData(bindData: AppCardData) {
        super.bindData(bindData)
        logger.d("bindData")
        // This cast relies on header being the AppCardHeader built by createHeaderView. Any other
        // type throws ClassCastException here, before any data is bound.
        val cardHeader = header as AppCardHeader
        cardHeader.hideMore()
        // Config 0 feeds only the header titles. When it is absent, the header texts keep whatever
        // an earlier bind left in them.
        if (null != bindData.getAppOpenConfig(0)) {
            cardTitleMain.text = bindData.getAppOpenConfig(0)!!.extras["title"]
            cardSubTitle.text = bindData.getAppOpenConfig(0)!!.extras["sub_title"]
        }
        // The middle section binds only when config 1 exists and has an icon entry. Otherwise its
        // title, icon and tiles keep their previous contents.
        bindData.getAppOpenConfig(1)?.let { appConfig ->
            appConfig.extras["icon"]?.let {
                try {
                    bindData.getAppOpenConfig(1)?.let {
                        val title = it.extras["title"]
                        midTitleText.text = title
                    }

                    bindData.getAppOpenConfig(1)?.let {
                        val icon = it.extras["icon"]
                        ImageLoadUtils.loadImage(
                            subTitleIcon,icon!!
                        )
                    }

                    // tags is parsed as a JSON array whose first three elements must be objects
                    // with logo and name. All three logos load before any name is set. With only
                    // two elements, midImage1 and midImage2 get logos, ar[2] throws, and none of
                    // the three names is written.
                    bindData.getAppOpenConfig(1)?.let {
                        val tags = it.extras["tags"]
                        val ar = JSONArray(tags)

                        // Each element is turned back into text with toString and parsed again, so
                        // an element that is a string holding JSON object text also parses.
                        var obj = JSONObject(ar[0].toString())
                        var logo = obj.getString("logo")
                        ImageLoadUtils.loadImage(
                            midImage1,logo
                        )

                        obj = JSONObject(ar[1].toString())
                        logo = obj.getString("logo")
                        ImageLoadUtils.loadImage(
                            midImage2,logo
                        )

                        obj = JSONObject(ar[2].toString())
                        logo = obj.getString("logo")
                        ImageLoadUtils.loadImage(
                            midImage3,logo
                        )

                        obj = JSONObject(ar[0].toString())
                        var name = obj.getString("name")
                        midText1.text = name
                        obj = JSONObject(ar[1].toString())
                        name = obj.getString("name")
                        midText2.text = name
                        obj = JSONObject(ar[2].toString())
                        name = obj.getString("name")
                        midText3.text = name
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
        }

        // Config 2 fills the first lower row. The icon is loaded last, so a missing icon makes
        // icon!! throw only after the three texts are already set.
        bindData.getAppOpenConfig(2)?.let {
            try {
                bindData.getAppOpenConfig(2)?.let {
                    val title = it.extras["title"]
                    downTitle1.text = title
                }

                bindData.getAppOpenConfig(2)?.let {
                    val title = it.extras["sub_title"]
                    downTitleSub1.text = title
                }

                bindData.getAppOpenConfig(2)?.let {
                    val title = it.extras["desc"]
                    downTitleSub1_2.text = title
                }

                bindData.getAppOpenConfig(2)?.let {
                    val icon = it.extras["icon"]
                    ImageLoadUtils.loadImage(
                        downSubIcon1,icon!!
                    )
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }

        bindData.getAppOpenConfig(3)?.let {
            try {
                bindData.getAppOpenConfig(3)?.let {
                    val title = it.extras["title"]
                    downTitle2.text = title
                }

                bindData.getAppOpenConfig(3)?.let {
                    val title = it.extras["sub_title"]
                    downTitleSub2.text = title
                }

                bindData.getAppOpenConfig(3)?.let {
                    val title = it.extras["desc"]
                    downTitleSub2_2.text = title
                }

                bindData.getAppOpenConfig(3)?.let {
                    val icon = it.extras["icon"]
                    ImageLoadUtils.loadImage(
                        downSubIcon2,icon!!
                    )
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }

        // Config 4 fills the third row with title, sub_title and icon only. Unlike configs 2 and
        // 3, it has no desc line.
        bindData.getAppOpenConfig(4)?.let {
            try {
                bindData.getAppOpenConfig(4)?.let {
                    val title = it.extras["title"]
                    downTitle3.text = title
                }

                bindData.getAppOpenConfig(4)?.let {
                    val title = it.extras["sub_title"]
                    downTitleSub3.text = title
                }

                bindData.getAppOpenConfig(4)?.let {
                    val icon = it.extras["icon"]
                    ImageLoadUtils.loadImage(
                       downSubIcon3,icon!!
                    )
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }

    }

    /**
     * With a null root, LayoutInflater ignores attachToRoot and returns the inflated root view.
     * The layout attributes on that XML root are therefore not turned into layout params here.
     */
    override fun createContentView(viewHolder: RecyclerView.RecycledViewPool?): View {
        val contentView = LayoutInflater.from(getContext())
            .inflate(R.layout.no_playing_games_card, null, true)
        logger.d("createContentView")
        return contentView
    }

    override fun createHeaderView(viewHolder: RecyclerView.RecycledViewPool?): View {
        return AppCardHeader(this.context)
    }

    /**
     * With no bound data or no cmsItem, the click does nothing. Otherwise the item is opened
     * through AppNavigator with a null third argument.
     */
    override fun onMoreClick(v: View?, forceOpenMore: Boolean?) {
        val context: Context = this.context
        val appCardData = data ?: return
        appCardData.cmsItem?.let {
            AppNavigator.openCmsItemByType(context, it, null)
        }
    }

    companion object {
        private val logger = Logger2("NoPlayingGameCard")
    }

}
