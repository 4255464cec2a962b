/*
 * Dialog button handler that reports a tap on the clean-up button to DatongTracker twice: once as
 * a tracked click and once as a "clck" event. Both reports carry the view and params given at
 * construction.
 */
package com.brilatia.aegon.app.assetmanager;

import android.content.DialogInterface;
import android.view.View;

import com.brilatia.aegon.statistics.datong.DatongTracker;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class CleanUpClickListener implements DialogInterface.OnClickListener {

    public final Map params;

    public final View view;

    /**
     * The params map is kept by reference, so entries the caller adds later appear in the reported
     * events.
     */
    public CleanUpClickListener(View view, HashMap params) {
        this.view = view;
        this.params = params;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        DatongTracker.trackClick(this.view, "clean_up_button", this.params, false);
        DatongTracker.trackEvent("clck", this.view, this.params, null);
        Map<String, Object> eventParams = new LinkedHashMap();
        eventParams.put("source_pop_type", "download_failed_pop");
        eventParams.put("source_type", "2");

    }

}
