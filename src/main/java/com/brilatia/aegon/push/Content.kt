/*
 * Gson model for the display content of a push message: icon, banner, title, body and button
 * strings, English and Chinese variants of the three texts, and a list of style tags.
 */
package com.brilatia.aegon.push

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class Content(

    @SerializedName("icon")
    @Expose
    val icon: String?,

    @SerializedName("banner")
    @Expose
    val banner: String?,

    @SerializedName("title")
    @Expose
    val title: String?,

    @SerializedName("body")
    @Expose
    val body: String?,

    @SerializedName("button")
    @Expose
    val button: String?,

    @SerializedName("multi_language_title")
    @Expose
    val multiLanguageTitle: MultiLanguage?,

    @SerializedName("multi_language_body")
    @Expose
    val multiLanguageBody: MultiLanguage?,

    @SerializedName("multi_language_button")
    @Expose
    val multiLanguageButton: MultiLanguage?,

    @SerializedName("style")
    @Expose
    val style: List<String>,
)
