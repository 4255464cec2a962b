/*
 * A single callback object serving four interfaces, each of which casts the shared target to a
 * different type. The target is an app detail fragment for tag updates, a user list fragment for
 * clearing its data, a Kotlin Function0 for completion, or a String to make bold inside
 * transformed text. An instance works only through the interface that matches its target, because
 * any other method fails its cast with ClassCastException.
 */
package com.brilatia.aegon.cms.adapter;

import android.graphics.Typeface;
import android.text.style.StyleSpan;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;

import com.brilatia.aegon.app.event.AppTagStatusEvent;
import com.brilatia.aegon.pages.AppDetailFFragment;
import com.brilatia.aegon.pages.UserInfoListFragment;
import com.brilatia.aegon.utils.OnCompleteCallback;
import com.brilatia.aegon.widgets.MultiTypeRecyclerView;
import com.brilatia.aegon.widgets.textview.ExpressionTextView;
import com.brilatia.proto.nano.AppDetailInfoProtos;

import logging.Logger2;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;

public final class CompositeCallback implements ExpressionTextView.TextTransformer, AppTagStatusEvent.TagStatusListener,
        MultiTypeRecyclerView.OperationDataListener, OnCompleteCallback {

    public final Object target;

    public CompositeCallback(Object target) {
        this.target = target;
    }

    @Override
    public void onTagStatus(AppDetailInfoProtos.AppDetailInfo tempAppInfo) {
        AppDetailFFragment appDetailFFragment = (AppDetailFFragment) target;
        // The new info replaces the fragment's copy only when both are non-null and share a
        // package name, so updates for other apps are ignored.
        if (appDetailFFragment.appDetailInfo != null && tempAppInfo != null && TextUtils.equals(appDetailFFragment.appDetailInfo.packageName, tempAppInfo.packageName)) {
            appDetailFFragment.appDetailInfo = tempAppInfo;
            appDetailFFragment.setupTags();
        }
    }

    @Override
    public void onOperation() {
        ((UserInfoListFragment) target).adapter.setNewData(new ArrayList<>());
    }

    @Override
    public void onComplete() {
        Function0 function0 = (Function0) target;
        if (function0 != null) {
            function0.invoke();
        }
    }

    @Override
    public void transform(Spanned source, SpannableStringBuilder spannableStringBuilder) {
        Logger2 logger = MultipleItemCMSAdapter.TAG;
        // indexOf finds only the first occurrence. For source "Hello world" and target "world",
        // start is 6 and the bold span covers 6 to 11.
        int start = source.toString().indexOf((String) target);
        if (start != -1) {
            StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed at either edge of the span from becoming
            // bold.
            spannableStringBuilder.setSpan(styleSpan, start, start + ((String) target).length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
