/*
 * RecyclerView adapter that shows a list of AIGC roles from roles, each with a name and an icon.
 * Rows whose role has status 1 show a generating placeholder and a progress text. Their holders
 * are kept in progressViews, and RoleProgressRefresher stays posted on MainHandler's handler while
 * that list is non-empty: bind and attach start it, and detach and recycle cancel it. Other
 * statuses load the role's logo. Clicking an icon moves selectedPosition through
 * RoleItemClickListener, and other classes replace roles or change statuses and then notify the
 * adapter.
 */
package com.brilatia.aegon.aigc;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.brilatia.aegon.pages.AIGCMainFragment;
import com.zendedex.community.R;
import com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano.Role;

import drawables.DrawableUtils;
import com.bumptech.glide.Glide;
import app.image.ImageLoader;
import app.image.ColorFilterTransformation;
import interpolator.InterpolatorUtils;
import app.handler.MainHandler;
import tracking.ClickTracker;

import java.util.ArrayList;

public final class RoleAdapter extends RecyclerView.Adapter {
    public LayoutInflater inflater;
    public AIGCMainFragment fragment;
    /**
     * Must be non-null before layout, since getItemCount reads its size; RoleListRefreshReceiver
     * replaces it as a whole and RoleStatusUpdateTask removes from it.
     */
    public ArrayList<Role> roles;
    public View emptyView;
    /**
     * Position whose icon is drawn as selected; bind compares it with each row's position.
     */
    public int selectedPosition;
    /**
     * Holders bound while their role had status 1; while this list is empty the refresh loop
     * should not be pending.
     */
    public ArrayList<RoleViewHolder> progressViews = new ArrayList<>();
    public RoleProgressRefresher progressRunnable = new RoleProgressRefresher(this);

    /**
     * Sets one holder's progress text from its role's createTime and estimateTime; it is called on
     * bind and on every tick of RoleProgressRefresher.
     */
    public final void updateProgressText(RoleViewHolder roleViewHolder) {
        AIGCMainFragment fragment = this.fragment;
        if (fragment.isDetached() || fragment.getContext() == null) {
            return;
        }
        ArrayList<Role> arrayList = this.roles;
        if (arrayList == null || arrayList.isEmpty()) {
            return;
        }
        // The bounds check skips holders whose binding position is NO_POSITION (-1) or past the
        // end of a list that has since shrunk.
        if (roleViewHolder.getBindingAdapterPosition() >= 0 && roleViewHolder.getBindingAdapterPosition() < arrayList.size()) {
            Role role = arrayList.get(roleViewHolder.getBindingAdapterPosition());
            // Each item keeps its own interpolator in the view tag
            Interpolator progressInterpolator;
            // The interpolator stays with the item view, so the curve stays the same from tick to
            // tick, and a recycled view keeps it for the next role it shows.
            if (roleViewHolder.itemView.getTag() instanceof Interpolator) {
                progressInterpolator = (Interpolator) roleViewHolder.itemView.getTag();
            } else {
                progressInterpolator = InterpolatorUtils.createRandomInterpolator();
                roleViewHolder.itemView.setTag(progressInterpolator);
            }
            roleViewHolder.progressView.setText(fragment.getString(
                R.string.aigc_generating_role_avatar_progress,
                String.valueOf(InterpolatorUtils.computeProgress(role.createTime, role.estimateTime, progressInterpolator))
            ));
        }
    }

    public final int getItemCount() {
        return this.roles.size();
    }

    public final int getItemViewType(int itemViewType) {
        return 1;
    }

    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        final RoleViewHolder roleViewHolder = (RoleViewHolder) viewHolder;

