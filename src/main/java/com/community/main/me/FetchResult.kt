package com.community.main.me

/**
 * The outcome of refreshing one view-page tab (ParamsHolder.refreshViewPageDataThen).
 */
enum class FetchResult {
    SUCCESS,
    EMPTY
}
