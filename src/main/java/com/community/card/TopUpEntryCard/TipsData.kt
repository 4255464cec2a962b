/*
 * Holds one tag entry: a picture URL and its text.
 */
package com.community.card.TopUpEntryCard

data class TipsData(
    val imageUrl: String,
    val tips: String,
)
