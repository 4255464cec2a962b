/*
 * Lists the reasons a page fetch can happen; only the init, no-data and error fetches show the
 * refresh loading indicator.
 */
package com.community.main.me

enum class FetchType(val needShowRefreshLoading: Boolean) {
    FETCH_BY_INIT(true),
    FETCH_NO_DATA(true),
    FETCH_ERROR(true),
    FETCH_BY_LOGIN_CHANGE(false),
    FETCH_BY_VIEW_APPEAR(false),
    FETCH_BY_NEW_DAY(false),
    FETCH_BY_CARD_SIGN_IN(false),
    FETCH_BY_CARD_CHALLENGE(false),
    FETCH_BY_REDEEM(false),
    REFRESH_ME_PAGE_PART(false),
    REFRESH_ME_PAGE_PART_MORE(false);

    companion object {
    }
}
