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
import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel
import com.google.android.gms.ads.internal.util.r1_2
import com.google.android.gms.internal.ads.co2
import com.google.android.gms.internal.ads.hm1
import com.google.android.gms.internal.ads.i00_2
import com.google.android.gms.internal.ads.jt2
import com.google.android.gms.internal.ads.k71
import com.google.android.gms.internal.ads.lk2
import com.google.android.gms.internal.ads.lt0
import com.google.android.gms.internal.ads.mp2
import com.google.android.gms.internal.ads.sp_2
import com.google.android.gms.internal.ads.uj2
import com.google.android.gms.internal.ads.up2
import com.google.android.gms.internal.ads.wo2
import com.google.android.gms.internal.measurement.v9_2
import com.google.android.gms.internal.measurement.z9_2
import com.google.android.gms.measurement.internal.a1_2
import com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano.Popup

import java.security.GeneralSecurityException
import java.util.Objects

/**
 * One object holds unrelated static helpers and several interface implementations, so its members
 * share no state (the save-image script that was merged in here lives in webview.bridge.SaveImageScript).
 */
object AigcPopupHelper : lt0, up2, a1_2, wj.c_2 {
    @JvmStatic
    fun Bundle.requireBundleKey(key: String) {
        // Only the key's presence is checked, so a key mapped to null still passes.
        if (!this.containsKey(key)) {
            throw IllegalArgumentException("Bundle must contain $key")
        }
    }

    @JvmStatic
    fun launchAdOverlay(
        context: Context,
        adOverlayInfo: AdOverlayInfoParcel,
        z: Boolean,
        eventListener: k71?
    ) {
        // When zzk is 4 and zzc is null, the click callbacks fire and a_2.b launches the overlay
        // instead of AdActivity being started.
        val z2 = adOverlayInfo.zzk == 4
        val zzc = adOverlayInfo.zzc
        if (z2 && zzc == null) {
            val zzb = adOverlayInfo.zzb
            if (zzb != null) {
                zzb.onAdClicked()
            }
            val zzu = adOverlayInfo.zzu
            if (zzu != null) {
                zzu.p()
            }
            val webView = adOverlayInfo.zzd
            val activity = webView.b0()
            var context = context
            val intentInfo = adOverlayInfo.zza
            // The webView's Activity replaces the passed context only when intentInfo exists, its
            // zzj is set, and the Activity is not null.
            if (intentInfo != null && intentInfo.zzj && activity != null) {
                context = activity
            }
            val launcher = qj.r_2.B.a
            com.google.android.gms.ads.internal.overlay.a_2.b(
                context,
                intentInfo,
                adOverlayInfo.zzi,
                intentInfo?.zzi,
                eventListener,
                adOverlayInfo.zzq
            )
        } else {
            val intent = Intent()
            intent.setClassName(context, "com.google.android.gms.ads.AdActivity")
            intent.putExtra("com.google.android.gms.ads.internal.overlay.useClientJar", adOverlayInfo.zzm.isClientJar)
            intent.putExtra("shouldCallOnOverlayOpened", z)
            // The parcel goes into a one-entry Bundle stored under the same key string it uses
            // inside that Bundle.
            val bundle = Bundle(1)
            bundle.putParcelable("com.google.android.gms.ads.inernal.overlay.AdOverlayInfo", adOverlayInfo)
            intent.putExtra("com.google.android.gms.ads.inernal.overlay.AdOverlayInfo", bundle)
            if (context !is Activity) {
                intent.addFlags(268435456)
            }
            // When the sp_2.Fc value is true, r1_2.r starts the intent with the listener and zzq
            // and the method returns; otherwise r1_2.p starts it.
            if (rj.q_2.d.c.a(sp_2.Fc) as Boolean) {
                val util = qj.r_2.B.c
                r1_2.r(context, intent, eventListener, adOverlayInfo.zzq)
                return
            }
            val util2 = qj.r_2.B.c
            r1_2.p(context, intent)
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

    override fun a_7(o: Any?) {
        (o as hm1).onAdClicked()
    }

    /**
     * The prefix is chosen from the ordinal of parameters.e; ordinal 0 or above 4 throws
     * GeneralSecurityException.
     */
    @Throws(GeneralSecurityException::class)
    override fun c_5(key: i00_2): Any {
        val typedKey = key as wo2
        val parameters = typedKey.c
        parameters.d.ordinal
        val builder = jt2.C()
        builder.j()
        jt2.I(builder.c as jt2, parameters.a)
        builder.j()
        jt2.J(builder.c as jt2, parameters.c)
        builder.j()
        jt2.H(builder.c as jt2, parameters.d)
        val primitive = lk2.a(builder.h() as jt2, uj2::class.java) as uj2
        val prefixType = parameters.e
        val ordinal = prefixType.ordinal
        val keyParameters = typedKey.c
        // Output prefix bytes depend on the prefix type
        val prefix: ByteArray = when (ordinal) {
            // Ordinals 2 and 4 build the same prefix from f, and ordinal 3 uses mp2.a, which does
            // not depend on the key.
            1 -> mp2.b(keyParameters.f).b()
            2 -> mp2.a(keyParameters.f).b()
            3 -> mp2.a.b()
            4 -> mp2.a(keyParameters.f).b()
            else -> throw GeneralSecurityException("unknown output prefix type " + prefixType)
        }
        return co2(primitive, prefix)
    }

    override fun zza_2(): Any {
        return (v9_2.c.get() as z9_2).c0().toInt()
    }
}
