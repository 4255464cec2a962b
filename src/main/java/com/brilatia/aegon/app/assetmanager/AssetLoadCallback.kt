/*
 * Callback contract for an asset load: a start signal, then either the loaded list or a failure.
 */
package com.brilatia.aegon.app.assetmanager

import com.brilatia.aegon.app.model.AssetInfo

import java.util.ArrayList

interface AssetLoadCallback {
    fun onStart()
    fun onAssetsLoaded(assets: ArrayList<AssetInfo>)
    fun onLoadFailed()
}
