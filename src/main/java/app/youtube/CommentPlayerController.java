/*
 * Sizes the YouTube player shared with a CommentCallback and switches the surrounding UI between
 * portrait and landscape behavior. On a landscape change it clears the player's translation and
 * disables list scrolling, pager paging and swipe-to-refresh. On portrait it resets the callback's
 * scroll state, realigns the player to its target view and enables those again. The activity's
 * concrete class decides which view ids are looked up, both for the coordinator and app bar
 * layouts and for the pagers whose paging is toggled.
 */
package app.youtube;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brilatia.aegon.app.activity.AppDetailActivity;
import com.brilatia.aegon.app.activity.UserDetailActivity;
import com.brilatia.aegon.cms.activity.CommentSecondActivity;
import com.brilatia.aegon.cms.activity.HashtagDetailActivity;
import com.brilatia.aegon.cms.activity.MyCommentActivity;
import com.brilatia.aegon.cms.activity.SearchActivity;
import com.brilatia.aegon.main.activity.FrameActivity;
import com.brilatia.aegon.main.activity.MainTabActivity;
import com.brilatia.aegon.main.mainfragment.HomeFragment;
import com.brilatia.aegon.main.mainfragment.LegacyHomeFragment;
import com.brilatia.aegon.person.activity.FavouriteActivity;
import com.brilatia.aegon.utils.ScreenUtils;
import com.brilatia.aegon.utils.AttrUtils;
import com.brilatia.aegon.widgets.DisableRecyclerView;
import com.brilatia.aegon.widgets.MultiTypeRecyclerView;
import com.brilatia.aegon.widgets.floating.FloatingActionsMenu;
import com.brilatia.aegon.widgets.textview.RoundLinearLayout;
import com.brilatia.aegon.widgets.viewpager.CustomViewPager;
import com.zendedex.community.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

public final class CommentPlayerController {
    /**
     * All scroll and translation state lives in this helper; the controller reads and resets its
     * fields rather than keeping its own.
     */
    public final CommentCallback youtubeHelper;
    public final Activity activity;
    public final YouTubePlayerView playerView;
    /**
     * Set by layoutPlayer to the view it was given.
     */
    public View containerView;

    public CommentPlayerController(Activity activity, CommentCallback youtubeHelper) {
        this.activity = activity;
        this.youtubeHelper = youtubeHelper;
        // A null helper is not rejected. A stack trace is printed, playerView stays null, and
        // layoutPlayer and adjustForOrientation then return early.
        if (youtubeHelper != null) {
            playerView = youtubeHelper.playerView;
        } else {
            try {
                throw new Exception("youtubeHelper is null");
            } catch (Exception e) {
                e.printStackTrace();
            }
            playerView = null;
        }
    }

    public final void findLayouts(int coordinatorLayoutId, int appBarLayoutId) {
        CoordinatorLayout coordinatorLayout = activity.findViewById(coordinatorLayoutId);
        AppBarLayout appBarLayout = activity.findViewById(appBarLayoutId);
    }

    /**
     * Uses the given pager, or looks one up by viewPagerId when it is null; in that case the
     * lookup must find a CustomViewPager, because the result is used without a null check.
     * Enabling turns on smooth scrolling as well, and disabling turns both off.
     */
    @SuppressWarnings("Duplicates")
    public final void setPagerScroll(CustomViewPager langageSlideViewPager, boolean isScroll, int viewPagerId) {
        if (langageSlideViewPager == null) {
            langageSlideViewPager = activity.findViewById(viewPagerId);
        }
        if (isScroll) {
            langageSlideViewPager.setNoScroll(false);
            langageSlideViewPager.setSmoothScroll(true);
        } else {
            langageSlideViewPager.setNoScroll(true);
            langageSlideViewPager.setSmoothScroll(false);
        }
    }

    public final void layoutPlayer(View recyclerView, boolean shouldTrack) {
        if (activity == null) {
            return;
        }

        if (youtubeHelper == null) {
            return;
        }

        containerView = recyclerView;

        // Uses the same 16:9 height formula as CommentCallback.updateLayoutParams, falling back to
        // MATCH_PARENT when the helper has no activity; unlike that method, the margins here are
        // zero.
        final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                youtubeHelper.activity != null ? (ScreenUtils.getScreenWidth(youtubeHelper.activity) - (AttrUtils.contextDpToPx(youtubeHelper.activity, 16) * 2)) * 9 / 16 : ViewGroup.LayoutParams.MATCH_PARENT
        );
        params.setMargins(0, 0, 0, 0);
        playerView.setLayoutParams(params);

