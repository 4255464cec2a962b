/*
 * Kotlin Function0 factory whose type field selects what each invoke call builds new. Type 0 gives
 * a Gson that maps camelCase fields to lower_case_with_underscores keys, such as pageTitle to
 * page_title. Any other value gives a coupon tab adapter built on the tab item layout.
 */
package com.brilatia.aegon.main.launcher;

import com.brilatia.aegon.coupon.view.TabLayoutRecyclerViewAdapter;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;

import kotlin.jvm.functions.Function0;

public final class LauncherFactory implements Function0 {

    public final int type;

    public LauncherFactory(int type) {
        this.type = type;
    }

    public final Object invoke() {
        switch (type) {
            case 0:
                return new GsonBuilder().setFieldNamingStrategy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();
            default:
                return new TabLayoutRecyclerViewAdapter(com.zendedex.community.R.layout.item_coupon_view_page_tab);
        }
    }
}
