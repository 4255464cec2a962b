/*
 * Click listener with two actions chosen by type: opening the character creation screen from the
 * manage fragment, or advancing an exploration queue to its next card. Both are wrapped in click
 * tracking, and the target must match the branch's cast.
 */
package com.brilatia.aegon.aigc.pages.character.manage;

import android.view.View;

import com.brilatia.aegon.exploration.page.ExplorationQueueView;
import com.brilatia.aegon.utils.AppNavigator;
import com.zendedex.community.R;

import tracking.ClickTracker;

import params.SearchParams;

public final class NavigateClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public NavigateClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        Object target = this.target;
        switch (this.type) {
            case 0:
                ClickTracker clickTracker = ClickTracker.Holder.INSTANCE;
                clickTracker.trackStart(view);

                CharacterManageFragment characterManageFragment = (CharacterManageFragment) target;
                // Navigation uses the fragment's host activity; requireActivity throws
                // IllegalStateException if the fragment is detached when clicked.
                AppNavigator.navigateToFragment(characterManageFragment.requireActivity(), R.id.characterCreateFragment, null, null, SearchParams.create(true, view), false);
                clickTracker.trackEnd(view);
                return;
            // Any type other than 0 treats the target as an exploration queue view.
            default:
                ClickTracker clickTracker2 = ClickTracker.Holder.INSTANCE;
                clickTracker2.trackStart(view);

                ((ExplorationQueueView) target).goToNextCard();
                clickTracker2.trackEnd(view);
                return;
        }
    }
}
