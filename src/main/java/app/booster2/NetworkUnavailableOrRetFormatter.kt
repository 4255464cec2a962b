/*
 * Does one of two jobs picked by kind. Kind 0 logs a network-unavailable message and returns Unit.
 * Any other kind formats a CommonRet as text.
 */
package app.booster2

import com.brilatia.aegon.utils.AppLogger
import com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano.CommonRet

class NetworkUnavailableOrRetFormatter(
   @JvmField val kind: Int
) : Function1<Any?, Any> {

   override fun invoke(value: Any?): Any {
      return when (kind) {
         0 -> {
            val msg = value as String
            AppLogger.e("HuHuSolteZoLog|SolteZoLog", "onNetworkUnavailable msg=$msg")
            Unit
         }
         else -> {
            val ret = value as CommonRet
            // For example, retcode 5 with errmsg "busy" gives "5:busy".
            ret.retcode.toString() + ":" + ret.errmsg
         }
      }
   }
}
