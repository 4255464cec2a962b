/*
 * Kotlin no-argument function whose kind picks what it does: kind 0 reports through AppLogger and
 * returns null.
 */
package com.brilatia.aegon.aigc;

import com.brilatia.aegon.utils.AppLogger;
import com.brilatia.aegon.coupon.view.TabLayoutRecyclerViewAdapter;

import kotlin.jvm.functions.Function0;

public final class TabLayoutFunction implements Function0 {
    public final int kind;

    public TabLayoutFunction(int kind) {
        this.kind = kind;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                AppLogger.report();
                return null;
            // Any kind other than 0 returns a new TabLayoutRecyclerViewAdapter built with the
            // wallet page tab item layout.
            default:
                return new TabLayoutRecyclerViewAdapter(com.zendedex.community.R.layout.item_wallet_view_page_tab);
        }
    }
}
