/*
 * Resolves a widget whose dimension behavior is MATCH_PARENT inside a container whose matching
 * dimension is not WRAP_CONTENT. It writes fixed equalities for the widget's anchors into the
 * solver and sets x, y, width and height directly. Each axis is checked on its own: a resolution
 * of -1 marks an axis left unresolved and 2 marks one resolved here. hasFlag is a separate bitmask
 * test.
 */
package app.constraint;

import solver.ApiReqUtils;

public final class MatchParentResolver {
    public static final boolean[] flags = new boolean[3];

    /**
     * Resolves a match parent dimension.
     *
     * @param container the parent container
     * @param system    the solver
     * @param widget    the widget to resolve
     */
    public static void resolveMatchParent(UserInfoOnSubscribe container,
                                          ApiReqUtils system,
                                          InstalledChecker widget) {
        // Both axes start at -1, so an axis that fails its test below stays marked as unresolved.
        widget.horizontalResolution = -1;
        widget.verticalResolution = -1;

        boolean wrapX = container.dimensionBehaviors[0] != InstalledChecker.CmsCardCallback.WRAP_CONTENT;
        boolean matchX = widget.dimensionBehaviors[0] == InstalledChecker.CmsCardCallback.MATCH_PARENT;
        if (wrapX && matchX) {
            int left = widget.leftAnchor.margin;
            // The widget spans from its left margin to the container width minus its right margin:
            // a container 300 wide with margins 10 and 20 gives x 10 and width 270.
            int right = container.getWidth() - widget.rightAnchor.margin;

            widget.leftAnchor.solverVariable = system.createObjectVariable(widget.leftAnchor);
            widget.rightAnchor.solverVariable = system.createObjectVariable(widget.rightAnchor);
            system.addEquality(widget.leftAnchor.solverVariable, left);
            system.addEquality(widget.rightAnchor.solverVariable, right);

            widget.horizontalResolution = 2;

            widget.x = left;
            widget.width = right - left;
            // When the margins leave less than minWidth, the width is raised to minWidth while the
            // right anchor's equality still stays at right.
            if (widget.width < widget.minWidth) {
                widget.width = widget.minWidth;
            }
        }

        boolean wrapY = container.dimensionBehaviors[1] != InstalledChecker.CmsCardCallback.WRAP_CONTENT;
        boolean matchY = widget.dimensionBehaviors[1] == InstalledChecker.CmsCardCallback.MATCH_PARENT;
        if (wrapY && matchY) {
            int top = widget.topAnchor.margin;
            int bottom = container.getHeight() - widget.bottomAnchor.margin;

            widget.topAnchor.solverVariable = system.createObjectVariable(widget.topAnchor);
            widget.bottomAnchor.solverVariable = system.createObjectVariable(widget.bottomAnchor);
            system.addEquality(widget.topAnchor.solverVariable, top);
            system.addEquality(widget.bottomAnchor.solverVariable, bottom);

            // 8 is the "gone" visibility
            if (widget.baselineDistance > 0 || widget.visibility == 8) {
                // A baseline equality is added only when the baseline distance is positive or
                // visibility is 8, and it places the baseline that distance below top.
                widget.baselineAnchor.solverVariable = system.createObjectVariable(widget.baselineAnchor);
                system.addEquality(widget.baselineAnchor.solverVariable, top + widget.baselineDistance);
            }

            widget.verticalResolution = 2;

            widget.y = top;
            widget.height = bottom - top;
            if (widget.height < widget.minHeight) {
                widget.height = widget.minHeight;
            }
        }
    }

    public static final boolean hasFlag(int value, int flag) {
        // True only when every bit of flag is set in value: value 6 with flag 2 gives true, and
        // with flag 3 gives false. A flag of 0 always yields true.
        return (value & flag) == flag;
    }
}
