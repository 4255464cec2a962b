/*
 * Resolves one of nine views or values from a source object whose expected type depends on the
 * index set at construction, returning the result through Kotlin's Function0 so it can be produced
 * on demand. Each case casts the source to a different activity, view or holder type, so pairing
 * an index with the wrong kind of source throws ClassCastException when invoked.
 */
package com.brilatia.aegon.app.newcard.impl;

import android.content.Context;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.playinggames.AppListItemCard;

import com.brilatia.aegon.person.activity.MeInfoActivityV2;
import com.brilatia.aegon.person.activity.debug.CleanDebugSettingActivity;
import com.brilatia.aegon.widgets.textview.RoundFrameLayout;
import com.brilatia.clean.activity.DuplicateImageCleanFileListActivity;
import com.zendedex.community.R;
import com.community.common.views.CmtyUserMyPointsInfoView;
import com.community.common.views.TelegramInstallGuideView;
import com.community.common.views.dialog.CountrySelectDialog;

import kotlin.UIntArray;
import kotlin.jvm.functions.Function0;

public final class ContextViewFinder implements Function0 {
    public final int index;
    public final Object source;

    public ContextViewFinder(Object source, int index) {
        this.index = index;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                // Index 0 does no lookup: it creates a new TextView, using the source as its
                // Context.
                return new TextView((Context) this.source);
            case 1:
                // Cases 1 to 6 each return a child view found by id inside the cast source.
                return ((MeInfoActivityV2) this.source).findViewById(R.id.btnLogout);
            case 2:
                return (EditText) ((CleanDebugSettingActivity) this.source).findViewById(R.id.batteryPercentEt);
            case 3:
                return (RoundFrameLayout) ((DuplicateImageCleanFileListActivity) this.source)
                        .findViewById(R.id.garbage_clean_layout);
            case 4:
                return (TextView) ((TelegramInstallGuideView) this.source)
                        .findViewById(R.id.telegram_guide_desc);
            case 5:
                return (TextView) ((CmtyUserMyPointsInfoView) this.source)
                        .findViewById(R.id.me_my_coupon_count);
            case 6:
                // The lookup runs on the holder's rootView field, not on the holder itself.
                return (ImageView) ((CountrySelectDialog.CountrySpinnerPopup.CountryViewHolder) this.source).rootView
                        .findViewById(R.id.check_icon);
            case 7:
                // Source must be an int array. The result is an iterator over its values.
                return kotlin.jvm.internal.ArrayIteratorsKt.iterator((int[]) this.source);
            default:
                // Indices 8 and above, and any negative index, all reach this case.
                return AppListItemCard.resolveView((AppListItemCard) this.source);
        }
    }
}
