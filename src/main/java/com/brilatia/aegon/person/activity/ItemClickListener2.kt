package com.brilatia.aegon.person.activity

import app.share.ShareItem

/**
 * The share panel's filter (ShareItem.listener): app targets whose package is listed and built-in
 * actions whose other-type id is listed (1 copy, 2 more) are left out of the panel.
 */
class ItemClickListener2(
    @JvmField val excludedPackageNames: List<String> = emptyList(),
    @JvmField val excludedOtherTypes: List<Int> = emptyList(),
) : ShareItem.ShareListener
