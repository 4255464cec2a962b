/*
 * Keeps a YouTube player view visually attached to a target view inside a scrolling list by
 * setting its translationY. The scroll listener adds up scroll distance since the list last went
 * idle, and on idle it saves the current translation as a baseline. updateTranslation then places
 * the player at that baseline plus the negated distance; when forced, it instead measures both
 * views on screen and aligns them. attachListeners must run before scroll tracking works and
 * before player is set, and the caller must assign targetView, because updateTranslation does
 * nothing while it is null.
 */
package app.youtube;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.brilatia.aegon.utils.ScreenUtils;
import com.brilatia.aegon.utils.AttrUtils;
import com.brilatia.aegon.widgets.DisableRecyclerView;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

public final class CommentCallback {

    public final Activity activity;
    public final DisableRecyclerView recyclerView;
    public final YouTubePlayerView playerView;

    /**
     * Set only once the player reports ready through the listener added in attachListeners; while
     * it is null, pausePlayer skips the pause.
     */
    public YouTubePlayer player;

    /**
     * The translation of the player saved when scrolling stops.
     */
    public float savedTranslationY;

    /**
     * View that the player is aligned with.
     */
    public View targetView;
    /**
     * Negated scroll distance since scrolling last stopped.
     */
    public float scrollOffset;
    /**
     * Sum of dy from onScrolled since the list last became idle; reset to 0 on idle.
     */
    public int scrollDistance;

    public CommentCallback(@NonNull YouTubePlayerView playerView, @NonNull DisableRecyclerView recyclerView,
                           @NonNull Activity activity) {
        this.activity = activity;
        this.recyclerView = recyclerView;
        this.playerView = playerView;
    }

    /**
     * Focuses the fragment's view and attaches the key listener to it.
     */
    public final void focusFragment(Fragment fragment) {
        if (playerView == null)
            return;
        View view = fragment.getView();
        if (view != null) {
            focusAndBindKeys(view);
        }
    }

    /**
     * Makes the view focusable, focuses it and attaches the key listener.
     */
    public final void focusAndBindKeys(View view) {
        if (playerView == null) {
            return;
        }
        if (view != null) {
            view.setFocusableInTouchMode(true);
            view.requestFocus();
            // A new ConsumeKeyListener on each call replaces any key listener set earlier on this
            // view.
            view.setOnKeyListener(new ConsumeKeyListener());
        }
    }

    public final void attachListeners() {
        if (playerView == null) {
            return;
        }

        // Each call adds another scroll listener and another player listener, and neither is
        // removed in this class.
        recyclerView.addOnScrollListener(scrollListener);
        playerView.addYouTubePlayerListener(new AbstractYouTubePlayerListener() {
            @Override
            public void onReady(@NonNull YouTubePlayer youTubePlayer) {
                super.onReady(youTubePlayer);
                player = youTubePlayer;
            }
        });
    }

    /**
     * Detected scrolling. Afterwards, the player must be realigned vertically.
     */
    public final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int dwell) {
            // Saving on idle makes the current translation the baseline that later scroll offsets
            // are added to.
            if (dwell == RecyclerView.SCROLL_STATE_IDLE) {
                // Once the player is done moving, remember its position until next scroll.
                if (playerView != null) {
                    savedTranslationY = playerView.getTranslationY();
                }
                scrollDistance = 0;
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            if (playerView == null)
                return;
            // For example, scrolling 30px and then 20px gives scrollDistance 50 and scrollOffset
            // -50, which moves the player 50px up from its saved translation, with the content.
            scrollDistance += dy;

            scrollOffset = -scrollDistance;
            // Non-forced update, which applies savedTranslationY plus scrollOffset.
            updateTranslation(false);
        }
    };

    /**
     * Pauses the player, hiding it first if requested.
     */
    public final void pausePlayer(boolean releaseRequired) {
        if (playerView != null) {
            if (releaseRequired) {
                // INVISIBLE keeps the view's layout space, and it makes updateTranslation return
                // early until the view is visible again.
                playerView.setVisibility(View.INVISIBLE);
            }
            if (player != null) {
                player.pause();
            }
        }
    }

    public final void releasePlayer() {
        if (playerView != null) {
            playerView.release();
        }
    }

    /**
     * @param forceUpdateTranslation false while scrolling;
     *                               true to realign the player with the target view.
     */
    public final void updateTranslation(boolean forceUpdateTranslation) {
        if (playerView == null) {
            return;
        }

        // A hidden or gone player is not moved, so its translation stays as it was.
        if (playerView.getVisibility() != View.VISIBLE) {
            return;
        }

        if (targetView == null) {
            return;
        }

        float y;
        if (forceUpdateTranslation) {
            // Zeroing the translation first makes the measured on-screen position equal the layout
            // position, so the difference below is the full offset needed.
            ViewCompat.setTranslationY(playerView, 0F);

            final int[] recyclerItemPlayerLoc = new int[2];
            final int[] activityPlayerLoc = new int[2];
            targetView.getLocationOnScreen(recyclerItemPlayerLoc);
            playerView.getLocationOnScreen(activityPlayerLoc);

            // Vertical offset that aligns the player with the target view.
            y = (float) (recyclerItemPlayerLoc[1] - activityPlayerLoc[1]);
            // Stored as the new baseline, so later scroll updates add their offset to the aligned
            // position.
            savedTranslationY = y;
            ViewCompat.setTranslationY(playerView, y);
        } else {
            y = scrollOffset;

            // Pause the player when the target view is at the top of the screen.
            final int[] workingShelfLoc = new int[2];
            targetView.getLocationOnScreen(workingShelfLoc);
            // Only an exact top of 0 pauses playback; a view already scrolled past the top has a
            // negative y and does not.
            if (workingShelfLoc[1] == 0) {
                pausePlayer(false);
            }
        }

        // On the forced path, y already holds the aligned offset, so nothing is added. On the
        // scroll path, a saved value of 200 and an offset of -50 give a translation of 150.
        y += !forceUpdateTranslation ? savedTranslationY : 0F;
        ViewCompat.setTranslationY(playerView, y);
    }

    public final void updateLayoutParams() {
        if (activity == null)
            return;
        // Screen width minus 16dp on each side, at a 16:9 ratio. For example, a width of 1080 with
        // 16dp equal to 48px gives (1080 - 96) * 9 / 16 = 553 after integer division.
        final int playerHeight = (ScreenUtils.getScreenWidth(activity) - (AttrUtils.contextDpToPx(activity, 16) * 2)) * 9 / 16;
        final ViewGroup.MarginLayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                playerHeight
        );
        // The margins match the 16dp subtracted in the height, so when the parent spans the
        // screen, the width and height stay at 16:9.
        params.setMargins(AttrUtils.contextDpToPx(activity, 16), 0, AttrUtils.contextDpToPx(activity, 16), 0);
        playerView.setLayoutParams(params);
    }
}
