/*
 * Reloads the cached pre-register app list. It fetches the history on the IO dispatcher, clears
 * registerAppUtils.preRegisterMap, passes the list to restorePreRegisterList and hands an Intent
 * for the PreRegisterCacheUpdateReceiver update action to ThemeAndBroadcastUtils.f. Only after all
 * of that does it set changed to true. The nested fetch class turns NetworkApi.post into a suspend
 * call, paired with PreRegisterHistoryCallback and PreRegisterHistoryCancelHandler.
 */
package com.brilatia.aegon.utils.msic

import android.content.Context
import android.content.Intent
import com.brilatia.aegon.network.NetworkApi
import com.brilatia.aegon.person.event.PreRegisterCacheUpdateReceiver
import com.brilatia.proto.nano.AppDetailInfoProtos.AppDetailInfo
import com.google.android.gms.internal.measurement.ThemeAndBroadcastUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

class UpdateCachePreRegisterAppListCoroutine(
  private val registerAppUtils: RegisterAppUtils,
  private val context: Context?
) {
  suspend fun run() {
    try {
      // changed stays false for the whole refresh, so true means a reload finished.
      registerAppUtils.changed = false
      val appList = withContext(Dispatchers.IO) {
        // A null context or a failed fetch throws here and is swallowed, leaving the old map
        // untouched and changed false.
        FetchPreRegisterTempListCoroutine(context!!).run()
      }
      registerAppUtils.changed = false
      // The map is cleared only after the fetch has succeeded.
      registerAppUtils.preRegisterMap.clear()
      registerAppUtils.restorePreRegisterList(appList)
      ThemeAndBroadcastUtils.f(
        context!!,
        Intent(PreRegisterCacheUpdateReceiver.updateAction.value)
      )
      registerAppUtils.changed = true
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }

  class FetchPreRegisterTempListCoroutine(private val context: Context) {
    suspend fun run() =
      suspendCancellableCoroutine<List<AppDetailInfo>> {
        it.invokeOnCancellation(PreRegisterHistoryCancelHandler(it))
        val url = NetworkApi.buildUrl("app/pre_register_history", null, null)
        // Only page 1 with a page size of 50 is requested, so history beyond the first 50 entries
        // is not loaded.
        NetworkApi.post(
          context,
          mapOf(
            "currentPage" to 1,
            "pageSize" to 50
          ),
          url,
          PreRegisterHistoryCallback(it)
        )
      }
  }
}
