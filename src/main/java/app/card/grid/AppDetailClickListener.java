/*
 * Forwards a click on a pre-register pager item to the app card. It passes the holder's item view
 * rather than the clicked view, together with the app info and position captured when the listener
 * was made.
 */
package app.card.grid;

import android.view.View;

import com.brilatia.proto.nano.AppDetailInfoProtos;

import app.card5.BaseAppCard;
import tracking.ClickTracker;

public final class AppDetailClickListener implements View.OnClickListener {
    public final TopPagerAdapter.PreRegisterViewHolder holder;
    public final BaseAppCard appCard;
    public final AppDetailInfoProtos.AppDetailInfo appDetailInfo;
    /**
     * Captured at construction and not read again on click, so it is the slot the item had when it
     * was bound.
     */
    public final int position;

    public AppDetailClickListener(TopPagerAdapter.PreRegisterViewHolder holder, BaseAppCard appCard, AppDetailInfoProtos.AppDetailInfo appDetailInfo, int position) {
        this.holder = holder;
        this.appCard = appCard;
        this.appDetailInfo = appDetailInfo;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        String tag = ClickTracker.TAG;
        ClickTracker tracker = ClickTracker.Holder.INSTANCE;
        // Tracker calls bracket the card callback; if onAppItemClick throws, afterClick is not
        // reached.
        tracker.beforeClick(view);
        View itemView = this.holder.itemView;
        AppDetailInfoProtos.AppDetailInfo info = this.appDetailInfo;
        int position = this.position;
        this.appCard.onAppItemClick(itemView, info, position);
        tracker.afterClick(view);
    }
}
