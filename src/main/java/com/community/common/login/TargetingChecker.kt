/*
 * Decides targeting from the country, currency and language lists in a JSON config. A match on any
 * list returns false. Only when nothing matches does mode choose the result: "2" gives true, "3"
 * gives false, and anything else gives default_match_mode. Example: ipCountry "US" with countries
 * ["us"] returns false, whatever the mode.
 */
package com.community.common.login

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

object TargetingChecker{
    fun isTargeted(
        ipCountry: String,
        currency: String,
        language: String,
        targetingJson: String,
        mode: String,
        default_match_mode: Boolean
    ): Boolean {
        // Unparseable JSON leaves config null, so no list can match and the mode decides.
        val config = try {
            Gson().fromJson(targetingJson, TargetingConfig::class.java)
        } catch (e: Throwable) {
            null
        }
        

        val geoMatch = containsIgnoreCase(ipCountry, config?.countries)
        
        var currencyMatch = false
        if (!geoMatch) {
            currencyMatch = containsIgnoreCase(currency, config?.currencies)
        }
 

        val langMatch = if (!geoMatch && !currencyMatch) {
             // Only the first two characters are compared, so "en-US" is checked as "en".
             val lang = language.trim().take(2)
             containsIgnoreCase(lang, config?.languages)
        } else false

        val hit = geoMatch || currencyMatch || langMatch
        // 命中任一条件时直接返回 false
        if (hit) return false

        // Trimmed, so " 2 " counts as "2".
        val m: String = mode.trim()
        val finalDecision = when (m) {
            "2" -> true
            "3" -> false
            else -> default_match_mode
        }

        return finalDecision
    }

    fun containsIgnoreCase(
        value: String,
        list: List<String>?
    ): Boolean {
        // A blank value never matches. Null list entries trim to null and never match.
        val v: String = value.trim()
        if (v.isEmpty()) return false
        return (list ?: emptyList()).any {
            v.equals(
                it?.trim(),
                ignoreCase = true
            )
        }
    }

    class TargetingConfig{
        @SerializedName("countries")
        var countries: List<String>? = null
        @SerializedName("currencies")
        var currencies: List<String>? = null
        @SerializedName("languages")
        var languages: List<String>? = null
    }
}
