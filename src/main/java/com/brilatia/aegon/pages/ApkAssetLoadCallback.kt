package com.brilatia.aegon.pages

import com.brilatia.aegon.app.assetmanager.AssetLoadCallback
import com.brilatia.aegon.app.model.AssetInfo

class ApkAssetLoadCallback constructor(
    val fragment: APKManagementFragment
) : AssetLoadCallback {
    /**
     * The !! call throws unless assetManager was set before loading started. View work is posted
     * to mainHandler rather than done here.
     */
    override fun onStart() {
        fragment.assetManager!!.prepare()
        fragment.mainHandler.post(ApkManagementShowTask(this))
    }

    override fun onAssetsLoaded(assets: ArrayList<AssetInfo>) {
        // ArrayList(assets) is a shallow copy. The posted task receives both the original list and
        // the copy.
        val infoList = ArrayList(assets)
        fragment.mainHandler.post(ApkManagementLoadTask(this, assets, infoList))
    }

    override fun onLoadFailed() {
        fragment.mainHandler.post(ApkManagementErrorTask(this))
    }
}
