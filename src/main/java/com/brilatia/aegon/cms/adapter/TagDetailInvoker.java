/*
 * A three-argument Kotlin callback that opens the tag detail page for the tag passed as its second
 * argument, using the adapter's context.
 */
package com.brilatia.aegon.cms.adapter;

import android.view.View;

import com.brilatia.aegon.utils.AppNavigator;
import com.brilatia.proto.nano.TagDetailInfoProtos;

import logging.Logger2;

import kotlin.jvm.functions.Function3;

public final class TagDetailInvoker implements Function3 {
    public final MultipleItemCMSAdapter adapter;

    public TagDetailInvoker(MultipleItemCMSAdapter multipleItemCMSAdapter) {
        this.adapter = multipleItemCMSAdapter;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        View view = (View) obj;
        TagDetailInfoProtos.TagDetailInfo tagDetailInfo = (TagDetailInfoProtos.TagDetailInfo) obj2;
        Integer position = (Integer) obj3;
        MultipleItemCMSAdapter adapter = this.adapter;
        if (tagDetailInfo != null) {
            AppNavigator.openTagDetail(adapter.context, tagDetailInfo);
        } else {
            Logger2 logger = MultipleItemCMSAdapter.logger;
        }
        return null;
    }
}
