/*
 * Sizes a container to fit its padding plus its first child, then centers that child by tying it
 * to all four container edges with a 0.5 bias on each axis. measure works out the size from the
 * View.MeasureSpec modes. addConstraints adds the base constraints first and then rebuilds the
 * child's connections, so it relies on the child's anchors being free to reset.
 */
package app.constraint;

import android.view.View;

import solver.ApiReqUtils;

/**
 * Container that centers its first child widget within itself.
 */
public final class CenteredLayout extends MeasurableContainer {

    @Override
    public final void measure(int widthMode, int widthSize, int heightMode, int heightSize) {
        // Content size on each axis is the padding plus, when a child exists, the first child's
        // current size; any later children are not counted.
        int widthPadding = paddingLeft + paddingRight;
        int heightPadding = paddingTop + paddingBottom;
        if (childCount > 0) {
            widthPadding += children[0].getWidth();
            heightPadding += children[0].getHeight();
        }
        int minWidth = Math.max(this.minWidth, widthPadding);
        int minHeight = Math.max(this.minHeight, heightPadding);
        int width = 0;
        int height = 0;
        if (widthMode == View.MeasureSpec.EXACTLY) {
            width = widthSize;
        } else if (widthMode == View.MeasureSpec.AT_MOST) {
            // AT_MOST takes the smaller of the content minimum and the limit: with horizontal
            // padding 8, a child 100 wide and minWidth 50, minWidth becomes 108, so a limit of 80
            // gives 80 and a limit of 200 gives 108.
            width = Math.min(minWidth, widthSize);
        } else if (widthMode == View.MeasureSpec.UNSPECIFIED) {
            width = minWidth;
        }
        if (heightMode == View.MeasureSpec.EXACTLY) {
            height = heightSize;
        } else if (heightMode == View.MeasureSpec.AT_MOST) {
            height = Math.min(minHeight, heightSize);
        } else if (heightMode == View.MeasureSpec.UNSPECIFIED) {
            height = minHeight;
        }
        // Width and height are still 0 here if the mode matched none of the three MeasureSpec
        // constants.
        measuredWidth = width;
        measuredHeight = height;
        setWidth(width);
        setHeight(height);
        hasChildren = childCount > 0;
    }

    @Override
    public final void addConstraints(ApiReqUtils system, boolean isRtl) {
        super.addConstraints(system, isRtl);
        if (childCount > 0) {
            InstalledChecker child = children[0];
            // Anchors are cleared first so only the four edge connections below remain, and the
            // equal 0.5 biases place the child midway between opposite edges.
            child.resetAnchors();
            child.horizontalBiasPercent = 0.5f;
            child.verticalBiasPercent = 0.5f;
            child.connect(AppDetailDescriptionViewModel.AppListListener.LEFT, this, AppDetailDescriptionViewModel.AppListListener.LEFT, 0);
            child.connect(AppDetailDescriptionViewModel.AppListListener.RIGHT, this, AppDetailDescriptionViewModel.AppListListener.RIGHT, 0);
            child.connect(AppDetailDescriptionViewModel.AppListListener.TOP, this, AppDetailDescriptionViewModel.AppListListener.TOP, 0);
            child.connect(AppDetailDescriptionViewModel.AppListListener.BOTTOM, this, AppDetailDescriptionViewModel.AppListListener.BOTTOM, 0);
        }
    }
}
