/*
 * Routes a View click to one of five behaviours chosen by classId, with target holding the object
 * that case casts to and acts on. Case 0 hands off to GameModRankingCard, case 1 passes a new
 * APKManagementLoadRunnable for the fragment to the shared executor, case 2 flips a Login2Activity
 * flag, case 3 applies the default sort on a ComprehensiveSortController, and any other value
 * closes a BuyMiniGamePopup. Cases 1 onward wrap their work in ClickTracker trackStart and
 * trackEnd on the same view.
 */
package com.brilatia.aegon.app.newcard.impl;

import android.os.Build;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.brilatia.aegon.pages.APKManagementFragment;
import com.brilatia.aegon.pages.APKManagementLoadRunnable;
import com.brilatia.aegon.pages.other.SortOption;
import com.brilatia.aegon.person.activity.Login2Activity;
import com.zendedex.community.R;
import com.community.application.CommunityApplicationLike;
import app.searchresult.ComprehensiveSortController;
import tracking.ClickTracker;
import app.booster.task.ExecutorHolder;
import app.minigame2.BuyMiniGamePopup;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the case in onClick. The target must have the type that case casts to, or the click
     * throws a ClassCastException.
     */
    public final int classId;

    public final Object target;

    /**
     * Binds the fragment-load behaviour by fixing classId at 1. The activity argument is not
     * stored.
     */
    public ActionClickListener(APKManagementFragment fragment, FragmentActivity activity) {
        this.classId = 1;
        this.target = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.classId) {
            case 0:
                GameModRankingCard.onDownloadClick((GameModRankingCard) this.target, view);
                return;
            case 1: {
                APKManagementFragment fragment = (APKManagementFragment) this.target;
                // The tracker is fetched once so the same instance receives both trackStart and
                // trackEnd for this view.
                ClickTracker clickTracker = ClickTracker.TrackerHolder.instance;
                clickTracker.trackStart(view);
                // Both SDK branches run the same steps, so every click creates a separate load
                // runnable and passes it to the executor.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    ExecutorHolder.ConfigurableExecutor executor = ExecutorHolder.getInstance();
                    APKManagementLoadRunnable loadRunnable = new APKManagementLoadRunnable(fragment);
                    CommunityApplicationLike.Companion.getContext().getString(R.string.thread_normal);
                    executor.execute(loadRunnable);
                } else {
                    ExecutorHolder.ConfigurableExecutor executor = ExecutorHolder.getInstance();
                    APKManagementLoadRunnable loadRunnable = new APKManagementLoadRunnable(fragment);
                    CommunityApplicationLike.Companion.getContext().getString(R.string.thread_normal);
                    executor.execute(loadRunnable);
                }
                clickTracker.trackEnd(view);
                return;
            }
            case 2: {
                Login2Activity activity = (Login2Activity) this.target;
                ClickTracker clickTracker = ClickTracker.TrackerHolder.instance;
                clickTracker.trackStart(view);
                // Only isEnabled is flipped; no other state on the activity changes on this click.
                if (activity.isEnabled) {
                    activity.isEnabled = false;
                } else {
                    activity.isEnabled = true;
                }
                clickTracker.trackEnd(view);
                return;
            }
            case 3: {
                ClickTracker clickTracker = ClickTracker.TrackerHolder.instance;
                clickTracker.trackStart(view);
                SortOption sortOption = SortOption.DEFAULT;
                ComprehensiveSortController controller = (ComprehensiveSortController) this.target;
                // SortOption.DEFAULT is paired with the tab label read from the
                // search_tab_name_sort_composite string resource.
                controller.applySortType(sortOption, controller.getTabLayoutString(R.string.search_tab_name_sort_composite));
                clickTracker.trackEnd(view);
                return;
            }
            default: {
                ClickTracker clickTracker = ClickTracker.TrackerHolder.instance;
                clickTracker.trackStart(view);
                // Any classId outside 0 to 3 lands here, so a listener built with an unexpected id
                // casts its target to BuyMiniGamePopup.
                BuyMiniGamePopup popup = (BuyMiniGamePopup) this.target;
                // The close flag is stored with the show record before the popup is dismissed, so
                // the popup stays away for the next day.
                popup.setClickedClose(true);
                popup.saveShowRecord();
                popup.dismiss();
                clickTracker.trackEnd(view);
                return;
            }
        }
    }

    /**
     * General constructor. Nothing checks that the target matches the case number.
     */
    public ActionClickListener(Object target, int classId) {
        this.classId = classId;
        this.target = target;
    }
}
