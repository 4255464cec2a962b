/*
 * Two fixed int arrays of attribute resource ids, kept in the order shown.
 */
package resources;

public final class AttrIdArrays {
    public static final int[] pairAttrIds = {2130968938, 2130969283};
    public static final int[] listAttrIds = {2130968680, 2130969146, 2130969149, 2130969303, 2130969975, 2130969980, 2130969984, 2130969985, 2130969986, 2130970323, 2130970329};
}
