/*
 * Collects the details of one JS API call into a flat map for reporting. The caller sets the
 * per-call fields, and toMap copies them under keys prefixed with "jsapi_".
 */
package app.jsapi;

import android.os.Build;

import java.util.HashMap;
import java.util.Locale;

public final class JsApiReport {

  /**
   * Static, so every report's map carries the same userId, url and firstBindActivity.
   */
  public static String userId;
  public static String url;
  public static String firstBindActivity;
  public String method;
  public long costTime;
  public long errorCode;
  public String result;
  public String errorMsg;
  public String inputJsonMsg;
  public String moment;
  /**
   * Built once when the instance is created, from the OS release, device model and brand, and the
   * default locale language.
   */
  public final String mobileInformation =
      "SystemVersion:"
          + Build.VERSION.RELEASE
          + "  MobileModel:"
          + Build.MODEL
          + Build.BRAND
          + "  language:"
          + Locale.getDefault().getLanguage();
  public int injectProgress;

  public final HashMap<String, Object> toMap() {
    HashMap<String, Object> map = new HashMap<>();
    map.put("jsapi_errorCode", this.errorCode);
    map.put("jsapi_moment", this.moment);
    map.put("jsapi_result", this.result);
    map.put("jsapi_injectProgress", this.injectProgress);
    map.put("jsapi_errorMsg", this.errorMsg);
    map.put("jsapi_inputJsonMsg", this.inputJsonMsg);
    map.put("jsapi_costTime", this.costTime);
    map.put("jsapi_mobile_information", this.mobileInformation);
    map.put("jsapi_userId", userId);
    map.put("jsapi_method", this.method);
    map.put("jsapi_url", url);
    map.put("jsapi_firstBindActivity", firstBindActivity);
    // The key is always present, with a null value.
    map.put("jsapi_topActivity", null);
    return map;
  }
}
