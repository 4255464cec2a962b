/*
 * Defines two independent sets of int codes as interface constants. The POPUP_* values run from 0
 * to 6. The VISIT_PAGE_* values leave 4 and 6 without a name. In each set, 0 is the unspecified or
 * unknown case.
 */
package com.tencent.trpcprotocol.projecta.acommunfity_store_svr.acommunity_store_svr.nano;

public interface AcommunityStoreSvrPB {
    public static final int POPUP_HOME_HAS_COUPON = 4;
    public static final int POPUP_HOME_LOGIN_GET_COUPON = 6;
    public static final int POPUP_PDP_HAS_COUPON = 3;
    public static final int POPUP_PDP_LOGIN_GET_COUPON = 5;
    public static final int POPUP_PENDING_ORDER_HAS_COUPON = 1;
    public static final int POPUP_PENDING_ORDER_NO_COUPON = 2;
    public static final int POPUP_UNSPECIFIED = 0;
    public static final int VISIT_PAGE_APP_ME = 5;
    public static final int VISIT_PAGE_APP_MY_GAME = 3;
    public static final int VISIT_PAGE_APP_SECOND_TAB = 7;
    public static final int VISIT_PAGE_STORE_DETAILS = 2;
    public static final int VISIT_PAGE_STORE_HOME = 1;
    public static final int VISIT_PAGE_UNKNOWN = 0;
}
