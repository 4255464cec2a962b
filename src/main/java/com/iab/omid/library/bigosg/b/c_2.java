/*
 * Records a view through ViewRef, together with its class's canonical name and its manager; d is
 * left null.
 */
package com.iab.omid.library.bigosg.b;

import android.view.View;

import app.ref.ViewRef;
import session.BoosterSessionManager;

public final class c_2 {

    public final ViewRef a;
    public final String b;
    public final BoosterSessionManager c;
    public final String d;

    public c_2(final View friendlyView,
               final BoosterSessionManager friendlyViewManager) {
        a = new ViewRef(friendlyView);
        // Null for anonymous and local classes.
        b = friendlyView.getClass().getCanonicalName();
        c = friendlyViewManager;
        d = null;
    }
}
