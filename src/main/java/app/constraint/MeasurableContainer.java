/*
 * Base container holding padding, margin, measured-size and child flags that subclasses fill in
 * when they override measure. measureChild lets a subclass measure one child through the parent's
 * measurer. It fills a single shared Request, passes it to the measurer, and copies the measured
 * width, height, baseline flag and needs-measure flag back onto the child.
 */
package app.constraint;

import androidx.constraintlayout.widget.ConstraintLayout;

import measure.MeasureSupport;

/**
 * Base class of helpers that are using dimension measurements for their content.
 */
public class MeasurableContainer extends CleanDialogs {

    public int paddingTop = 0;
    public int paddingBottom = 0;
    public int startMargin = 0;
    public int endMargin = 0;
    public int paddingLeft = 0;
    public int paddingRight = 0;

    /**
     * The default does nothing, so the measured sizes keep their previous values unless a subclass
     * overrides this.
     */
    public void measure(int widthMode, int widthSize, int heightMode, int heightSize) {
        // Subclasses measure their content.
    }

    public boolean hasChildren = false;

    public int measuredWidth = 0;
    public int measuredHeight = 0;
    /**
     * One Request is reused for every measureChild call, so it holds only the latest child's
     * values and calls must not overlap.
     */
    public final MeasureSupport.Request measureRequest = new MeasureSupport.Request();
    public MeasureSupport.Measurer measurer = null;

    // Measures the child through the ConstraintLayout measurer
    public final void measureChild(InstalledChecker child, InstalledChecker.CmsCardCallback horizontalBehavior,
                                   int horizontalDimension, InstalledChecker.CmsCardCallback verticalBehavior,
                                   int verticalDimension) {
        // The measurer is taken from the parent the first time it is needed and then kept, even if
        // the parent later changes.
        if (measurer == null && parent != null) {
            measurer = ((UserInfoOnSubscribe) (parent)).measurer;
        }
        final MeasureSupport.Request request = measureRequest;
        request.horizontalBehavior = horizontalBehavior;
        request.verticalBehavior = verticalBehavior;
        request.horizontalDimension = horizontalDimension;
        request.verticalDimension = verticalDimension;
        ((ConstraintLayout.c_2) measurer).b(child, request);
        child.setWidth(request.measuredWidth);
        child.setHeight(request.measuredHeight);
        child.hasBaseline = request.hasBaseline;
        child.setNeedsMeasure(request.needsMeasure);
    }

    @Override
    public final void invalidateChildren() {
        // Marks each non-null entry among the first childCount children dirty, skipping null
        // slots.
        for (int i = 0; i < childCount; i++) {
            InstalledChecker child = children[i];
            if (child != null) {
                child.dirty = true;
            }
        }
    }
}
