/*
 * Holds one row of a CMS-driven list for a multi-type adapter, and getItemType hands the adapter
 * its itemType. CmsListParser sets that type from the static styleTypeMap lookup of the row's
 * style name, then fills in the row's cmsList, span and card data. When the parser folds later
 * rows under a title row, it marks those rows as merged and sets children, titleMore and
 * displayType on the title row.
 */
package app.cms;

import com.brilatia.aegon.app.newcard.model.AppCardData;
import com.brilatia.proto.nano.CmsResponseProtos;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.tencent.trpcprotocol.projecta.common.common_action_info.nano.CommonActionInfo;
import com.tencent.trpcprotocol.projecta.common.common_card.nano.AppCardConfig;
import com.tencent.trpcprotocol.projecta.common.youtube_video_info.nano.VideoInfo;

import java.util.ArrayList;
import java.util.HashMap;

public final class CmsItemEntity implements MultiItemEntity {
    public static final String[] styleNames = {"CMS", "topicCMS", "WebPage", "NativeWebPage", "AppDetail"};
    /**
     * Wall-clock milliseconds from System.currentTimeMillis at construction; both constructors set
     * it.
     */
    public final long createTime;
    /**
     * Items gathered from the rows merged under this title row; set only when at least one item
     * was gathered.
     */
    public ArrayList children;
    public VideoInfo videoInfo;
    public CommonActionInfo actionInfo;
    /**
     * Built by AppCardData.fromCmsItem when the first item carries vlDataInfo; the parser drops
     * the row if the card's data is empty.
     */
    public AppCardData cardData;
    public AppCardConfig cardConfig;
    /**
     * Type this title row switches to after merging, taken from the last merged row's type; zero
     * means nothing was merged under it.
     */
    public int displayType;
    public CmsResponseProtos.CmsList cmsList;
    /**
     * The parser gives type 3 a span of 4, type 13 a span of 3 and every other type 12.
     */
    public int spanSize;
    public int itemType;
    public CmsResponseProtos.TitleMoreInfo titleMore;
    /**
     * Set on rows folded into a preceding title row, which keeps them out of the parser's returned
     * list.
     */
    public boolean merged;
    public ArrayList extraItems;
    public static final class StyleTypeMap extends HashMap<String, Integer> {
    }
    /**
     * Built once at class initialization and read by CmsListParser, which looks up each row's
     * style name here.
     */
    public static final StyleTypeMap styleTypeMap;
    static {
        // maps CMS style names to adapter item types
        StyleTypeMap map = new StyleTypeMap();
        MapUtils.putPair(1, map, "topic_slide_banner", 2, "title_more");
        MapUtils.putPair(3, map, "app_box", 4, "banner");
        MapUtils.putPair(5, map, "app_rich_banner", 6, "slide_banner");
        MapUtils.putPair(7, map, "rich_text", 72, "notice_banner_desc");
        MapUtils.putPair(9, map, "category_list", 10, "app_list");
        MapUtils.putPair(11, map, "topic_list", 12, "app_top_list");
        MapUtils.putPair(23, map, "developer_top_list", 13, "app_box_four");
        MapUtils.putPair(14, map, "version_list", 17, "app_small_info");
        MapUtils.putPair(22, map, "app_box_four_slide", 24, "tag_list");
        MapUtils.putPair(25, map, "slide_banner_bg", 85, "new_slide_banner_bg");
        MapUtils.putPair(16, map, "pre_registration_list", 45, "pre_registration_list_v2");
        MapUtils.putPair(18, map, "pre_registration_box", 28, "user_list");
        MapUtils.putPair(29, map, "search_user_list", 35, "home_page_comment_banner");
        MapUtils.putPair(36, map, "home_page_comment_list", 37, "recommend_score_comment_banner");
        MapUtils.putPair(38, map, "recommend_score_comment_list", 39, "edit_recommend_home_page_banner");
        MapUtils.putPair(40, map, "user_recommend_home_page_banner", 41, "topic_home_page_banner");
        MapUtils.putPair(68, map, "single_banner", 42, "pre_register_home_page_list");
        MapUtils.putPair(46, map, "pre_register_single_banner", 47, "search_hashtag_list");
        MapUtils.putPair(48, map, "hashtag_list", 49, "comment_list_with_app");
        MapUtils.putPair(50, map, "comment_list", 51, "comment_list_with_topic");
        MapUtils.putPair(52, map, "comment_detail_list", 53, "comment_child_list");
        MapUtils.putPair(54, map, "comment_reply", 55, "comment_reply_with_topic");
        MapUtils.putPair(56, map, "comment_reply_with_app", 57, "comment_notify_detail");
        MapUtils.putPair(58, map, "comment_notify_list", 59, "comment_notify_reply_detail");
        MapUtils.putPair(60, map, "comment_notify_reply_list", 61, "comment_cool_container");
        MapUtils.putPair(62, map, "comment_cool_load_more", 73, "crawler_news_list");
        MapUtils.putPair(74, map, "editor_news_list", 63, "hot_hashtag_box");
        MapUtils.putPair(64, map, "hot_hashtag_list", 65, "last_seen");
        MapUtils.putPair(66, map, "history_hashtag_box", 67, "hot_hashtag_container");
        MapUtils.putPair(33, map, "category_item_install", 69, "notice_banner");
        MapUtils.putPair(70, map, "title", 71, "more");
        MapUtils.putPair(75, map, "editor_tube_list", 83, "vl");
        MapUtils.putPair(87, map, "exploration", 86, "mini_exploration");
        MapUtils.putPair(90, map, "app_top_list_no_divider", 91, "reviews_comment_list");
        // The explicit -1 matches what the parser uses for a style with no entry, so both count as
        // unknown.
        map.put("unknow", -1);
        styleTypeMap = map;
    }
    /**
     * Leaves spanSize at its default of zero; CmsListParser sets the span itself after calling
     * this.
     */
    public CmsItemEntity(final int itemType) {
        this.createTime = System.currentTimeMillis();
        this.itemType = itemType;
    }
    public final CmsResponseProtos.CmsList getCmsList() {
        return this.cmsList;
    }
    /**
     * The second argument is ignored; this form differs only by setting a span of 12.
     */
    public CmsItemEntity(final int itemType, final int unused) {
        this.createTime = System.currentTimeMillis();
        this.itemType = itemType;
        this.spanSize = 12;
    }
    @Override
    public final int getItemType() {
        return this.itemType;
    }
}
