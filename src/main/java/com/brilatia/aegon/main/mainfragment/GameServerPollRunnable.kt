/*
 * Mode 0 creates, prepares and loads an AssetFileManager for the fragment, then sets an
 * AssetManagerCallback on it after load() has been called. Other modes poll XrayCore_2 for TCP
 * request destinations while the manager's running flag is set. Up to three destinations with
 * usable addresses become http URLs passed to updateProbeUrls. Each empty outcome returns early,
 * leaving the current probe targets in place. Logging goes through LoggerHolder's logger, or
 * through android.util.Log when that logger is null.
 */
package com.brilatia.aegon.main.mainfragment

import XrayCore.XrayCore_2
import android.util.Log
import app.log2.LoggerHolder
import com.brilatia.aegon.app.assetmanager.AssetFileManager
import com.zaldetro.booster.sdk.manager.GameServerTargetManager

/**
 * The target type depends on mode: 0 expects an ApkShareFragment, any other value a
 * GameServerTargetManager. A mismatch throws ClassCastException before the try below.
 */
class GameServerPollRunnable(
    private val target: Any,
    private val mode: Int
) : Runnable {

    override fun run() {
        when (mode) {
            0 -> {
                val fragment = target as ApkShareFragment
                fragment.assetManager = AssetFileManager(fragment.appContext)
                fragment.assetManager.prepare()
                fragment.assetManager.load()
                fragment.assetManager.callback = AssetManagerCallback(fragment)
            }
            else -> {
                val manager = target as GameServerTargetManager
                // Once the running flag is cleared, a poll does nothing.
                if (!manager.running.get()) {
                    return
                }

                try {
                    val destinationsStr = XrayCore_2.getTCPRequestDestinations()
                    val destinations = GameServerTargetManager.parseDestinations(destinationsStr)
                    
                    if (destinations.isEmpty()) {
                        val logger = LoggerHolder.logger
                        if (logger != null) {
                            logger.d("GameServerTargetManager", "No game server destinations found, keeping current targets.")
                        } else {
                            Log.d("GameServerTargetManager", "No game server destinations found, keeping current targets.")
                        }
                        return
                    }

                    val validDestinations = destinations.filter {
                        // Null or blank addresses are dropped, and so is the literal text null in
                        // any letter case.
                        !it.address.isNullOrBlank() && !it.address.equals("null", ignoreCase = true)
                    }
                    // Keeps the first three in the order parseDestinations returned them. For
                    // example, five valid destinations give three selected.
                    val selected = validDestinations.take(3)

                    val summary = "Total valid destinations: ${validDestinations.size}, selected top ${selected.size}."
                    val summaryLogger = LoggerHolder.logger
                    if (summaryLogger != null) {
                        summaryLogger.d("GameServerTargetManager", summary)
                    } else {
                        Log.d("GameServerTargetManager", summary)
                    }

                    // 转成 URL 格式
                    val urls = selected.map { "http://" + it.address }.toSet()
                    // toSet merges equal addresses, so three selected with two alike give two
                    // URLs. The set is empty only when no destination passed the filter.
                    if (urls.isEmpty()) {
                        val logger = LoggerHolder.logger
                        if (logger != null) {
                            logger.d("GameServerTargetManager", "No valid URLs constructed, keeping current targets.")
                        } else {
                            Log.d("GameServerTargetManager", "No valid URLs constructed, keeping current targets.")
                        }
                        return
                    }

                    manager.updateProbeUrls(urls)
                } catch (e: Exception) {
                    // A null exception message appears as the text null.
                    val message = "Error during polling and updating target, error: ${e.message}"
                    val logger = LoggerHolder.logger
                    if (logger != null) {
                        logger.e("GameServerTargetManager", message)
                    } else {
                        Log.e("GameServerTargetManager", message)
                    }
                }
            }
        }
    }
}
