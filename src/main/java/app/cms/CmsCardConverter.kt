/*
 * Turns server card lists into CmsItemEntity rows for a list screen. Each nested server message is
 * copied into the matching proto class by writing it to JSON with a shared Gson and reading it
 * back. buildCmsItems is the main path: it first moves installed apps behind uninstalled ones in
 * cards that ask for install sorting. It then sends each card, by its tab type and CMS style, to a
 * branch that sets the row type, a span of 12 and a CmsList of items. toAppDetailInfoProto,
 * toOpenConfigProto and buildAppTopList are the shared builders those branches reuse. The
 * functions at the end turn other server replies (older versions, user search, videos) into rows
 * typed through CmsItemEntity.styleTypeMap.
 */
package app.cms

import appstate.PackageStateManager
import com.brilatia.aegon.app.client.AppInstallChecker
import com.brilatia.aegon.app.newcard.model.AppCardData
import com.brilatia.aegon.helper.gson.JsonUtils
import com.brilatia.proto.nano.AppDetailInfoProtos
import com.brilatia.proto.nano.BannerImageProtos
import com.brilatia.proto.nano.CategoryInfoProtos
import com.brilatia.proto.nano.CmsResponseProtos
import com.brilatia.proto.nano.DeveloperDetailInfoProtos
import com.brilatia.proto.nano.NoticeBannerInfoProtos
import com.brilatia.proto.nano.OpenConfigProtos
import com.brilatia.proto.nano.TopicInfoProtos
import com.brilatia.proto.nano.VLDataInfoProtos
import com.community.application.CommunityApplicationLike
import com.google.android.gms.measurement.internal.FirebaseLog
import com.google.gson.Gson
import com.tencent.trpcprotocol.projecta.common.card_data.nano.CardData
import com.tencent.trpcprotocol.projecta.common.common_card.nano.AppCardConfig
import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardItem
import com.tencent.trpcprotocol.projecta.common.youtube_video_info.nano.VideoInfo
import com.tencent.trpcprotocol.projecta.projecta_app_video_svr.projecta_app_video_svr.nano.QueryAppVideoInfoRsp
import com.tencent.trpcprotocol.projecta.projecta_app_video_svr.projecta_app_video_svr.nano.QueryTopicVideoInfoRsp
import com.tencent.trpcprotocol.projecta.search_svr.search_svr.nano.SearchUserRsp
import com.tencent.trpcprotocol.projecta.vl_recall_app_detail.vl_recall_app_detail.nano.GetAppHisVersionRsp
import logging.Logger2

object CmsCardConverter {
    /**
     * Logger instance exposed on the object; none of the conversions below write to it.
     */
    val log = Logger2("CmsApiResultHandlerKtLog")
    /**
     * Renames the JVM getter of the delegated property, so it does not clash with the getGson()
     * function below, which would otherwise compile to the same method name.
     */
    @get:JvmName("lazyGson")
    private val gson by lazy { Gson() }

    /**
     * Returns the one lazily created Gson that every JSON round trip in this object uses for both
     * writing and reading.
     */
    fun getGson() = gson

    /**
     * Copies the card's app info into an AppDetailInfo proto and stores the card's ad and
     * recommendation fields on it as a JSON string in recommendType. Returns null when the card
     * has no app info, or when the JSON read gives no object. For example, ad = true, recommendId
     * = "r1" and adSourceType = 3 give a map with is_ad true, recommendId "r1" and ad_type "3".
     * The "3" is a string because of toString().
     */
    fun toAppDetailInfoProto(cardData: CardData): AppDetailInfoProtos.AppDetailInfo? {
        // Without this check, a null app info would be serialized and read back instead of
        // skipping the card.
        if (cardData.appInfo == null) return null
        val json = JsonUtils.toJsonSafely(getGson(), cardData.appInfo)
        val info = JsonUtils.fromJsonSafely(
            getGson(),
            json,
            AppDetailInfoProtos.AppDetailInfo::class.java
        )
        if (info != null) {
            val ad = cardData.ad
            val recommendId = cardData.recommendId
            val adSourceType = cardData.adSourceType
            val recommendType = hashMapOf<String, Any>()
            recommendType["is_ad"] = ad
            recommendType["recommendId"] = recommendId
            recommendType["ad_type"] = adSourceType.toString()
            // This JSON is written with JsonUtils.getGson(), not the Gson of this object, so its
            // format follows that helper's settings.
            info.recommendType = JsonUtils.toJsonSafely(
                JsonUtils.getGson(),
                recommendType
            )
            return info
        }
        return null
    }

    /**
     * Copies the card's open config into the OpenConfig proto through JSON. The result is null
     * when the card has none, or when the read gives nothing.
     */
    fun toOpenConfigProto(cardData: CardData): OpenConfigProtos.OpenConfig? {
        return cardData.openConfig?.let { openConfig ->
            val json = JsonUtils.toJsonSafely(getGson(), openConfig)
            JsonUtils.fromJsonSafely(getGson(), json, OpenConfigProtos.OpenConfig::class.java)
        }
    }

