/*
 * Integer constants for three enum-like fields: apk kinds (0–2), update kinds (0–2) and algorithm
 * values (0–3), the same ranges the message classes' mergeFrom methods accept.
 */
package com.synetix.components.clientupdatev2.incr_update_svr.nano;

public interface IncrUpdateSvr {
    public static final int DEFAULT_APK = 0;
    public static final int APK = 1;
    public static final int XAPK = 2;

    // update数据类型
    public static final int DEFAULT_UPDATE = 0;
    public static final int UPDATE = 1;
    public static final int DIFF = 2;

    // 算法
    public static final int DEFAULT = 0;
    public static final int ALGORITHM_32 = 1;
    public static final int ALGORITHM_64 = 2;
    public static final int ALGORITHM_128 = 3;
}
