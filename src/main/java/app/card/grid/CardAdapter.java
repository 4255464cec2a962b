/*
 * Feeds a RecyclerView from a RankingCardView: the count and items come from the card's items
 * list, and binding is delegated to the card's bindItem. Each bind also sends an exposure report
 * and notifies the click tracker. The card's title and row count are shared state that binding can
 * rewrite and later reports read.
 */
package app.card.grid;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.brilatia.aegon.app.newcard.model.AppCardData;
import com.brilatia.aegon.statistics.datong.DTReportUtils;
import com.zendedex.community.R;

import app.cms.CmsItemEntity;
import tracking.ClickTracker;

public final class CardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final RankingCardView cardView;

    public CardAdapter(RankingCardView rankingCardView) {
        this.cardView = rankingCardView;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.cardView.items.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, @SuppressLint({"RecyclerView"}) int i) {
        RankingCardView cardView = this.cardView;
        RankingCardView.RankingViewHolder rankingViewHolder = (RankingCardView.RankingViewHolder) viewHolder;
        // A failing bind is printed and swallowed, so the report and tracker calls below still run
        // for this position.
        try {
            cardView.bindItem(rankingViewHolder, i);
        } catch (Throwable th) {
            th.printStackTrace();
        }
        AppCardData cardData = ((CmsItemEntity) cardView.items.get(i)).cardData;
        // A cms_category item sets the card's title to category_ranking and its row count to 1235
        // for this report and every later one, not just for this item.
        if (cardData != null && "cms_category".equals(cardData.getType())) {
            cardView.cardTitle = "category_ranking";
            cardView.rowCount = 1235;
        }
        // The index is passed one-based, so position 0 is reported as 1.
        DTReportUtils.reportCardItemDetail(rankingViewHolder.iconContainer, cardView.rowCount, cardView.cardTitle, viewHolder.getBindingAdapterPosition(), i + 1, Boolean.TRUE, "", "", 0);
        String tag = ClickTracker.TAG;
        ClickTracker.Holder.INSTANCE.onItemBound(viewHolder, i, getItemId(i));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = ViewInflater.inflate(viewGroup, R.layout.area_ranking_card_item, viewGroup, false);
        return new RankingCardView.RankingViewHolder(inflate);
    }
}