    /**
     * Entry point for callers without search context: it passes an empty search id, so no
     * search_id is ever added to a card config, and it passes no report map.
     */
    fun convertCardItems(itemList: Array<CommonCardItem>?): ArrayList<CmsItemEntity> {
        return buildCmsItems(itemList, "", null)
    }

    /**
     * Builds one row per recognised card, keeping the input order. For cards whose tab type is
     * "cms", the row depends on cmsStyle. For other non-empty tab types it depends on dataType,
     * and an empty tab type yields nothing. A null or empty itemList returns an empty list. Cards
     * whose style or data type matches no branch add nothing, so the result can be shorter than
     * the input. Some branches read CmsItemEntity.styleTypeMap with !!, so those styles must be
     * present in that map.
     */
    fun buildCmsItems(
        itemList: Array<CommonCardItem>?,
        searchId: String?,
        cardReport: Map<String, Boolean>?,
        publicTime: Long = 0
    ): ArrayList<CmsItemEntity> {
        val entityList = arrayListOf<CmsItemEntity>()
        if (itemList.isNullOrEmpty()) {
            return entityList
        }

        // Fetched once before the loop, because the install sort asks it about every package of
        // every sorted card.
        val packageStateManager = PackageStateManager.getInstance(
            CommunityApplicationLike.getContext()
        )
        // This pass has to run before the build loop below, because it rewrites item.data in place
        // and the builders read the reordered array.
        for (item in itemList) {
            // Installed apps are moved behind the ones that are not installed yet
            if (item.appCardConfig?.enableInstallSort == true) {
                // Stable partition: uninstalled apps keep their order first, then installed ones
                // keep theirs. For example, data [A installed, B, C installed] becomes [B, A, C].
                // Packages that the manager marks as auto-open count as not installed, so they
                // stay in the first group. Cards without app info or a package name also stay in
                // the first group.
                val originData = arrayListOf<CardData>()
                val installedData = arrayListOf<CardData>()
                for (cardData in item.data) {
                    val packageName = cardData.appInfo?.packageName
                    if (packageName != null && AppInstallChecker.isPackageInstalled(
                            CommunityApplicationLike.getContext(),
                            packageName
                        ) && !packageStateManager.isAutoOpenPackage(packageName)
                    ) {
                        installedData.add(cardData)
                    }
                    // A card is only put in the first list when the check above did not just put
                    // it in the installed list.
                    if (!installedData.contains(cardData)) {
                        originData.add(cardData)
                    }
                }
                originData.addAll(installedData)
                item.data = originData.toTypedArray()
            }
        }

        // Iterates over a list copy of the array; the reordered data arrays from the first pass
        // are already in place on each item.
        for (commonCardItem in itemList.toList()) {
            val appCardConfig = commonCardItem.appCardConfig
            val iconInfo = commonCardItem.icon
            // Cards with a null data array are skipped whole, so every branch below can read
            // commonCardItem.data without a null check.
            val cardDataArray = commonCardItem.data ?: continue
            val dataType = commonCardItem.dataType
            val jsonOpenConfig = commonCardItem.openConfig
            // Title, tab type and style default to "", so a missing tab type falls through both
            // the "cms" test and the non-empty test and produces no row.
            val cardTitle = commonCardItem.title ?: ""
            val tabType = commonCardItem.type ?: ""
            val cmsStyle = commonCardItem.cmsStyle ?: ""
            // The card-level open config; ranked lists and title headers attach it to their header
            // item, and it stays null when the card has none.
            val openConfig =
                if (jsonOpenConfig != null) JsonUtils.fromJsonSafely(
                    getGson(),
                    JsonUtils.toJsonSafely(
                        getGson(),
                        jsonOpenConfig
                    ), OpenConfigProtos.OpenConfig::class.java
                ) else null
            // The card-level icon as a BannerImage. Only the topic slide banner and category title
            // headers use it.
            val iconObj = if (iconInfo != null) JsonUtils.fromJsonSafely(
                getGson(),
                JsonUtils.toJsonSafely(
                    getGson(),
                    iconInfo
                ), BannerImageProtos.BannerImage::class.java
            ) else null
            if (tabType == "cms") {
                // Each style below fixes its own row type number. Styles not listed here produce
                // no row at all.
                when (cmsStyle) {
                    "app_top_list" -> {
                        // Row type 79, with a title header item and one child per app.
                        val entity = buildAppTopList(
                            appCardConfig,
                            cardDataArray,
                            cardTitle,
                            cmsStyle,
                            openConfig
                        )
                        entityList.add(entity)
                    }

                    "app_top_list_no_divider" -> {
                        // Same rows as app_top_list; only itemType and displayType are then set to
                        // 90.
                        val entity = buildAppTopList(
                            appCardConfig,
                            cardDataArray,
                            cardTitle,
                            cmsStyle,
                            openConfig
                        )
                        entity.itemType = 90
                        entity.displayType = 90
                        entityList.add(entity)
                    }

                    "developer_top_list" -> {
                        // The title header exists only when the card has a title. It decides below
                        // whether a multi-developer card is shown at all.
                        val titleMoreInfo = if (cardTitle.isNotEmpty()) {
                            CmsResponseProtos.TitleMoreInfo().also {
                                it.title = cardTitle
                            }
                        } else null
                        val childrenList: ArrayList<CmsResponseProtos.CmsItemList?> =
                            arrayListOf()
                        // One child per card data, holding the copied developer info and open
                        // config. A child with neither still gets an item.
                        for (child in cardDataArray) {
                            val childDeveloperInfo = child.developerInfo
                            val childOpenConfig = child.openConfig
                            val devInfo = JsonUtils.fromJsonSafely(
                                getGson(),
                                JsonUtils.toJsonSafely(
                                    getGson(),
                                    childDeveloperInfo
                                ),
                                DeveloperDetailInfoProtos.DeveloperDetailInfo::class.java
                            )
                            val opCfg = JsonUtils.fromJsonSafely(
                                getGson(),
                                JsonUtils.toJsonSafely(
                                    getGson(),
                                    childOpenConfig
                                ),
                                OpenConfigProtos.OpenConfig::class.java
                            )
                            childrenList.add(CmsResponseProtos.CmsItemList().apply {
                                this.openConfig = opCfg
                                developerInfo = devInfo
                            })
                        }
                        // Three outcomes by size. More than one developer with a title gives type
                        // 80, with a header and all children. Exactly one developer gives type 23,
                        // with that developer as the sole list item and no header, whatever the
                        // title. Anything else gives no row: zero developers, or several without a
                        // title. For example, three developers and an empty title add nothing.
                        val entity: CmsItemEntity? = when {
                            cardDataArray.size > 1 && titleMoreInfo != null -> {
                                CmsItemEntity(80).apply {
                                    spanSize = 12
                                    val cmsTitleMore = CmsResponseProtos.CmsList().apply {
                                        this.style = cmsStyle
                                        this.itemList = arrayOf(
                                            CmsResponseProtos.CmsItemList().apply {
                                                this.openConfig = openConfig
                                                this.titleMore = titleMoreInfo
                                            }
                                        )
                                    }
                                    this.cmsList = cmsTitleMore
                                    this.titleMore = titleMoreInfo
                                    this.children = childrenList
                                }
                            }

                            cardDataArray.size == 1 -> {
                                CmsItemEntity(23).apply {
                                    spanSize = 12
                                    val cmsTitleMore = CmsResponseProtos.CmsList().apply {
                                        this.style = cmsStyle
                                        this.itemList = arrayOf(
                                            CmsResponseProtos.CmsItemList().apply {
                                                // childrenList has exactly one element here, because
                                                // it was built from a data array of size 1.
                                                this.openConfig = childrenList[0]?.openConfig
                                                developerInfo = childrenList[0]?.developerInfo
                                            }
                                        )
                                    }
                                    this.cmsList = cmsTitleMore
                                }
                            }

                            else -> null
                        }
                        entity?.also {
                            entityList.add(it)
                        }
                    }

                    "topic_list",
                    "category_item_install",
                    "pre_registration_list_v2",
                    "app_rich_banner" -> {
                        // These four styles show a single item. Cards with zero or several data
                        // entries are skipped without a row.
                        if (cardDataArray.size != 1) {
                            continue
                        }
                        val cardData = cardDataArray[0]
                        val appInfo = cardData.appInfo
                        val childOpenConfig = cardData.openConfig
                        val childTopicInfo = cardData.topicInfo
                        // All three copies are attempted whatever the style. Fields the card does
                        // not carry are serialized from null, so the item holds whatever the read
                        // yields for them.
                        val appInfoPb = JsonUtils.fromJsonSafely(
                            getGson(),
                            JsonUtils.toJsonSafely(
                                getGson(),
                                appInfo
                            ),
                            AppDetailInfoProtos.AppDetailInfo::class.java
                        )
                        val opCfg = JsonUtils.fromJsonSafely(
                            getGson(),
                            JsonUtils.toJsonSafely(
                                getGson(),
                                childOpenConfig
                            ),
                            OpenConfigProtos.OpenConfig::class.java
                        )
                        val topicInfoObj = JsonUtils.fromJsonSafely(
                            getGson(),
                            JsonUtils.toJsonSafely(
                                getGson(),
                                childTopicInfo
                            ),
                            TopicInfoProtos.TopicInfo::class.java
                        )
                        val item = CmsResponseProtos.CmsItemList().also {
                            it.openConfig = opCfg
                            it.appInfo = appInfoPb
                            it.topicInfo = topicInfoObj
                        }
                        // Style to row type: topic_list is 11, category_item_install is 33,
                        // app_rich_banner is 5 and pre_registration_list_v2 is 45. The null case
                        // cannot happen, because the enclosing branch only admits these four
                        // styles.
                        val entity = when (cmsStyle) {
                            "topic_list" -> {
                                CmsItemEntity(11)
                            }

                            "category_item_install" -> {
                                CmsItemEntity(33)
                            }

                            "app_rich_banner" -> {
                                CmsItemEntity(5)
                            }

                            "pre_registration_list_v2" -> {
                                CmsItemEntity(45)
                            }

                            else -> null
                        }
                        entity?.also {
                            it.spanSize = 12
                            it.cmsList = CmsResponseProtos.CmsList().also {
                                it.style = cmsStyle
                                it.itemList = arrayOf(item)
                            }
                            entityList.add(it)
                        }
                    }

                    "app_list" -> {
                        // Like the styles above, an app list row is built only from exactly one
                        // data entry.
                        if (cardDataArray.size != 1) {
                            continue
                        }
                        val cardData = cardDataArray[0]
                        val appInfo = cardData.appInfo
                        val childOpenConfig = cardData.openConfig
                        val appInfoPb = JsonUtils.fromJsonSafely(
                            getGson(),
                            JsonUtils.toJsonSafely(
                                getGson(),
                                appInfo
                            ),
                            AppDetailInfoProtos.AppDetailInfo::class.java
                        )
                        val opCfg = JsonUtils.fromJsonSafely(
                            getGson(),
                            JsonUtils.toJsonSafely(
                                getGson(),
                                childOpenConfig
                            ),
                            OpenConfigProtos.OpenConfig::class.java
                        )
                        // Row type 10, with the single app item. Unlike the styles above, it also
                        // keeps the card's AppCardConfig.
                        CmsResponseProtos.CmsItemList().also {
                            it.openConfig = opCfg
                            it.appInfo = appInfoPb
                        }.also { cmsItem ->
                            CmsItemEntity(10).apply {
                                spanSize = 12
                                cmsList = CmsResponseProtos.CmsList().also {
                                    it.style = cmsStyle
                                    it.itemList = arrayOf(cmsItem)
                                }
                                cardConfig = appCardConfig
                            }.also {
                                entityList.add(it)
                            }
                        }
                    }

                    "topic_slide_banner" -> {
                        val cmsItemList: ArrayList<CmsResponseProtos.CmsItemList?> =
                            arrayListOf()
                        // One child per card data, carrying the copied topic info and open config,
                        // in data order.
                        for (child in cardDataArray) {
                            val childTopicInfo = child.topicInfo
                            val childOpenConfig = child.openConfig
                            val topicInfo = JsonUtils.fromJsonSafely(
                                getGson(),
                                JsonUtils.toJsonSafely(
                                    getGson(),
                                    childTopicInfo
                                ),
                                TopicInfoProtos.TopicInfo::class.java
                            )
                            val opCfg = JsonUtils.fromJsonSafely(
                                getGson(),
                                JsonUtils.toJsonSafely(
                                    getGson(),
                                    childOpenConfig
                                ),
                                OpenConfigProtos.OpenConfig::class.java
                            )
                            val item = CmsResponseProtos.CmsItemList().also {
                                it.topicInfo = topicInfo
                                it.openConfig = opCfg
                            }
                            cmsItemList.add(item)
                        }
                        // The header always carries the title, even when it is empty, together
                        // with the card icon. The header list uses the style "title_more", not the
                        // card's style.
                        val cmsTitleMoreInfo =
                            CmsResponseProtos.TitleMoreInfo().also {
                                it.title = cardTitle
                                it.icon = iconObj
                            }
                        // Row type 81: a header list that holds the card-level open config, and
                        // the topic items placed in children.
                        CmsItemEntity(81).apply {
                            spanSize = 12
                            val cmsTitleMore = CmsResponseProtos.CmsList().also {
                                it.style = "title_more"
                                it.itemList = arrayOf(
                                    CmsResponseProtos.CmsItemList().also {
                                        it.openConfig = openConfig
                                        it.titleMore = cmsTitleMoreInfo
                                    }
                                )
                            }
                            this.cmsList = cmsTitleMore
                            this.displayType = 81
                            this.children = cmsItemList
                            this.titleMore = cmsTitleMoreInfo
                        }.also {
                            entityList.add(it)
                        }
                    }

                    "category_list_new", "category_list", "category_list_new_icon" -> {
                        val cmsItemList: ArrayList<CmsResponseProtos.CmsItemList?> =
                            arrayListOf()
                        // One child per category. The card's recommendId goes into
                        // vlDataInfo.data, so each category item keeps its own recommendation id.
                        for (child in cardDataArray) {
                            val childCategoryInfo = child.categoryInfo
                            val childOpenConfig = child.openConfig
                            val categoryInfo = JsonUtils.fromJsonSafely(
                                getGson(),
                                JsonUtils.toJsonSafely(
                                    getGson(),
                                    childCategoryInfo
                                ),
                                CategoryInfoProtos.CategoryInfo::class.java
                            )
                            val opCfg = JsonUtils.fromJsonSafely(
                                getGson(),
                                JsonUtils.toJsonSafely(
                                    getGson(),
                                    childOpenConfig
                                ),
                                OpenConfigProtos.OpenConfig::class.java
                            )
                            val item = CmsResponseProtos.CmsItemList().also {
                                it.openConfig = opCfg
                                it.categoryInfo = categoryInfo
                                it.vlDataInfo = VLDataInfoProtos.VLDataInfo().also {
                                    it.data = child.recommendId
                                }
                            }
                            cmsItemList.add(item)
                        }
                        val cmsTitleMoreInfo =
                            CmsResponseProtos.TitleMoreInfo().also {
                                it.title = cardTitle
                                it.icon = iconObj
                            }
                        // The three category styles share the same build and differ only in row
                        // type. For example, "category_list" falls to the else case and gets 82.
                        val displayType = when (cmsStyle) {
                            "category_list_new" -> 88

                            "category_list_new_icon" -> 89

                            else -> 82
                        }
                        CmsItemEntity(displayType).apply {
                            spanSize = 12
                            val cmsTitleMore = CmsResponseProtos.CmsList().also {
                                it.style = "title_more"
                                it.itemList = arrayOf(
                                    CmsResponseProtos.CmsItemList().also {
                                        it.openConfig = openConfig
                                        it.titleMore = cmsTitleMoreInfo
                                    }
                                )
                            }
                            this.cmsList = cmsTitleMore
                            this.displayType = displayType
                            this.children = cmsItemList
                            this.titleMore = cmsTitleMoreInfo
                        }.also {
                            entityList.add(it)
                        }
                    }

                    "exploration",
                    "mini_exploration" -> {
                        // The row type comes from styleTypeMap, and the !! throws if the style has
                        // no entry. The second constructor argument 0 is passed as it stands.
                        val dT = CmsItemEntity.styleTypeMap[commonCardItem.cmsStyle]!!
                        val entity = CmsItemEntity(dT, 0)
                        // Only the first data entry supplies the action info; any further entries
                        // are ignored.
                        if (commonCardItem.data.isNotEmpty()) {
                            entity.actionInfo = commonCardItem.data[0].commonActionInfo
                        }
                        entityList.add(entity)
                    }

                    "pre_register_home_page_list" -> {
                        val dT = CmsItemEntity.styleTypeMap[commonCardItem.cmsStyle]!!
                        val entity = CmsItemEntity(dT)
                        // The card-level open config, copied through JSON; it is null when the
                        // card has none.
                        val topOpenConfig = commonCardItem.openConfig?.let {
                            JsonUtils.fromJsonSafely(
                                getGson(),
                                JsonUtils.toJsonSafely(getGson(), it),
                                OpenConfigProtos.OpenConfig::class.java
                            )
                        }
                        entity.spanSize = 12
                        val childCmsList: CmsResponseProtos.CmsList =
                            CmsResponseProtos.CmsList()
                        // Slot 0 carries the card's own open config, one slot per card follows
                        val itemList = Array((commonCardItem.data?.size ?: 0) + 1) {
                            CmsResponseProtos.CmsItemList()
                        }
                        itemList[0] = CmsResponseProtos.CmsItemList().apply {
                            this.openConfig = topOpenConfig
                        }
                        var index = 1
                        commonCardItem.data?.forEach {
                            // Each card slot gets the card's open config and its app info. The app
                            // info carries the recommendType JSON built by toAppDetailInfoProto.
                            itemList[index++] = CmsResponseProtos.CmsItemList().apply {
                                this.openConfig = toOpenConfigProto(it)
                                this.appInfo = toAppDetailInfoProto(it)
                            }
                        }

                        childCmsList.style = commonCardItem.cmsStyle
                        childCmsList.itemList = itemList
                        entity.cmsList = childCmsList
                        entityList.add(entity)
                    }

                    "new_slide_banner_bg",
                    "slide_banner_bg" -> {
                        // Each banner becomes both a CmsItemList in the row's list and a
                        // CardHolder in extraItems, at the same index. This lets the view pair the
                        // list item with its card type, game info and optional app card data.
                        val dT = CmsItemEntity.styleTypeMap[commonCardItem.cmsStyle]!!
                        val entity = CmsItemEntity(dT)
                        val appCardDataList = arrayListOf<CardHolder>()
                        val childCmsList = CmsResponseProtos.CmsList()
                        entity.spanSize = 12
                        entity.cardConfig = commonCardItem.appCardConfig
                        childCmsList.style = commonCardItem.cmsStyle
                        // Only the first tag is kept; an empty tag array leaves the list tag
                        // unset.
                        commonCardItem.tag?.let {
                            if (it.isNotEmpty()) childCmsList.tag = it[0]
                        }
                        commonCardItem.data?.let {
                            // Sized to the data array and filled in order, so item i is built from
                            // data i.
                            val itemList = arrayOfNulls<CmsResponseProtos.CmsItemList>(
                                commonCardItem.data.size
                            )
                            var index = 0
                            commonCardItem.data.forEach {
                                itemList[index++] = CmsResponseProtos.CmsItemList().apply {
                                    appInfo = toAppDetailInfoProto(it)
                                    this.openConfig = toOpenConfigProto(it)
                                    // The card's own data type is used unless the ad case below
                                    // replaces it.
                                    var dataTypeTemp = it.dataType
                                    val gameInfo = it.gameInfo

                                    // A fresh extra map is built for each banner, labelled
                                    // "banner".
                                    val extra = FirebaseLog.buildExtraMap("banner")

                                    var appCardData: AppCardData? = null
                                    // Ad banners are shown as app info cards
                                    when (it.adSourceType) {
                                        // For ad source types 4 and 3, the banner is wrapped in a
                                        // one-card CommonCardItem of type "banner_item". This lets
                                        // AppCardData build app card data for it, and the holder's
                                        // card index becomes the APPINFO type value. Other banners
                                        // keep their data type and have no app card data.
                                        4,
                                        3 -> {
                                            dataTypeTemp = CardType.APPINFO.getTypeValue()
                                            val fakeCommonCardItem = CommonCardItem()
                                            fakeCommonCardItem.data = arrayOf(it)
                                            fakeCommonCardItem.type = "banner_item"
                                            // A new CommonCardItem may not have a config. One is
                                            // created here so the module name can be filled, and
                                            // the name defaults to "banner" only when it is blank.
                                            if (fakeCommonCardItem.appCardConfig == null) {
                                                fakeCommonCardItem.appCardConfig =
                                                    AppCardConfig()
                                            }
                                            if ((fakeCommonCardItem.appCardConfig.moduleName.isNullOrBlank())) {
                                                fakeCommonCardItem.appCardConfig.moduleName =
                                                    "banner"
                                            }

                                            appCardData = AppCardData.fromNewCommonCardItem(
                                                fakeCommonCardItem,
                                                extra
                                            )
                                        }
                                    }

                                    appCardDataList.add(
                                        CardHolder().also {
                                            // Inside apply, this is the CmsItemList being built,
                                            // so the holder refers to the same item placed in
                                            // childCmsList.
                                            it.cmsItemList = this
                                            it.cardIndex = dataTypeTemp
                                            it.gameInfo = gameInfo
                                            it.appCardData = appCardData
                                        })
                                }
                            }
                            childCmsList.itemList = itemList
                        }
                        entity.cmsList = childCmsList
                        entity.extraItems = appCardDataList
                        entityList.add(entity)
                    }

                    "topic_home_page_banner" -> {
                        // Row type 41, with one item per topic card. An item's topic info is null
                        // when the card has none, and its open config comes from
                        // toOpenConfigProto.
                        CmsItemEntity(41).apply {
                            commonCardItem.data.let {
                                val cmsList = CmsResponseProtos.CmsList()
                                cmsList.itemList = it.map { item ->
                                    CmsResponseProtos.CmsItemList().also {
                                        it.topicInfo =
                                            item.topicInfo?.let { topicInfo ->
                                                JsonUtils.fromJsonSafely(
                                                    getGson(),
                                                    JsonUtils.toJsonSafely(getGson(), topicInfo),
                                                    TopicInfoProtos.TopicInfo::class.java
                                                )
                                            }
                                        it.openConfig =
                                            toOpenConfigProto(item)
                                    }
                                }.toTypedArray()
                                spanSize = 12
                                this.cmsList = cmsList
                                // The row is added even when the data array is empty; it then has
                                // an empty item list.
                                entityList.add(this)
                            }
                        }
                    }

                    "edit_recommend_home_page_banner",
                    "pre_register_single_banner" -> {
                        // The two styles share one layout, each item holding app info and open
                        // config. The row type comes from styleTypeMap, and !! requires an entry
                        // for the style.
                        val dT = CmsItemEntity.styleTypeMap[commonCardItem.cmsStyle]!!
                        val entity = CmsItemEntity(dT)
                        entity.spanSize = 12
                        val childCmsList = CmsResponseProtos.CmsList().also {
                            it.style = commonCardItem.cmsStyle
                        }
                        // Only the first tag is used, as in the slide banner branch.
                        commonCardItem.tag?.let {
                            if (it.isNotEmpty()) childCmsList.tag = it[0]
                        }
                        commonCardItem.data?.let { childCardList ->
                            arrayOfNulls<CmsResponseProtos.CmsItemList>(
                                commonCardItem.data.size
                            ).also {
                                var index = 0
                                // Items are filled by position, so their order matches the data
                                // array.
                                commonCardItem.data.forEach { item ->
                                    it[index++] = CmsResponseProtos.CmsItemList().also {
                                        it.appInfo = toAppDetailInfoProto(item)
                                        it.openConfig =
                                            toOpenConfigProto(item)
                                    }
                                }
                                childCmsList.itemList = it
                            }
                        }
                        entity.cmsList = childCmsList
                        entityList.add(entity)
                    }

                    "notice_banner",
                    "notice_banner_desc" -> {
                        // Each item carries its copied notice banner info, or null when the card
                        // has none, plus its open config. The row is added even with no items.
                        val dT = CmsItemEntity.styleTypeMap[commonCardItem.cmsStyle]!!
                        val entity = CmsItemEntity(dT)
                        entity.spanSize = 12
                        val childCmsList = CmsResponseProtos.CmsList()
                        commonCardItem.data?.let {
                            childCmsList.itemList = it.map { item ->
                                CmsResponseProtos.CmsItemList().also {
                                    it.noticeBannerInfo = item.noticeBannerInfo?.let { noticeBannerInfo ->
                                        JsonUtils.fromJsonSafely(
                                            getGson(),
                                            JsonUtils.toJsonSafely(getGson(), noticeBannerInfo),
                                            NoticeBannerInfoProtos.NoticeBannerInfo::class.java
                                        )
                                    }
                                    it.openConfig = toOpenConfigProto(item)
                                }
                            }.toTypedArray()
                        }
                        childCmsList.style = commonCardItem.cmsStyle
                        entity.cmsList = childCmsList
                        entityList.add(entity)
                    }

                    "rich_text" -> {
                        // Each item carries its copied text info, or null when absent, plus its
                        // open config. The row type comes from styleTypeMap with !!, so the style
                        // must be mapped.
                        val dT = CmsItemEntity.styleTypeMap[commonCardItem.cmsStyle]!!
                        val entity = CmsItemEntity(dT)
                        entity.spanSize = 12
                        val childCmsList = CmsResponseProtos.CmsList()
                        commonCardItem.data?.let {
                            childCmsList.itemList = it.map { item ->
                                CmsResponseProtos.CmsItemList().also {
                                    it.textInfo = item.textInfo?.let { textInfo ->
                                        JsonUtils.fromJsonSafely(
                                            getGson(),
                                            JsonUtils.toJsonSafely(getGson(), textInfo),
                                            CmsResponseProtos.TextInfo::class.java
                                        )
                                    }
                                    it.openConfig = toOpenConfigProto(item)
                                }
                            }.toTypedArray()
                        }
                        childCmsList.style = commonCardItem.cmsStyle
                        entity.cmsList = childCmsList
                        entityList.add(entity)
                    }
                }
            } else if (tabType.isNotEmpty()) {
                // Outside the CMS tab, only data type 1 and data types 12 to 14 are turned into
                // rows, all as type 83 with the second constructor argument 0. Any other data type
                // adds nothing.
                if (dataType == 1
                    || dataType in 12..14
                ) {
                    // The module name labels the extra map, and an empty name is used when the
                    // card has no config or name.
                    val module = commonCardItem.appCardConfig?.moduleName ?: ""
                    val extra = FirebaseLog.buildExtraMap(module)
                    // The whole card, with the report map, is turned into one AppCardData. The row
                    // keeps it as cardData and holds no CmsList.
                    val cardData =
                        AppCardData.fromNewCommonCardItem(commonCardItem, cardReport, extra)
                    val entity = CmsItemEntity(83, 0)
                    entity.cardData = cardData
                    // The search id is stored only when one is given; if the card data has no
                    // config map, the safe call adds nothing.
                    if (!searchId.isNullOrEmpty()) {
                        cardData.config?.put("search_id", searchId)
                    }
                    if (commonCardItem.data.isNullOrEmpty() || commonCardItem.data.isNotEmpty()
                        && commonCardItem.data[0].skipAdReport
                    ) {
                    }
                    entityList.add(entity)
                }
            }
        }
        return entityList
    }

