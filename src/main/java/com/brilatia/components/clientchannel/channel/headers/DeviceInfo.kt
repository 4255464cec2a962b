/*
 * Gathers device, OS and locale details into a data class whose defaults read Build fields and the
 * current locale at construction; later mutable fields start empty or zero.
 */
package com.brilatia.components.clientchannel.channel.headers

import android.content.res.Resources
import android.os.Build
import android.os.LocaleList
import androidx.core.os.ConfigurationCompat
import app.util2.LocaleUtils
import app.util2.LocaleUtils2
import java.util.Locale

// Uses the system configuration's first locale, falling back to the default locale list
private inline fun currentLocale(): Locale = try {
    // If the first entry is null, !! throws, so that case also falls through to the fallback
    // branch.
    ConfigurationCompat.getLocales(Resources.getSystem().configuration)[0]!!
} catch (e: Exception) {
    // LocaleList exists only from API 24, so older devices use Locale.getDefault().
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        LocaleUtils.getPrimaryLocale(LocaleList.getDefault())!!
    } else {
        Locale.getDefault()!!
    }
}

/**
 * Each default is evaluated per instance; a locale en/US gives language "en-US", an empty country
 * gives "en-". Arrays compare by reference in the generated equals.
 */
data class DeviceInfo(
    val platform: Int = 1,
    val brand: String = Build.BRAND,
    val mode: String = Build.MODEL,
    val manufacturer: String = Build.MANUFACTURER,
    val product: String = Build.PRODUCT,
    val osVer: String = Build.VERSION.SDK_INT.toString(),
    val osVerName: String = Build.VERSION.RELEASE,
    val abis: Array<String> = Build.SUPPORTED_ABIS,
    var language: String = currentLocale().let { "${it.language}-${it.country}" },
    var country: String = currentLocale().displayCountry,
    var countryCode: String = LocaleUtils2.getCountryCode(),
    var androidId: String = "",
    var screenWidth: Int = 0,
    var screenHeight: Int = 0,
    var imei: String? = "",
)
