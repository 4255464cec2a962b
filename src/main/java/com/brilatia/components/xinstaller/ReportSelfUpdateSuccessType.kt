/*
 * A Gson type token that keeps Map<String, Any> generics at runtime.
 */
package com.brilatia.components.xinstaller

import com.google.gson.reflect.TypeToken

class ReportSelfUpdateSuccessType : TypeToken<Map<String, Any>>()
