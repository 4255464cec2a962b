/*
 * Supplies a zero-argument callback whose integer id picks the action: id 0 opens the default
 * login page only when LoginManager reports no logged-in user and then returns Unit, and any other
 * id returns a list of four image addresses.
 */
package com.brilatia.aegon.coupon.manager;

import com.community.common.login.LoginManager;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class CouponDialogFactory implements Function0 {
    public final int classId;

    public CouponDialogFactory(int classId) {
        this.classId = classId;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Nothing is cached between calls, so the login check runs again on every invoke.
        switch (this.classId) {
            case 0:
                if (!LoginManager.isLoggedIn()) {
                    LoginManager.showLoginPageDefault(null, false, 1);
                }
                return Unit.INSTANCE;
            default:
                // arrayListOf builds a new ArrayList on each call, so a caller that changes the
                // list does not affect later results.
                return CollectionsKt.arrayListOf("https://cdn.example/v2/user/admin/YWRtaW5fbWluaV9nYW1lX2NlbnRlcl9zaG9ydF9kaWFsb2dfYmcucG5nXzE2NjAxMTU5MDU4Mzk/image.png?fakeurl=1", "https://cdn.example/v2/user/admin/YWRtaW5fbWluaV9nYW1lX2NlbnRlcl9zaG9ydF9kaWFsb2dfYmdfbmlnaHQucG5nXzE2NjAxMTU5MDU4NDE/image.png?fakeurl=1", "https://cdn.example/v2/user/admin/YWRtaW5fbWluaV9nYW1lX2RldGFpbF9zaG9ydF9kaWFsb2dfYmcucG5nXzE2NjAxMTU5MDU4MzQ/image.png?fakeurl=1", "https://cdn.example/v2/user/admin/YWRtaW5fbWluaV9nYW1lX2RldGFpbF9zaG9ydF9kaWFsb2dfYmdfbGlnaHQucG5nXzE2NjAxMTU5MDU4MzY/image.png?fakeurl=1");
        }
    }
}
