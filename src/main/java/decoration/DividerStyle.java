package decoration;

/**
 * One side of an item's divider: whether it is drawn, its colour, its width in dp and the padding
 * in dp that it keeps from both ends of the side.
 */
public class DividerStyle {
    public final boolean visible;
    public final int color;
    public final float widthDp;
    public final float paddingDp;

    public DividerStyle(boolean visible, int color, float widthDp, float paddingDp) {
        this.visible = visible;
        this.color = color;
        this.widthDp = widthDp;
        this.paddingDp = paddingDp;
    }
}
