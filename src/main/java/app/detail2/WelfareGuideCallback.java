/*
 * Guide callback that clears the welfare card's guideListener once the guide layout is ready; the
 * layout passed in is not used.
 */
package app.detail2;

import app.guide2.GuideCallback;

import com.brilatia.aegon.v2.app.detail.AppDetailWelfareCard;
import com.brilatia.components.guide.GuideLayout;

public final class WelfareGuideCallback implements GuideCallback {
    public final AppDetailWelfareCard card;

    public WelfareGuideCallback(AppDetailWelfareCard welfareCard) {
        this.card = welfareCard;
    }

    @Override
    public final void onGuideReady(GuideLayout guideLayout) {
        this.card.guideListener = null;
    }
}
