package com.community.card.BrawlStartCard

/**
 * Where the Brawl Stars change-tag dialog was opened from; [other] when no tab of the card names
 * it.
 */
enum class SourceTab {
    other
}
