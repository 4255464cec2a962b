package com.brilatia.aegon.statistics.datong

/**
 * How a download was started; its ordinal is the "fast_download_type" / active_type value that
 * links and reports carry (the same three start modes as AppClientEvent's MICRO_DOWNLOAD_*, after
 * the plain one).
 */
object ActiveTypeEnum {
    /** Page id -> page name of the screens whose id and name are fixed (their getPageId/getPageName). */
    @JvmField
    val pageNameById: Map<Long, String> = mapOf(
        6008L to "page_detail_new1",
        6018L to "page_captcha",
        6028L to "page_store_ranking_topic_jump",
        6082L to "page_login",
        6120L to "page_pre_register",
        6174L to "page_garbage_cleaning_more10",
        6175L to "page_garbage_cleaning_more2",
        6177L to "page_garbage_cleaning_more4",
        6183L to "page_large_file_more2",
        6199L to "page_video_img_cleaning",
        6200L to "page_video_img_cleaning",
    )

    /** A previous screen's tag (its page id, as preActivityTagName carries it) -> its page name. */
    @JvmField
    val pageNameByTag: Map<Long, String> = pageNameById

    /** Page ids of the event ids that name a fixed page. */
    @JvmField
    val tagIdByName: Map<String, Long> = mapOf(
        "top_tops" to 6005L,
        "top_categories" to 6006L,
        "top_square" to 6105L,
    )

    /** The page names whose scene and page views are reported. */
    @JvmField
    val validPageNames: Set<String> = pageNameById.values.toSet() + setOf(
        "page_more",
        "page_vedio_list",
        "mvp_version_page_vedio_list",
        "page_hot_apps_not_in_google_play",
    )

    enum class ActiveType {
        ACTIVE_TYPE_NORMAL,
        ACTIVE_TYPE_FAST_DOWNLOAD,
        ACTIVE_TYPE_H5_FAST_DOWNLOAD,
        ACTIVE_TYPE_H5_NORMAL_DOWNLOAD,
    }
}
