/*
 * One shared instance that holds a Context set elsewhere.
 */
package com.iab.omid.library.bigosg.b;

import android.annotation.SuppressLint;
import android.content.Context;

public final class d_2 {

    @SuppressLint("StaticFieldLeak")
    public static final d_2 b = new d_2();
    public Context a;
}