    /**
     * Builds a ranked app row of type 79. The list holds one header item that combines the card
     * open config and the title, possibly empty. children holds one item per card data with its
     * copied app info and open config, in the given order. An empty data array still gives a row,
     * with a header and no children.
     */
    fun buildAppTopList(
        appCardConfig: AppCardConfig?,
        cardDataArray: Array<CardData>,
        cardTitle: String,
        cmsStyle: String,
        openConfig: OpenConfigProtos.OpenConfig?
    ): CmsItemEntity {
        val cmsTitleMoreInfo = CmsResponseProtos.TitleMoreInfo().also {
            it.title = cardTitle
        }
        val cmsItemList: ArrayList<CmsResponseProtos.CmsItemList?> =
            arrayListOf()
        for (child in cardDataArray) {
            val childAppInfo = child.appInfo
            val childOpenConfig = child.openConfig
            // Copies the child's app info through JSON without the recommendType step that
            // toAppDetailInfoProto adds.
            val appInfo = JsonUtils.fromJsonSafely(
                getGson(),
                JsonUtils.toJsonSafely(
                    getGson(),
                    childAppInfo
                ),
                AppDetailInfoProtos.AppDetailInfo::class.java
            )
            val opCfg = JsonUtils.fromJsonSafely(
                getGson(),
                JsonUtils.toJsonSafely(
                    getGson(),
                    childOpenConfig
                ),
                OpenConfigProtos.OpenConfig::class.java
            )
            val item = CmsResponseProtos.CmsItemList().also {
                it.openConfig = opCfg
                it.appInfo = appInfo
            }
            cmsItemList.add(item)
        }
        // displayType is set to 79 to match the constructor value. Callers may overwrite both
        // values afterwards, as app_top_list_no_divider does.
        return CmsItemEntity(79).apply {
            spanSize = 12
            val cmsList = CmsResponseProtos.CmsList().also {
                it.style = cmsStyle
                it.itemList = arrayOf(
                    CmsResponseProtos.CmsItemList().also {
                        it.openConfig = openConfig
                        it.titleMore = cmsTitleMoreInfo
                    }
                )
            }
            this.cmsList = cmsList
            this.displayType = 79
            this.titleMore = cmsTitleMoreInfo
            this.children = cmsItemList
            this.cardConfig = appCardConfig
        }
    }