        // Only the first matching activity type in this chain is used, so the order decides the
        // case for an activity that is an instance of more than one listed class.
        if (activity instanceof MainTabActivity) {
            // For MainTabActivity, the view passed in must be a MultiTypeRecyclerView, or this
            // cast throws ClassCastException.
            MultiTypeRecyclerView multiTypeRecyclerView = (MultiTypeRecyclerView) recyclerView;
            findLayouts(R.id.content_main_root, R.id.home_app_bar);
        } else if (activity instanceof CommentSecondActivity) {
            RoundLinearLayout layout = activity.findViewById(R.id.bottom_reply_ll);
            findLayouts(R.id.coordinator_layout, R.id.app_bar_layout);
        } else if (activity instanceof FavouriteActivity) {
            findLayouts(R.id.message_layout, R.id.favourite_app_bar_layout);
        } else if (activity instanceof MyCommentActivity) {
            findLayouts(R.id.my_comment_layout, R.id.my_comment_app_bar_layout);
        } else if (activity instanceof AppDetailActivity) {
            FloatingActionsMenu floatingActionsMenu = activity.findViewById(R.id.floating_action_menu);
            com.google.android.material.floatingactionbutton.FloatingActionButton floatingActionButton = activity.findViewById(R.id.floating_action_button_evaluation);
            findLayouts(R.id.app_detail_coordinator_layout, R.id.app_detail_app_bar_layout);
        } else if (activity instanceof UserDetailActivity) {
            findLayouts(R.id.user_detail_coordinator_layout, R.id.user_detail_appbar_layout);
        } else if (activity instanceof HashtagDetailActivity) {
            FloatingActionsMenu menu = activity.findViewById(R.id.floating_action_menu);
            findLayouts(R.id.hashtag_coordinatorLayout, R.id.app_bar_layout);
        } else if (activity instanceof SearchActivity) {
            TabLayout layout = activity.findViewById(R.id.tab_layout);
            findLayouts(R.id.search_coordinator_layout, R.id.search_appbar_layout);
        } else if (activity instanceof FrameActivity) {
            findLayouts(R.id.frame_activity_coordinator_layout, R.id.frame_app_bar_layout);
        }
    }

    /**
     * The checks are separate ifs, so every matching type applies. For MainTabActivity, a current
     * HomeFragment selects the viewPager of the homeFragment field, and a current
     * LegacyHomeFragment selects that of storeFragment. No pager is touched for any other current
     * fragment.
     */
    @SuppressWarnings("Duplicates")
    public final void updatePagerScroll(boolean isEnableScroll) {
        if (activity instanceof MainTabActivity) {
            MainTabActivity mainTabActivity = (MainTabActivity) activity;
            CustomViewPager customViewPager = null;
            if (mainTabActivity.currentFragment instanceof HomeFragment) {
                customViewPager = ((HomeFragment) mainTabActivity.homeFragment).viewPager;
            } else if (mainTabActivity.currentFragment instanceof LegacyHomeFragment) {
                customViewPager = ((LegacyHomeFragment) mainTabActivity.storeFragment).viewPager;
            }

            if (customViewPager != null) {
                // The pager is already in hand, so -1 is passed and the id is never read.
                setPagerScroll(customViewPager, isEnableScroll, -1);
            }
        }

        if (activity instanceof MyCommentActivity) {
            setPagerScroll(null, isEnableScroll, R.id.my_comment_view_pager);
        }

        if (activity instanceof UserDetailActivity) {
            setPagerScroll(null, isEnableScroll, R.id.fragment_view_pager);
        }

        if (activity instanceof AppDetailActivity) {
            setPagerScroll(null, isEnableScroll, R.id.app_detail_fragment_view_pager);
        }
    }

    /**
     * swipeRefreshLayout is used without a null check, so callers must pass one. youtubeHelper is
     * non-null whenever playerView is, because the constructor only sets playerView from a helper.
     */
    public final void adjustForOrientation(Configuration newConfig, @NonNull DisableRecyclerView recyclerView, final SwipeRefreshLayout swipeRefreshLayout) {
        if (playerView == null) {
            return;
        }

        if (activity == null) {
            return;
        }

        // Any orientation other than portrait, including undefined, takes the landscape branch.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Clears leftover scroll state so that later onScrolled offsets start from zero; the
            // forced update below then stores the newly measured alignment as savedTranslationY.
            youtubeHelper.savedTranslationY = 0F;
            youtubeHelper.scrollOffset = 0F;
            youtubeHelper.scrollDistance = 0;
            youtubeHelper.updateTranslation(true);
            recyclerView.setEnableScroll(true);
            updatePagerScroll(true);
            swipeRefreshLayout.setEnabled(true);
        } else {
            // The player sits at its layout position in landscape, and nothing is saved, so
            // returning to portrait realigns it from scratch.
            ViewCompat.setTranslationY(playerView, 0F);
            // List scrolling, pager paging and pull-to-refresh stay disabled until the next
            // portrait change.
            recyclerView.setEnableScroll(false);
            updatePagerScroll(false);
            swipeRefreshLayout.setEnabled(false);
        }
    }
}
