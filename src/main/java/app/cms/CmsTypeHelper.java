/*
 * Decides whether an item type can be merged under a title row: isSupportedType returns true only
 * for 1, 3, 9, 10, 12, 13 and 23, reusing its parameter as a 0-or-1 flag before the final test.
 * The volatile instance is created lazily by CmsListParser, while isSupportedType is static and
 * needs no instance.
 */
package app.cms;

public final class CmsTypeHelper {
    public static volatile CmsTypeHelper instance;
    public static boolean isSupportedType(int type) {
        if (type != 3) {
            if (type != 13) {
                if (type != 10) {
                    if (type != 12) {
                        if (type != 23) {
                            if (type != 1) {
                                if (type != 9) {
                                    type = 0;
                                } else {
                                    type = 1;
                                }
                            } else {
                                type = 1;
                            }
                        } else {
                            type = 1;
                        }
                    } else {
                        type = 1;
                    }
                } else {
                    type = 1;
                }
            } else {
                type = 1;
            }
        } else {
            type = 1;
        }
        if (type != 0) {
            return true;
        } else {
            return false;
        }
    }
}
