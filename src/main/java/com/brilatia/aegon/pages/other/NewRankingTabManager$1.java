/*
 * Broadcast receiver subclass declared without fields; all its behavior is in onReceive, which
 * runs for each delivered broadcast.
 */
package com.brilatia.aegon.pages.other;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class NewRankingTabManager$1 extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        throw null;
    }
}
