package com.brilatia.aegon.access

import java.util.Locale

/**
 * The user and device facts that go with the app's requests: the user's chosen language and
 * country, login id and token, and the device's own language and country. Login and the language
 * setting update the user part; callers fall back to the device part where the user part is empty.
 */
class AccessHeadInfo {

    class UserInfo {
        var language: String = ""
        var countryCode: String = ""
        /** The country of the store the user browses (the chosen region). */
        var storeCountryCode: String = ""
        var userId: String = ""
        var token: String = ""
        var qimei: String = ""
    }

    class DeviceInfo {
        var language: String = Locale.getDefault().language
        var countryCode: String = Locale.getDefault().country
    }

    val userInfo = UserInfo()
    val deviceInfo = DeviceInfo()
}
