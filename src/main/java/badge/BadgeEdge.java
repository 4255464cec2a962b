package badge;

/**
 * Which edge or centre line of the tab a badge is placed against; the X ones for the horizontal
 * rule, the Y ones for the vertical rule.
 */
public enum BadgeEdge {
    LEFT,
    CENTER_X,
    RIGHT,
    LEFT_EDGE_CENTER_X,
    RIGHT_EDGE_CENTER_X,
    TOP,
    CENTER_Y,
    BOTTOM,
    TOP_EDGE_CENTER_Y,
    BOTTOM_EDGE_CENTER_Y
}
