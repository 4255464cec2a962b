/*
 * Enumerates where a search was started from; each constant carries the string code that getValue
 * returns, and SUG_SEARCH's code is "tips_search" rather than its name in lower case.
 */
package app.search

enum class SearchSource(private val value:String ) {
    UNKNOWN(""),// 无来源
    HOT_SEARCH("hot_search"),// 热搜词
    HISTORY_SEARCH("history_search"),// 历史搜索
    ACTIVE_SEARCH("active_search"),// 用户手动输入进行搜索
    TIPS_APP_SEARCH("tips_app_search"),// 搜索联想app名称
    TIPS_KEYWORD_SEARCH("tips_keyword_search"),// 搜索联想关键词
    AUTO_APP_SEARCH("auto_app_search"),
    RELATED_SEARCH_NO_RESULT("related_search_no_result"),
    HOT_SEARCH_NO_RESULT("hot_search_no_result"),
    DEFAULT_SEARCH("default_search"),
    SUG_SEARCH("tips_search"),
    PUSH_SEARCH_1("push_search_1"),
    PUSH_SEARCH_2("push_search_2"),
    PUSH_SEARCH_3("push_search_3"),
    PUSH_SEARCH_4("push_search_4");

    fun getValue() = value
}
