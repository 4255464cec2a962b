/*
 * Reassignable handler for failed telegram detail requests; the default formats code and msg into
 * one string.
 */
package com.brilatia.aegon.app.newcard.impl

import com.google.android.gms.measurement.internal.z0_2

var getTelegramDetailErrorCallback: (code: Int, msg: String) -> Unit =
    { code: Int, msg: String ->
        z0_2.a("get telegram detail failed: org.telegram.messenger, code=$code, msg=$msg")
    }
