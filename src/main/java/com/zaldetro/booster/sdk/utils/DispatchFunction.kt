package com.zaldetro.booster.sdk.utils

import android.net.LinkAddress
import android.view.View
import app.cleanfile.CardItemAdapter.ExpandableBase
import app.cleanfile.CardItemAdapter.ExpandableItem
import duplicate.detail.GridVideoHolder

/**
 * Yields "" when hostAddress is null, so callers never receive null.
 */
internal fun LinkAddress.hostAddressOrEmpty(): String = address.hostAddress ?: ""

// True when the item group has at most one file still present on disk.
internal fun <T : ExpandableBase> T.isEmpty(): Boolean = when (this) {
    is ExpandableItem -> this.items.count { it.file.exists() } <= 1
    else -> false
}

internal fun createGridVideoHolder(itemView: View): GridVideoHolder = GridVideoHolder(itemView)
