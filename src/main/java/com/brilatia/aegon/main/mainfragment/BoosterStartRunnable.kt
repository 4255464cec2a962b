/*
 * A Runnable with two jobs, chosen by the constructor that built it. The ApkShareFragment form
 * reads asset info for a file path and, if any is found, posts AssetDialogRunnable to the
 * fragment's handler. The MyGameFragment form looks up the booster card in the fragment's root
 * view. It then starts the card's SolteZo manager, unless the card or manager is missing or a
 * start is already under way. It logs each of these outcomes.
 */
package com.brilatia.aegon.main.mainfragment

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.brilatia.aegon.app.assetmanager.AssetFileManager
import com.brilatia.aegon.utils.AppLogger
import com.brilatia.vpn.SolteZoStatus
import com.brilatia.vpn.StartSolteZoSource
import com.brilatia.vpn.report.BoostHeartBeatManager
import com.zendedex.community.R
import com.community.main.mygame.MyGameFragment
import com.google.android.gms.measurement.internal.z0_2
import app.soltezo.ui.SolteZoCard
import java.io.File

class BoosterStartRunnable private constructor(
    private val mode: Int,
    private val source: String,
    private val owner: Any,
    private val payload: Any
) : Runnable {

    constructor(owner: ApkShareFragment, activity: FragmentActivity, path: String) :
            this(0, path, owner, activity)

    constructor(owner: MyGameFragment, source: String, boosterName: String) :
            this(1, source, owner, boosterName)

    override fun run() {
        when (mode) {
            0 -> {
                val context = payload as Context
                val path = source
                val fragment = owner as ApkShareFragment
                try {
                    val assetInfo = AssetFileManager(context).loadAssetInfo(File(path), false)
                    // A null result posts nothing; any exception from loading is printed and
                    // swallowed, so the dialog does not appear.
                    assetInfo?.let {
                        // The cast to FragmentActivity holds because the mode-0 constructor only
                        // accepts a FragmentActivity as payload.
                        fragment.handler.post(AssetDialogRunnable(fragment, context as FragmentActivity, it, 0))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            else -> {
                val fragment = owner as MyGameFragment
                val boosterName = payload as String
                z0_2.b("MyGameLog|MyGamesFragmentLog", "startGameBoost, $boosterName")
                val solteZoCard = fragment.rootView?.findViewById<SolteZoCard?>(R.id.my_game_game_booster_card)
                if (solteZoCard == null) {
                    z0_2.b("MyGameLog|MyGamesFragmentLog", "startGameBoost, solteZoCard is null")
                } else {
                    AppLogger.d("SolteZoCardLog|SolteZoLog", "autoStartBooster, ${this.source}, $boosterName")
                    val solteZo = solteZoCard.solteZoManager
                    if (solteZo == null) {
                        AppLogger.e("SolteZoCardLog|SolteZoLog", "autoStartBooster, 自动启动的时候 manager 为空")
                    } else {
                        val status = solteZo.statusHolder.status
                        // Connecting or Prepare means a start is already in progress, so this run
                        // only logs and does not start again.
                        if (status is SolteZoStatus.Connecting || status is SolteZoStatus.Prepare) {
                            z0_2.b("SolteZoCardLog|SolteZoLog", "startGameBoost, status is ${status.string()}")
                        } else {
                            z0_2.b("SolteZoCardLog|SolteZoLog", "startGameBoost, 找到对应的Manager")
                            val reportMap = solteZoCard.reportMap
                            AppLogger.d("SolteZoCardLog|SolteZoLog", "startGameBoost, reportMap: $reportMap")
                            // Starts with the time left from BoostHeartBeatManager and tags the
                            // start as GuideDefault with this run's source.
                            solteZo.start(BoostHeartBeatManager.leftTime, StartSolteZoSource.GuideDefault(this.source), reportMap, true)
                        }
                    }
                }
            }
        }
    }
}
