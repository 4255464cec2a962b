package com.community.main.mygame

/**
 * How the My Game body cards were fetched: the first load of the page (INIT_FETCH) or a switch of
 * the selected game in the playing-games card (SLIDE_FETCH). Stored on each card under
 * "refresh_type".
 */
enum class SolteZoRefreshType {
    INIT_FETCH,
    SLIDE_FETCH
}
