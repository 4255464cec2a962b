/*
 * Auto-plays Youtube items in a RecyclerView that uses a LinearLayoutManager. While Wi-Fi is
 * connected, onScrolled stores the first and last visible adapter positions. When dy is zero, it
 * also posts a DeferredTask that calls playVisibleYoutube after 2 seconds, but only if the top
 * activity is then a CommonActivity. onScrollStateChanged calls playVisibleYoutube directly once
 * scrolling is idle. playVisibleYoutube works only from the stored positions: it picks the first
 * item whose player frame is fully shown, pauses a different playing item, and starts the chosen
 * one.
 */
package app.listeners;

import android.graphics.Rect;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.globals.AppBootstrap;

import com.brilatia.aegon.cms.viewholder.CmsYoutubeViewHolder;
import com.brilatia.aegon.utils.NetworkUtils;
import com.zendedex.community.R;
import com.chad.library.adapter.base.BaseViewHolder;
import com.community.application.CommunityApplicationLike;

public final class YoutubeScrollListener extends RecyclerView.OnScrollListener {
    public final Handler handler;
    public int firstVisiblePosition = 0;
    public int lastVisiblePosition = 0;

    public YoutubeScrollListener() {
        // new Handler() binds to the constructing thread's Looper, so this listener must be
        // created on a thread that has one, such as the main thread.
        this.handler = new Handler();
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int i) {
        // 0 is RecyclerView.SCROLL_STATE_IDLE.
        if (i == 0) {
            playVisibleYoutube(recyclerView);
        }
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int initState = AppBootstrap.initState;
        CommunityApplicationLike.Companion.getClass();
        if (!NetworkUtils.isWifiConnected(CommunityApplicationLike.Companion.getContext())) {
            return;
        }
        if (!(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        this.firstVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition();
        this.lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();
        // RecyclerView also reports onScrolled with dx and dy of 0 after a layout changes the
        // visible range. Each such call posts a new delayed task, and earlier ones are not
        // removed.
        if (dy == 0) {
            this.handler.postDelayed(new DeferredTask(0, this, recyclerView), 2000L);
        }
    }

    public final void playVisibleYoutube(RecyclerView recyclerView) {
        int first = this.firstVisiblePosition;
        int last = this.lastVisiblePosition;
        // One visible item, or the initial 0 and 0 before any onScrolled. The item must be fully
        // visible and not already playing.
        if (first == last) {
            CmsYoutubeViewHolder holder = findYoutubeHolder(recyclerView, first, true);
            if (holder == null || holder.playing) {
                return;
            }
            holder.autoPlay();
        } else if (last - first > 0) {
            CmsYoutubeViewHolder fullyVisibleHolder = null;
            CmsYoutubeViewHolder playingHolder = null;
            for (int position = this.firstVisiblePosition; position <= this.lastVisiblePosition; position++) {
                if (fullyVisibleHolder == null) {
                    fullyVisibleHolder = findYoutubeHolder(recyclerView, position, true);
                }
                if (playingHolder == null) {
                    CmsYoutubeViewHolder candidate = findYoutubeHolder(recyclerView, position, false);
                    if (candidate != null && candidate.playing) {
                        playingHolder = candidate;
                    }
                }
            }
            if (fullyVisibleHolder == null) {
                return;
            }
            // If the playing holder is the fully visible one, it keeps playing untouched.
            if (playingHolder != fullyVisibleHolder) {
                if (playingHolder != null && playingHolder.playing) {
                    playingHolder.pauseVideo();
                }
                if (fullyVisibleHolder.playing) {
                    return;
                }
                fullyVisibleHolder.autoPlay();
            }
        }
    }

    // With requireFullyVisible, the holder is only returned when its player frame is shown completely
    public static CmsYoutubeViewHolder findYoutubeHolder(RecyclerView recyclerView, int i, boolean requireFullyVisible) {
        // A layout manager of another type, an unbound position, or a holder not associated with a
        // CmsYoutubeViewHolder all return null.
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return null;
        }
        View itemView = ((LinearLayoutManager) layoutManager).findViewByPosition(i);
        if (itemView == null) {
            return null;
        }
        RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(itemView);
        if (!(viewHolder instanceof BaseViewHolder)) {
            return null;
        }
        Object associatedObject = ((BaseViewHolder) viewHolder).getAssociatedObject();
        if (!(associatedObject instanceof CmsYoutubeViewHolder)) {
            return null;
        }
        CmsYoutubeViewHolder cmsYoutubeViewHolder = (CmsYoutubeViewHolder) associatedObject;
        if (requireFullyVisible) {
            View findViewById = (FrameLayout) itemView.findViewById(R.id.youtube_view_fl);
            if (findViewById == null) {
                return null;
            }
            Rect rect = new Rect();
            findViewById.getLocalVisibleRect(rect);
            // The visible rect is in the frame's own coordinates. Example: a frame 300 tall that
            // is fully shown gives top 0 and bottom 300, while clipping 50 at the top gives top
            // 50, and it is rejected.
            if (rect.top != 0 || rect.bottom != findViewById.getHeight()) {
                return null;
            }
        }
        return cmsYoutubeViewHolder;
    }
}
