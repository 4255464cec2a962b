/*
 * Extends the base report strategy with a list of event names, a batch length, a cache interval
 * and two limits, all read from a JSON config. parse runs the base parse, then the events, batch
 * and limits readers, while copyFrom and clone carry these extra fields across. Each reader
 * changes a field only when its key is present, and negative numbers fall back to the defaults.
 */
package com.tencent.bugly.proguard;

import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportStrategy2 extends ReportStrategy {

    public static final int MAX_CACHE_SIZE = 100000;
    public static final int MAX_KEY_LENGTH = 64;
    public static final int MAX_VALUE_LENGTH = 256;
    public static final int DEFAULT_BATCH_LENGTH = 20;
    public static final long DEFAULT_CACHE_INTERVAL_SECOND = 300;
    public static final int DEFAULT_DIMENSIONS_LIMIT = 50;
    public static final int DEFAULT_METRICS_LIMIT = 50;
    public final ArrayList<String> events = new ArrayList<>();
    public int batchLength = DEFAULT_BATCH_LENGTH;
    public long cacheIntervalSecond = DEFAULT_CACHE_INTERVAL_SECOND;
    public int dimensionsLimit = DEFAULT_DIMENSIONS_LIMIT;
    public int metricsLimit = DEFAULT_METRICS_LIMIT;
    public ReportStrategy2(String reportCommand) {
        super(reportCommand,true,MAX_CACHE_SIZE,1.0f);
    }


    @Override
    public void copyFrom(ReportStrategy reportStrategy) {
        super.copyFrom(reportStrategy);
        // Only another ReportStrategy2 supplies the extra fields; for a plain ReportStrategy they
        // keep their current values.
        if(reportStrategy instanceof ReportStrategy2) {
            ReportStrategy2 s2 = (ReportStrategy2)reportStrategy;
            // Clearing first replaces the event list rather than merging the two.
            this.events.clear();
            this.events.addAll(s2.events);
            this.batchLength = s2.batchLength;
            this.cacheIntervalSecond = s2.cacheIntervalSecond;
            this.dimensionsLimit = s2.dimensionsLimit;
            this.metricsLimit = s2.metricsLimit;
        }

    }

    @Override
    public ReportStrategy clone() {
        // Building a fresh instance and copying into it gives the clone its own events list.
        ReportStrategy2 s2 = new ReportStrategy2(reportCommand);
        s2.copyFrom(this);
        return s2;
    }

    @Override
    public void parse(JSONObject jsonObject) {
        // A null object leaves every field unchanged, the base ones included.
        if(jsonObject == null) {
            return;
        }
        super.parse(jsonObject);
        // The three readers share one try, so a throw in parseEvents skips batch and limit
        // parsing, while values already set stay.
        try {
            parseEvents(jsonObject);
            parseBatchSettings(jsonObject);
            parseLimits(jsonObject);
        }catch (Throwable ignore) {

        }
    }

    public final void parseLimits(JSONObject jsonObject) {
        if(jsonObject.has("dimensions_limit")) {
            // optInt falls back to 50 when the value is not a number; zero is kept, while -5
            // becomes 50.
            this.dimensionsLimit = jsonObject.optInt("dimensions_limit",50);
            if(this.dimensionsLimit < 0) {
                this.dimensionsLimit = DEFAULT_DIMENSIONS_LIMIT;
            }
        }

        if(jsonObject.has("metrics_limit")) {
            this.metricsLimit = jsonObject.optInt("metrics_limit",50);
            if(this.metricsLimit < 0) {
                this.metricsLimit = DEFAULT_METRICS_LIMIT;
            }
        }
    }

    public final void parseBatchSettings(JSONObject jsonObject) {
        if(jsonObject.has("batch_length")) {
            this.batchLength = jsonObject.optInt("batch_length",DEFAULT_BATCH_LENGTH);
            if(this.batchLength < 0) {
                this.batchLength = DEFAULT_BATCH_LENGTH;
            }
        }

        if(jsonObject.has("cache_interval_second")) {
            // Stored in seconds; getCacheIntervalMillis multiplies by 1000, so the default 300
            // gives 300000 ms.
            this.cacheIntervalSecond = jsonObject.optLong("cache_interval_second",DEFAULT_CACHE_INTERVAL_SECOND);
            if(this.cacheIntervalSecond < 0) {
                this.cacheIntervalSecond = DEFAULT_CACHE_INTERVAL_SECOND;
            }
        }
    }

    public final void parseEvents(JSONObject jsonObject) throws JSONException {
        if(jsonObject.has("events")) {
            // A value that is not an array leaves the old events in place, while any array, even
            // an empty one, replaces them.
            JSONArray array = jsonObject.optJSONArray("events");
            if(array != null) {
                this.events.clear();
                for(int i = 0;i < array.length(); i ++) {
                    String event = array.getString(i);
                    // Empty strings are skipped and duplicates are kept.
                    if(!TextUtils.isEmpty(event)) {
                        this.events.add(event);
                    }
                }
            }
        }
    }

    public boolean containsEvent(String event) {
        // Null or empty names never match.
        if(TextUtils.isEmpty(event)) {
            return false;
        }
        return this.events.contains(event);
    }

    public int getBatchLength() {
        return this.batchLength;
    }

    public long getCacheIntervalMillis() {
        // The product is computed as a long, so large second values do not wrap the way an int
        // would.
        return cacheIntervalSecond * 1000;
    }

    public int getDimensionsLimit() {
        return this.dimensionsLimit;
    }

    public int getMetricsLimit() {
        return this.metricsLimit;
    }
}
