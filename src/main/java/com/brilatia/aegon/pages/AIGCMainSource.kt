package com.brilatia.aegon.pages

/**
 * Where the AIGC page was opened from: the bottom tab, or the store feed's AIGC entry card (which
 * passes "ENTER_CARD" under "AIGC_mian_source").
 */
enum class AIGCMainSource { BOTTOM_TAB, ENTER_CARD }
