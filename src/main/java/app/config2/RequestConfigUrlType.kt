/*
 * Gson-mapped set of on/off flags, one per request kind, each read from a snake_case key such as
 * get_topics. Every flag defaults to true when the object is built in Kotlin without naming it.
 */
package app.config2

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Because every constructor parameter has a default, Kotlin also emits a no-argument constructor,
 * and Gson builds through that constructor when one exists. So a key missing from the JSON leaves
 * that flag at true rather than false.
 */
data class RequestConfigUrlType(
    @Expose
    @SerializedName("get_app_detail")
    val getAppDetail: Boolean = true,
    @Expose
    @SerializedName("get_market_rank")
    val getMarketRank: Boolean = true,
    @Expose
    @SerializedName("get_topics")
    val getTopics: Boolean = true,
    @Expose
    @SerializedName("get_top_developer_list")
    val getTopDeveloperList: Boolean = true,
    @Expose
    @SerializedName("get_app_developer")
    val getAppDeveloper: Boolean = true,
    @Expose
    @SerializedName("get_topic_list")
    val getTopicList: Boolean = true,
    @Expose
    @SerializedName("get_top")
    val getTop: Boolean = true,
    @Expose
    @SerializedName("get_market_category")
    val getMarketCategory: Boolean = true,
    @Expose
    @SerializedName("get_topic_app_banner_list")
    val getTopicAppBannerList: Boolean = true,
    @Expose
    @SerializedName("get_app_category")
    val getAppCategory: Boolean = true,
    @Expose
    @SerializedName("get_app_list_about_tag")
    val getAppListAboutTag: Boolean = true,
    @Expose
    @SerializedName("get_app_similar")
    val getAppSimilar: Boolean = true,
    @Expose
    @SerializedName("get_app_his_version")
    val getAppHisVersion: Boolean = true,
    @Expose
    @SerializedName("search_user")
    val searchUser: Boolean = true,
    @Expose
    @SerializedName("search_query")
    val searchQuery: Boolean = true,
    @Expose
    @SerializedName("get_app_recommend")
    val getAppRecommend: Boolean = true,
)