        if (this.selectedPosition == i) {
            roleViewHolder.iconView.setSelected(true);
        } else {
            roleViewHolder.iconView.setSelected(false);
        }
        // Without a context, only the selection state and the click tracking below are updated,
        // and the row keeps its previous content.
        Context context = this.fragment.getContext();
        if (context != null) {
            Role role = this.roles.get(i);
            roleViewHolder.itemView.setVisibility(View.VISIBLE);
            roleViewHolder.messageView.setText(role.name);
            View view = roleViewHolder.progressView;
            ImageView imageView = roleViewHolder.iconView;
            if (role.status == 1) {
                Drawable drawable = DrawableUtils.getDrawable(context, R.drawable.ic_aigc_generating_role_avatar);
                // The generating icon is loaded through Glide with a black_30 color filter, and
                // the same drawable is the error image if the load fails.
                Glide.with(context).load(drawable).error(drawable)
                    .transform(new ColorFilterTransformation(context.getResources().getColor(R.color.black_30)))
                    .listener(new AvatarLoadListener()).into(imageView);
                view.setVisibility(View.VISIBLE);
                // The emptiness check comes before the add, so the loop is posted only when the
                // first progress holder arrives.
                if (this.progressViews.isEmpty()) {
                    MainHandler.getHandler().post(this.progressRunnable);
                }
                // Updating now shows the text at once, without waiting for the first 200 ms tick.
                updateProgressText(roleViewHolder);
                this.progressViews.add(roleViewHolder);
            } else {
                Drawable drawable2 = DrawableUtils.getDrawable(context, R.drawable.ic_aigc_generating_role_avatar);
                view.setVisibility(View.GONE);
                Glide.with(context)
                    .load(role.logo).placeholder(drawable2).error(drawable2).apply(ImageLoader.baseRequestOptions()).into(imageView);
                // A holder rebound to a role with another status leaves the progress list, and the
                // loop is cancelled when no holders remain.
                this.progressViews.remove(roleViewHolder);
                if (this.progressViews.isEmpty()) {
                    MainHandler.getHandler().removeCallbacks(this.progressRunnable);
                }
            }
            // The click listener reads the holder's current position at click time.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = roleViewHolder.getBindingAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        new RoleItemClickListener(RoleAdapter.this, position).onClick(v);
                    }
                }
            });
        }
        String tag = ClickTracker.TAG;
        ClickTracker.ClickTrackerHolder.instance.trackBind(roleViewHolder, i, getItemId(i));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RoleViewHolder headerViewHolder;

        // viewType 0 inflates the header layout into a HeaderViewHolder; every other type,
        // including the 1 that getItemViewType returns, uses the role item layout.
        if (viewType == 0) {
            headerViewHolder = new HeaderViewHolder(this.inflater.inflate(R.layout.own_model_header_view, parent, false));
            ImageView imageView = (ImageView) headerViewHolder.itemView.findViewById(R.id.header_text);
        } else {
            headerViewHolder = new RoleViewHolder(this.inflater.inflate(R.layout.own_model_item, parent, false));
        }
        return headerViewHolder;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onViewAttachedToWindow(RecyclerView.ViewHolder viewHolder) {
        super.onViewAttachedToWindow((RoleViewHolder) viewHolder);
        // Removing before posting means that repeated attaches do not stack extra pending runs of
        // the loop.
        MainHandler.getHandler().removeCallbacks(this.progressRunnable);
        if (this.progressViews.isEmpty()) {
            return;
        }
        MainHandler.getHandler().post(this.progressRunnable);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onViewDetachedFromWindow(RecyclerView.ViewHolder viewHolder) {
        super.onViewDetachedFromWindow((RoleViewHolder) viewHolder);
        // The loop stops when no other progress holder stays attached; the next attach restarts
        // it if progress holders remain.
        for (RoleViewHolder holder : this.progressViews) {
            if (holder != viewHolder && holder.itemView.isAttachedToWindow()) {
                return;
            }
        }
        MainHandler.getHandler().removeCallbacks(this.progressRunnable);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
        RoleViewHolder roleViewHolder = (RoleViewHolder) viewHolder;
        super.onViewRecycled(roleViewHolder);
        // A recycled holder no longer shows a progress row; if it was the last one, the loop is
        // cancelled.
        this.progressViews.remove(roleViewHolder);
        if (this.progressViews.isEmpty()) {
            MainHandler.getHandler().removeCallbacks(this.progressRunnable);
        }
    }
}