    /**
     * The app's older versions as one "version_list" row: a CMS list whose items carry the
     * versions (copied into the proto type by the JSON round trip), newest first as sent.
     */
    @JvmStatic
    fun convertHistoricalVersionResponse(rsp: GetAppHisVersionRsp): ArrayList<CmsItemEntity> {
        val result = arrayListOf<CmsItemEntity>()
        // A missing or empty version list gives an empty result rather than a row with no items.
        val versions = rsp.versionList ?: return result
        if (versions.isEmpty()) return result
        val cmsList = CmsResponseProtos.CmsList()
        cmsList.style = "version_list"
        // mapNotNull drops any version whose JSON read yields null, so the item list can be
        // shorter than the version list.
        cmsList.itemList = versions.mapNotNull { version ->
            val json = JsonUtils.toJsonSafely(getGson(), version)
            JsonUtils.fromJsonSafely(getGson(), json, AppDetailInfoProtos.AppDetailInfo::class.java)
        }.map { info -> CmsResponseProtos.CmsItemList().also { it.appInfo = info } }.toTypedArray()
        // If "version_list" is not in styleTypeMap, the row type falls back to -1.
        result.add(CmsItemEntity(CmsItemEntity.styleTypeMap["version_list"] ?: -1).also {
            it.cmsList = cmsList
            it.spanSize = 12
        })
        return result
    }

