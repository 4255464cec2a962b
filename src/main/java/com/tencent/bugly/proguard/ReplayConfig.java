/*
 * Holds the replay settings (enabled flag, quality level and frame rate) for the report
 * "replay_report" and updates them from JSON. parseJson changes only the keys that are present, so
 * it merges onto the current values. The defaults are disabled, LOW quality and a frame rate of 1.
 */
package com.tencent.bugly.proguard;

import com.tencent.bugly.common.replay.BuglyReplayOptions.BuglyReplayQuality;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ReplayConfig extends BaseConfig {
  public static final String REPORT_NAME = "replay_report";
  public static final String KEY_ENABLED = "enabled";
  public static final String KEY_QUALITY = "quality";
  public static final String KEY_FRAME_RATE = "frame_rate";

  public static final int MIN_QUALITY = 1;
  public static final int MAX_QUALITY = 3;

  /**
   * The keys 1 to 3 match MIN_QUALITY to MAX_QUALITY, so an in-range lookup never returns null.
   */
  public static final Map<Integer, BuglyReplayQuality> QUALITY_MAP = new HashMap<>();

  static {
    QUALITY_MAP.put(1, BuglyReplayQuality.LOW);
    QUALITY_MAP.put(2, BuglyReplayQuality.MEDIUM);
    QUALITY_MAP.put(3, BuglyReplayQuality.HIGH);
  }

  public int frameRate = 1;
  public BuglyReplayQuality quality = BuglyReplayQuality.LOW;
  public Boolean enabled = false;

  @Override
  public String getName() {
    return REPORT_NAME;
  }

  public int getFrameRate() {
    return frameRate;
  }

  public BuglyReplayQuality getQuality() {
    return quality;
  }

  public Boolean getEnabled() {
    return enabled;
  }

  @Override
  public void parseJson(JSONObject object) throws JSONException {
    if (object.has(KEY_ENABLED)) {
      // A value that is neither a boolean nor the string "true" or "false" gives false.
      enabled = object.optBoolean(KEY_ENABLED, false);
    }
    if (object.has(KEY_QUALITY)) {
      // A non-numeric value throws JSONException and stops parsing, but any enabled value already
      // set is kept.
      int qualityInt = object.getInt(KEY_QUALITY);
      // Out-of-range values such as 0 or 5 keep the previous quality.
      if (qualityInt >= MIN_QUALITY && qualityInt <= MAX_QUALITY) {
        quality = QUALITY_MAP.get(qualityInt);
      }
    }
    if (object.has(KEY_FRAME_RATE)) {
      // A non-numeric value falls back to 1, and no range check is applied to any integer.
      frameRate = object.optInt(KEY_FRAME_RATE, 1);
    }
  }
}
