package app.guide2;

import com.brilatia.components.guide.GuideLayout;

/**
 * Called with the guide overlay at one point of its life: the guide builder registers its show
 * listeners to run on the overlay's first pre-draw and its dismiss listeners to run when the
 * overlay leaves the window.
 */
public interface GuideCallback {
    void onGuideReady(GuideLayout guideLayout);
}
