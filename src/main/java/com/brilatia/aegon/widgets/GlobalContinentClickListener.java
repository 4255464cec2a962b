/*
 * Handles a tap on the global option of an AreaSelectView. It selects the code "GLOBAL" with the
 * localized continent_global label, and brackets the selection with ClickTracker start and end
 * calls.
 */
package com.brilatia.aegon.widgets;

import android.view.View;

import com.zendedex.community.R;
import tracking.ClickTracker;

public final class GlobalContinentClickListener implements View.OnClickListener {
    public final AreaSelectView areaSelectView;

    public GlobalContinentClickListener(AreaSelectView areaSelectView) {
        this.areaSelectView = areaSelectView;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        ClickTracker clickTracker = ClickTracker.Holder.INSTANCE;
        clickTracker.trackClickStart(view);
        AreaSelectView areaSelectView = this.areaSelectView;
        areaSelectView.selectCountry("GLOBAL", areaSelectView.getContext().getString(R.string.continent_global));
        clickTracker.trackClickEnd(view);
    }
}
