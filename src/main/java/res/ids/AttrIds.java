/*
 * Holds one public static array of sixteen integer resource IDs; any lookup by position depends on
 * this order, so reordering entries shifts every index.
 */
package res.ids;

public final class AttrIds {

    // styleable 속성 ID 배열
    public static final int[] attrIds = {
            16843037,
            2130969042,
            2130969864,
            2130969866,
            2130969867,
            2130969868,
            2130969869,
            2130969870,
            2130969871,
            2130969872,
            2130969873,
            2130969874,
            2130969875,
            2130969876,
            2130969877,
            2130969893
    };

}
