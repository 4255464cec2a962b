/*
 * Handles string-keyed bridge calls that carry cross-page reference parameters between native
 * pages and H5 pages, using the shared CrossPageState singleton as the meeting point.
 * "key_arg_h5_params" stores a new parameter map and step, "key_arg_h5_clc_params" merges click
 * data into that map, and "key_arg_native_params" reports the current native page's parameters
 * while nothing is stored. The same Bundle, created when null, is returned from every path.
 */
package bridge;

import android.os.Bundle;

import bridgeapi.CallHandler;

import com.synetix.components.downloader.utils.FileRenamer;
import pagedata.PageInfoHelper;
import com.google.android.gms.measurement.internal.z0_2;

import crosspage.CrossPageState;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import pagedata.PageInfo;

import pages.PageContext;
import pages.PageContextManager;
import pages.PageEntry;
import pages.PageTracker;

public final class BridgeCallHandler implements CallHandler {

  @Override
  public final Bundle handleCall(Bundle bundle, String key) {
    // A null input still yields a usable Bundle; a null or unknown key returns it unchanged.
    if (bundle == null) {
      bundle = new Bundle();
    }
    if (key == null) {
      return bundle;
    }
    switch (key) {
      case "key_arg_native_params":
        {
          HashMap hashMap = new HashMap<>();
          // Native page params are reported only while no H5 params are stored; otherwise the map
          // stays empty.
          if (CrossPageState.Holder.instance.crossPageParams == null) {
            PageEntry entry = PageTracker.Holder.instance.currentPage;
            if (entry != null) {
              PageContext pageContext = PageContextManager.Holder.instance.getPageContext(entry.page);
              if (pageContext != null) {
                HashMap params = new HashMap<>();
                PageInfo pageInfo = pageContext.pageInfo;
                params.put("pgid", pageInfo == null ? null : pageInfo.pageId);
                params.put("pg_path", PageInfoHelper.getPagePath(pageInfo));
                params.put("data_src", 1);
                PageInfoHelper.putPageParams(pageInfo, params);
                z0_2.c("a", new JSONObject(params).toString());
                hashMap.put("dt_cro_ref_pg", params);
              } else {
                z0_2.c("a", "page context == null");
              }
            }
          }
          // The key is written on every path, holding the serialized empty map when no page or
          // page context was found.
          bundle.putString("key_web_view_cro_params", FileRenamer.getJsonFromMap(hashMap));
          break;
        }
      case "key_arg_h5_clc_params":
        {
          HashMap clickParams = FileRenamer.getMapForJson(bundle.getString("last_clck_ele"));
          String pgid = bundle.getString("pgid");
          CrossPageState state = CrossPageState.Holder.instance;
          Map<String, Object> map = state.crossPageParams;
          // Click params merge only into the stored map for the same pgid; a bundle without a
          // pgid string merges nothing.
          if (map != null && pgid != null && pgid.equals(map.get("pgid"))) {
            state.crossPageParams.putAll(clickParams);
          }
          break;
        }
      case "key_arg_h5_params":
        {
          // Replaces the stored map and step wholesale; a missing step key reads as 0 from getInt.
          HashMap crossPageParams = FileRenamer.getMapForJson(bundle.getString("dt_cro_ref_pg"));
          int crossPageStep = bundle.getInt("dt_pgcrostp");
          CrossPageState state = CrossPageState.Holder.instance;
          state.crossPageParams = crossPageParams;
          state.crossPageStep = crossPageStep;
          break;
        }
      default:
        break;
    }
    return bundle;
  }
}
