/*
 * Reacts to a popup result for the AIGC main fragment. For a popup of type task whose status is
 * neither 0 nor 1, it schedules a DispatchRunnable on the app bar to run after 100 ms.
 */
package com.brilatia.aegon.pages;

import com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano.Popup;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class AIGCPopupHandler implements Function2 {
    public final AIGCMainFragment fragment;

    public AIGCPopupHandler(AIGCMainFragment aIGCMainFragment) {
        this.fragment = aIGCMainFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Popup popup = (Popup) obj;
        Boolean bool = (Boolean) obj2;
        AIGCMainFragment aIGCMainFragment = this.fragment;
        aIGCMainFragment.getClass();
        // A null popup or any other type is ignored. For example, a task popup with status 2 posts
        // the runnable, while status 0 or 1 does not.
        if (popup != null && "task".equals(popup.type)) {
            int status = popup.status;
            if (status != 1 && status != 0) {
                aIGCMainFragment.getAppBarLayout().postDelayed(new DispatchRunnable(aIGCMainFragment, 0), 100L);
            }
        }
        return Unit.INSTANCE;
    }
}