    /** The users found by a search: one row per CMS list of the answer, in the row type of its style. */
    @JvmStatic
    fun convertSearchUserResponse(rsp: SearchUserRsp): ArrayList<CmsItemEntity> {
        val result = arrayListOf<CmsItemEntity>()
        // The reply's own CmsList objects are reused as they are, with no JSON copy. Null lists
        // are skipped, and a null array gives an empty result.
        rsp.cmsList?.forEach { cmsList ->
            if (cmsList == null) return@forEach
            // The list's own style wins, then "search_user_list", then -1. For example, a list
            // whose style has no map entry is shown as a search user list row.
            val type = CmsItemEntity.styleTypeMap[cmsList.style] ?: CmsItemEntity.styleTypeMap["search_user_list"] ?: -1
            result.add(CmsItemEntity(type).also {
                it.cmsList = cmsList
                it.spanSize = 12
            })
        }
        return result
    }

    /** The videos of a topic, one "editor_tube_list" row per video. */
    @JvmStatic
    fun convertTopicVideoResponse(rsp: QueryTopicVideoInfoRsp): ArrayList<CmsItemEntity> =
        convertVideos(rsp.videos?.videos)

    /** The videos of an app, one "editor_tube_list" row per video. */
    @JvmStatic
    fun convertAppVideoResponse(rsp: QueryAppVideoInfoRsp): ArrayList<CmsItemEntity> =
        convertVideos(rsp.infos?.videos)

    /**
     * Shared by both video replies. It makes one row per non-null video, in order, all of the
     * "editor_tube_list" type, or -1 if that style is not mapped. A null array gives an empty
     * list.
     */
    private fun convertVideos(videos: Array<VideoInfo?>?): ArrayList<CmsItemEntity> {
        val result = arrayListOf<CmsItemEntity>()
        val type = CmsItemEntity.styleTypeMap["editor_tube_list"] ?: -1
        videos?.forEach { video ->
            if (video == null) return@forEach
            result.add(CmsItemEntity(type).also {
                it.videoInfo = video
                it.spanSize = 12
            })
        }
        return result
    }
}
