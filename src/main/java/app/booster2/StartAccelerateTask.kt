/*
 * Starts game acceleration through the HuHuSolteZo SDK when invoked. It uses the game's uid, its
 * package and its current server id as a string, tagged with the given booster id.
 */
package app.booster2

import com.brilatia.aegon.utils.AppLogger
import com.brilatia.vpn.GameInfo
import com.zaldetro.booster.sdk.HuHuSolteZo

class StartAccelerateTask(
   @JvmField val gameInfo: GameInfo,
   @JvmField val boosterId: String
) : Function0<Unit> {

   override fun invoke() {
      AppLogger.d("HuHuSolteZoLog|SolteZoLog", "ture start startAccelerate " + gameInfo.toLogString())
      // the fourth argument keeps the SDK default
      HuHuSolteZo.startGameAccelerate(
         gameInfo.getUid(),
         gameInfo.getPackageName(),
         gameInfo.getCurrentServer().getServerId().toString(),
         boosterId = boosterId
      )
      return;
   }
}
