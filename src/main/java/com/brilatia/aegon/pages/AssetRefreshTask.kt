/*
 * Runnable that brings the APK management list in line with one file after it is added or removed.
 * It creates the fragment's AssetFileManager if there is none yet, then reloads the file's asset
 * info. If no info loads and the file was removed, every adapter item with a matching asset path
 * is dropped and a refresh task is posted to the main looper. If info loads, a new item is put at
 * the top (unless removed) and a notify task is posted. Any throwable is only printed.
 */
package com.brilatia.aegon.pages

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import app.manage.ad.AppManageItem
import com.brilatia.aegon.app.assetmanager.AssetFileManager
import java.io.File

class AssetRefreshTask(
  private val fragment: APKManagementFragment,
  private val context: Context,
  private val filePath: String,
  private val isRemoved: Boolean
) : Runnable {
  override fun run() {
    if (fragment.assetManager == null) {
      fragment.assetManager = AssetFileManager(context)
    }
    try {
      val manager = fragment.assetManager!!
      val assetInfo = manager.loadAssetInfo(
        File(filePath), false
      )
      if (assetInfo == null) {
        if (isRemoved) {
          val removeItems =
            mutableListOf<AppManageItem>()
          // Matches are collected first and removed in one call after the scan, so indexes do not
          // shift while the loop walks the adapter.
          var i = 0
          while (i < fragment.adapter!!.itemCount) {
            val appManageItem = fragment.adapter!!.getItemAt(i)
            if (appManageItem != null) {
              val info = appManageItem.assetInfo
              if (info != null && TextUtils.equals(info.filePath, filePath)) {
                removeItems.add(appManageItem)
              }
            }
            i++
          }
          fragment.adapter!!.removeAll(removeItems)
          val f = fragment.adapter!!
          // Footer items are edited while holding the adapter's lock, and the same removed items
          // are taken out of them too.
          synchronized(f) { f.footerItems.removeAll(removeItems) }
          Handler(Looper.getMainLooper()).post(
            ApkManagementRefreshTask(fragment)
          )
        }
      } else {
        val listAdapter = fragment.adapter
        if (listAdapter != null) {
          if (!isRemoved) {
            val appManageItem = AppManageItem(
              AppManageItem.ItemType.Apk, apkInfo = assetInfo
            )
            listAdapter.add(0, appManageItem)
          }
          Handler(Looper.getMainLooper()).post(
            ApkManagementNotifyTask(fragment)
          )
        }
      }
    } catch (e1: Throwable) {
      e1.printStackTrace()
    }
  }
}
