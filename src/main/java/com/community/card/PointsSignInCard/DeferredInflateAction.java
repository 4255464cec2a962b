/*
 * Deferred action whose work depends on type, with first and second holding arguments whose
 * expected classes change with it.
 */
package com.community.card.PointsSignInCard;

import android.content.Context;
import android.view.LayoutInflater;

import com.vk.id.VKID;
import com.vk.id.internal.di.VKIDDeps;

import kotlin.jvm.functions.Function0;

// Shared deferred action; type 0 inflates the item layout, any other type builds the VKID value.
public final class DeferredInflateAction implements Function0 {
    public final Object first;
    public final Object second;
    public final int type;

    public DeferredInflateAction(int type, Object first, Object second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        switch (type) {
            // For type 0, first must be a Context and second a PointsItemView. Inflating with
            // attachToRoot set to true adds the layout from getLayoutId to that view and returns
            // the view itself, not the new child.
            case 0: {
                Context ctx = (Context) this.first;
                LayoutInflater inflater = LayoutInflater.from(ctx);
                PointsItemView pointsItemView = (PointsItemView) second;
                int layoutId = pointsItemView.getLayoutId();
                return inflater.inflate(layoutId, pointsItemView, true);
            }
            // Every other type requires first to be a VKIDDeps and second a VKID, and the result
            // of VKID.c is returned as is. A mismatched argument throws ClassCastException.
            default: {
                return VKID.c((VKIDDeps) first, (VKID) second);
            }
        }
    }
}
