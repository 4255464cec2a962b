package app.card.grid;

import android.view.View;

import com.brilatia.proto.nano.TagDetailInfoProtos;

import app.card5.BaseAppCard;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

/**
 * Kotlin four-argument callback; only the view and tag info are used, and it always returns Unit.
 */
public final class TagClickHandler implements Function4 {
    public final TopAppPagerAdapter.TopAppAdapter adapter;

    public TagClickHandler(TopAppPagerAdapter.TopAppAdapter topAppAdapter) {
        this.adapter = topAppAdapter;
    }

    @Override // kotlin.jvm.functions.Function4
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        View view = (View) obj;
        TagDetailInfoProtos.TagDetailInfo info = (TagDetailInfoProtos.TagDetailInfo) obj2;
        BaseAppCard appCard = this.adapter.this$0.appCard;
        // No-op when the outer adapter has no card.
        if (appCard != null) {
            appCard.onTagClick(view, info);
        }
        return Unit.INSTANCE;
    }
}
