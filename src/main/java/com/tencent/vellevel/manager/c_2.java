/*
 * Implements m8_2's callback a. When the item is non-null and Logger2.enabled is set, it passes
 * "onConfigLoad" to item.a. In every case it then calls d_2.d with that tag and yh_2.c().b().
 */
package com.tencent.vellevel.manager;

import com.tencent.bugly.proguard.af_2;
import com.tencent.bugly.proguard.m8_2;
import com.tencent.bugly.proguard.yh_2;
import log.Logger2;

public final class c_2 implements m8_2 {
    @Override
    public final void a(af_2 item) {
        if (item != null && Logger2.enabled) {
            item.a("onConfigLoad");
        }
        d_2 manager = d_2.a;
        d_2.d("onConfigLoad", yh_2.c().b());
    }
}
