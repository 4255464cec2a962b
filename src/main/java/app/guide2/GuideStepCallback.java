package app.guide2;

import android.view.View;

import com.brilatia.components.guide.GuideController;
import com.brilatia.components.guide.GuideItem;

/**
 * Called when the user taps a step of a guide: view is the guide overlay, item the step shown
 * (null when the overlay has no step left) and controller the guide, which the callback may
 * dismiss.
 */
public interface GuideStepCallback {
    void onStepBound(View view, GuideItem item, GuideController controller);
}
