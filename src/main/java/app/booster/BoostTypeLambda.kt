/*
 * One Function1 that does one of three unrelated jobs, chosen by kind. Kind 0 reads a boost-type
 * network response and gives the callback held in target either the type string or, on any
 * failure, an empty string. Kind 1 loads an image URL into the icon of the BattleDataView held in
 * target. Any other kind turns a KTypeProjection argument into text and returns it.
 */
package app.booster

import com.brilatia.aegon.utils.AppLogger
import com.community.card.BrawlStartCard.BattleDataView
import com.tencent.trpcprotocol.projecta.acommunity_game_boost_svr.acommunity_game_boost_svr.nano.BoostRsp
import kotlin.jvm.internal.TypeReference
import kotlin.reflect.KTypeProjection
import kotlin.reflect.KVariance
import app.image.ImageLoadUtils
import components.NetResponse

/**
 * What target must be depends on kind: a Function1 callback for 0, a BattleDataView for 1, and
 * nothing for any other kind.
 */
class BoostTypeLambda(@JvmField val target: Any?, @JvmField val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
            when (kind) {
            0 -> {
                val response: NetResponse<*> = p1 as NetResponse<*>
                val callback = target as Function1<Any?, Any?>

                // A null body, a non-zero transport code or a non-zero retcode each lead to the
                // log and empty-string callback below; only full success returns early after
                // passing rsp.boostType.
                val logStr = if (response.body == null) {
                    "fetchSolteZoType, response.body is null"
                } else {
                    val rsp = response.body as BoostRsp
                    if (response.code != 0 || rsp.retcode != 0) {
                        "fetchSolteZoType, ${response.code} ${rsp.retcode} error."
                    } else {
                        callback.invoke(rsp.boostType)
                        return Unit
                    }
                }
                AppLogger.d("SolteZoManagerLog|SolteZoLog", logStr)
                callback.invoke("")
                return Unit
            }

            1 -> {
                val it = p1 as String

                ImageLoadUtils.loadImage(
                    (target as BattleDataView).icon,
                    it
                )
                return Unit
            }
            else -> {
                with(p1 as KTypeProjection) {
                    // A null variance marks a star projection; otherwise the text is the type's
                    // string form with "in " or "out " in front, so an OUT projection of a type
                    // prints as "out " plus that type.
                    return if (variance == null) "*" else {
                        val captured = type
                        val stringValue = "$captured"
                        when (variance) {
                            KVariance.INVARIANT -> stringValue
                            KVariance.IN -> "in $stringValue"
                            KVariance.OUT -> "out $stringValue"
                            // This branch cannot be reached, because null was handled above; it is
                            // there so the when covers every case.
                            null -> throw NoWhenBranchMatchedException()
                        }
                    }
                }
            }
        }
    }
}
