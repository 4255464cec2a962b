/*
 * Dialog button handler that sends the same clean_up_button view and clck click events as the
 * confirm handler. It then hands the given activity and a new map, with source_pop_type
 * install_failed_pop and source_type 2, to AppNavigator.openGarbageClean.
 */
package com.brilatia.components.xinstaller;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import com.brilatia.aegon.statistics.datong.DatongTracker;
import com.brilatia.aegon.utils.AppNavigator;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class InstallFailedClickListener implements DialogInterface.OnClickListener {

    public final View view;
    public final Map params;
    public final Activity activity;

    public InstallFailedClickListener(View view, HashMap params, Activity activity) {
        this.view = view;
        this.params = params;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        DatongTracker.trackView(view, "clean_up_button", params, false);
        DatongTracker.trackClick("clck", view, params, null);
        // A new LinkedHashMap is built on each click, keeping its two entries in insertion order,
        // and it is separate from the tracking params.
        LinkedHashMap map = new LinkedHashMap();
        map.put("source_pop_type", "install_failed_pop");
        map.put("source_type", "2");
        AppNavigator.openGarbageClean(activity, map);
    }
}
