/*
 * Lazily supplies one of two values chosen by selector. Selector 0 gives an item width for the
 * mini-game grid. Any other selector builds an on-sales adapter with an empty list, wired to the
 * card's tag clicks. Source and container are cast according to the selector, so a mismatched pair
 * throws ClassCastException.
 */
package app.view.lazy;

import android.content.Context;
import android.view.ViewGroup;

import com.brilatia.aegon.app.newcard.impl.OnSalesCard;
import com.brilatia.aegon.app.newcard.impl.adpter.OnSalesAdapter;
import com.brilatia.aegon.minigames.widget.MiniGameGridView;
import com.brilatia.aegon.utils.AttrUtils;

import java.util.ArrayList;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

public final class AdapterSupplier implements Function0 {
    public final int selector;
    public final Object source;
    public final ViewGroup container;

    public AdapterSupplier( int selector, ViewGroup container, Object source) {
        this.selector = selector;
        this.source = source;
        this.container = container;
    }

    @Override
    public final Object invoke( ) {
        switch (selector) {
            case 0:
                Lazy lazy = ((MiniGameGridView.GridItemSpanLookup) source).itemWidthLazy;
                Object value = lazy.getValue();
                // Subtracts 3 dp from each side. Example: a lazy width of 120 px at 2 px per dp
                // gives 120 - 6 * 2 = 108.
                return ((Number) value).intValue()
                        - AttrUtils.contextDpToPx(((MiniGameGridView) container).getContext(), 3.0F) * 2;
            default:
                ArrayList arrayList = new ArrayList();
                OnSalesAdapter adapter = new OnSalesAdapter((Context) source, arrayList);
                // The handler refers to the card's onTagClick method, which takes a view, a tag
                // detail and two ints. Setting it on the adapter sends tag clicks to the card.
                OnSalesCard.TagClickHandler tagClickReference =
                        new OnSalesCard.TagClickHandler(
                                4,
                                (OnSalesCard) container,
                                OnSalesCard.class,
                                "onTagClick",
                                "onTagClick(Landroid/view/View;Lcom/brilatia/proto/nano/TagDetailInfoProtos$TagDetailInfo;II)V",
                                0);
                adapter.setTagClickListener(tagClickReference);
                return adapter;
        }
    }
}
