/*
 * Holds two public int arrays of attribute ids: one with a single entry and one with three
 * consecutive values.
 */
package picture;

public final class StyleableAttrs {
    public static final int[] singleAttrIds = {
            2130970055,
    };
    public static final int[] tripleAttrIds = {
            2130969830,
            2130969831,
            2130969832,
    };
}
