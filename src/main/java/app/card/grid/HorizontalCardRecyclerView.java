/*
 * Horizontal card strip. The constructor sets a horizontal layout manager that recycles children
 * on detach, turns off item animations, marks the size as fixed, applies the theme's light window
 * background, and installs an adapter tied to the app card found from this view. On every attach
 * the adapter is told that the whole data set changed, so all rows are rebound.
 */
package app.card.grid;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brilatia.aegon.utils.AttrUtils;
import com.zendedex.community.R;

import app.card.adapter.SingleHorizontalAdapter2;
import app.card5.BaseAppCard;

public final class HorizontalCardRecyclerView extends RecyclerView {
    public final NoScrollLayoutManager manager;
    public SingleHorizontalAdapter2 cardAdapter;

    public HorizontalCardRecyclerView(Context context) {
        super(context, null);
        getContext();
        this.manager = new NoScrollLayoutManager(getContext());
        this.manager.setOrientation(RecyclerView.HORIZONTAL);
        LinearLayoutManager layoutManager = this.manager;
        layoutManager.setRecycleChildrenOnDetach(true);
        setLayoutManager(layoutManager);
        setItemAnimator(null);
        setHasFixedSize(true);
        setBackgroundColor(AttrUtils.getThemeColor(R.attr.window_light_background, getContext()));
        Context context2 = getContext();
        BaseAppCard appCard = BaseAppCard.CardFactory.findCard(this);
        // This goes through the SingleHorizontalAdapter2 overload below, which keeps the field and
        // the RecyclerView's adapter the same object.
        setAdapter(this.cardAdapter = new SingleHorizontalAdapter2(context2, appCard));
    }

    @Override // androidx.recyclerview.widget.RecyclerView
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.cardAdapter.notifyDataSetChanged();
    }

    public void setAdapter(SingleHorizontalAdapter2 singleHorizontalAdapter) {
        this.cardAdapter = singleHorizontalAdapter;
        super.setAdapter(singleHorizontalAdapter);
    }
}
