/*
 * Value type for one slug tab: label, selection flag and two icon strings.
 */
package com.community.card.TopUpEntryCard

data class SlugData(
    val slug: String,
    val tagName: String,
    val isCurrentSlug: Boolean,
    val selectedIcon: String,
    val unSelectedIcon: String
)
