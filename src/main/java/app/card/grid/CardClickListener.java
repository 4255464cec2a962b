/*
 * Handles a click on a ranking card's more entry. When the card's CMS item has an open config, it
 * tells the app card about the more click, makes sure the config carries a morePageScene event
 * value, and navigates with that config. Otherwise only the click tracker is notified.
 */
package app.card.grid;

import android.view.View;

import com.brilatia.aegon.app.newcard.model.AppCardData;
import com.brilatia.aegon.utils.AppNavigator;
import com.brilatia.proto.nano.OpenConfigProtos;

import java.util.HashMap;

import app.card5.BaseAppCard;
import tracking.ClickTracker;

public final class CardClickListener implements View.OnClickListener {
    public final RankingCardView cardView;
    public final AppCardData cardData;

    public CardClickListener(RankingCardView cardView, AppCardData cardData) {
        this.cardView = cardView;
        this.cardData = cardData;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        RankingCardView cardView = this.cardView;
        String tag = ClickTracker.TAG;
        ClickTracker tracker = ClickTracker.Holder.INSTANCE;
        tracker.beforeClick(view);
        AppCardData cardData = this.cardData;
        if (cardData.getCmsItem() != null && cardData.getCmsItem().openConfig != null) {
            BaseAppCard appCard = cardView.getAppCard();
            if (appCard != null) {
                appCard.onMoreClick(null, null);
            }
            OpenConfigProtos.OpenConfig openConfig = cardData.getCmsItem().openConfig;
            // The map is created on the config object itself, so the default scene added below
            // stays there for later clicks.
            if (openConfig.eventInfoV2 == null) {
                openConfig.eventInfoV2 = new HashMap<>();
            }
            // An existing morePageScene is kept; only a missing one is set to the string "6131".
            if (!openConfig.eventInfoV2.containsKey("morePageScene")) {
                openConfig.eventInfoV2.put("morePageScene", String.valueOf(6131L));
            }
            AppNavigator.openWithOpenConfig(cardView.getContext(), openConfig, null);
        }
        tracker.afterClick(view);
    }
}
