/*
 * Passes a tag click from the top-app adapter to the pager's app card and drops the two Integer
 * arguments. When the pager has no app card the click is ignored; Unit is returned either way.
 */
package app.card.grid;

import android.view.View;

import com.brilatia.proto.nano.TagDetailInfoProtos;

import app.card5.BaseAppCard;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

public final class TagClickHandler implements Function4<View, TagDetailInfoProtos.TagDetailInfo, Integer, Integer, Unit> {
    public final TopAppPagerAdapter.TopAppAdapter adapter;

    public TagClickHandler(TopAppPagerAdapter.TopAppAdapter topAppAdapter) {
        this.adapter = topAppAdapter;
    }

    @Override // kotlin.jvm.functions.Function4
    public final Unit invoke(View obj, TagDetailInfoProtos.TagDetailInfo obj2, Integer obj3, Integer obj4) {
        View view = obj;
        TagDetailInfoProtos.TagDetailInfo info = obj2;
        // The card is looked up through the adapter's pager on every click, so a card set later is
        // still reached.
        BaseAppCard appCard = this.adapter.getPagerAdapter().getAppCard();
        if (appCard != null) {
            appCard.onTagClick(view, info);
        }
        return Unit.INSTANCE;
    }
}
