package com.brilatia.aegon.aigc

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import com.brilatia.aegon.statistics.datong.DatongTabButtons
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.utils.AppLogger
import com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano.Popup

import java.util.Objects

/**
 * One object holds unrelated static helpers, so its members share no state (the save-image script
 * that was merged in here lives in webview.bridge.SaveImageScript; the ad overlay launcher, key
 * manager and measurement callbacks of the ads and crypto libraries that R8 had merged in are
 * dropped: they are library code that nothing in the app calls).
 */
object AigcPopupHelper {
    @JvmStatic
    fun Bundle.requireBundleKey(key: String) {
        // Only the key's presence is checked, so a key mapped to null still passes.
        if (!this.containsKey(key)) {
            throw IllegalArgumentException("Bundle must contain $key")
        }
    }

    @JvmStatic
    fun reportUpdateTabClick(i: Int, v: View?) {
        // An unknown index gives an empty tab_button_id; small_position is always 3 here.
        val map = mutableMapOf<String, Any>("tab_button_id" to when (i) {
            1 -> "update"
            2 -> "downloading"
            3 -> "installed"
            4 -> "apk_xapk"
            5 -> "update_tips"
            6 -> "downloading_tips"
            else -> {""}
        }, "small_position" to 3)
        DatongTracker.setElementParams(v, "tab_button", map, false)
    }

    @JvmStatic
    fun reportSettingsTabClick(i: Int, view: View?) {
        // A null view skips reporting, while reportUpdateTabClick passes null to the tracker.
        view ?: return
        val hashMap = mutableMapOf<String, Any>("tab_button_id" to when (i) {
            1 -> "register_records"
            2 -> "game_rewards"
            3 -> "themes"
            4 -> "night_mode"
            5 -> "concat_us"
            6 -> "setting"
            7 -> "game_store"
            else -> {""}
        }, "small_position" to 4)
        DatongTracker.setElementParams(view, "tab_button", hashMap, false)
    }

    @JvmStatic
    fun reportTabButtonClick(i: Int, view: View?) {
        Objects.toString(view)
        AppLogger.getLogger()
        view ?: return
        // A missing or non-String entry for i fails at the cast; small_position is the index
        // itself.
        val hashMap = mutableMapOf<String, Any>(
            "tab_button_id" to (DatongTabButtons.tabButtonIds.get(i) as String),
            "small_position" to i)
        DatongTracker.setElementParams(view, "tab_button", hashMap, false)
    }

    @JvmStatic
    fun describePopup(selectPopup: Popup): String {
        val id = selectPopup.id
        val type = selectPopup.type
        val content = selectPopup.content
        val btn_content = selectPopup.btnContent
        val jmp_url = selectPopup.jumpUrl
        return "id: $id  type: $type content: $content btn_content: $btn_content jump_url: $jmp_url"
    }
}
