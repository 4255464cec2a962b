/*
 * Gson payload of the clicked button id and checkbox state, with both fields marked Expose.
 */
package com.brilatia.aegon.web.jsbridge

import com.google.gson.annotations.Expose

class DialogResult(
    @field:Expose
    private val clickedButtonId: Int,
    @field:Expose
    private val checkBoxValue: Boolean
)
