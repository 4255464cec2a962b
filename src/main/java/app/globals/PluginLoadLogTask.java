/*
 * Runnable that reports one plugin-load event and its parameter map to DatongTracker. It then logs
 * a line with the event name, its plugin_load_cost value and today's date.
 */
package app.globals;

import android.util.Log;

import com.brilatia.aegon.statistics.datong.DatongTracker;
import com.brilatia.aegon.utils.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class PluginLoadLogTask implements Runnable {

    public final PluginLoadConfig loader;
    public final PluginLoadConfig.PluginLoadEvent event;
    public final Map params;

    public PluginLoadLogTask(PluginLoadConfig loader, PluginLoadConfig.PluginLoadEvent event, HashMap params) {
        this.loader = loader;
        this.event = event;
        this.params = params;
    }

    @Override
    public final void run() {
        // Returning early here suppresses both the tracker report and the debug log.
        if (loader.costEnabled) {
            return;
        }
        PluginLoadConfig.PluginLoadEvent event = this.event;
        String name = event.getName();
        Map params = this.params;
        DatongTracker.reportEvent(name, params);
        StringBuilder sb = new StringBuilder();
        sb.append(event.getName());
        sb.append(":");
        // A missing key appends "null". A full line looks like plugin_downloaded:350,date:
        // followed by the day in yyyy-MM-dd form.
        sb.append(params.get("plugin_load_cost"));
        sb.append(",date:");
        ThreadLocal<SimpleDateFormat> dateFormat = DateUtils.dateFormat;
        // The formatter sits in a ThreadLocal, so each thread that runs this task builds its own
        // on first use instead of sharing one SimpleDateFormat.
        if (dateFormat.get() == null) {
            dateFormat.set(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()));
        }
        sb.append(dateFormat.get().format(new Date()));
        Log.d("plugin_load_cost", sb.toString());
    }
}
