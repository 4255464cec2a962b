package com.brilatia.aegon.app.newcard.impl

import android.content.Context
import android.os.UserManager
import android.util.JsonReader
import android.util.Log
import app.card5.BaseAppCard
import app.card5.CardDef
import card.CardFactory
import com.brilatia.aegon.widgets.behavior.FixBounceV26Behavior
import io.appmetrica.analytics.coreapi.internal.backport.FunctionWithThrowable
import io.appmetrica.analytics.impl.Vn
import json.JsonParsing
import rollouts.RolloutEntry
import rollouts.VariantRef

class RemoteConfigParser : FixBounceV26Behavior.Callback, FunctionWithThrowable<Any?, Any?>,
    JsonParsing.ObjectParser, CardFactory {

    /**
     * Reads one JSON object into a RolloutEntry. Keys may come in any order, and unknown keys are
     * skipped.
     */
    override fun parse(reader: JsonReader): Any {
        val builder = RolloutEntry.Builder()
        reader.beginObject()
        while (reader.hasNext()) {
            val name = reader.nextName()
            when (name) {
                "parameterKey" -> {
                    val parameterKey = reader.nextString()
                        ?: throw NullPointerException("Null parameterKey")
                    builder.parameterKey = parameterKey
                }
                "templateVersion" -> {
                    // Throws if the value is not a number that fits in a long.
                    builder.templateVersion = reader.nextLong()
                }
                "rolloutVariant" -> {
                    // Both ids are required. All that are missing are reported in one message,
                    // e.g. "Missing required properties: rolloutId variantId".
                    reader.beginObject()
                    var rolloutId: String? = null
                    var variantId: String? = null
                    while (reader.hasNext()) {
                        when (reader.nextName()) {
                            "rolloutId" -> {
                                rolloutId = reader.nextString()
                                    ?: throw NullPointerException("Null rolloutId")
                            }
                            "variantId" ->{
                                variantId = reader.nextString()
                                    ?: throw NullPointerException("Null variantId")
                            }
                            else -> reader.skipValue()
                        }
                    }
                    reader.endObject()
                    var str = ""
                    if (rolloutId == null) {
                        str += " rolloutId"
                    }
                    if (variantId == null) {
                        str += " variantId"
                    }
                    if (!str.isEmpty()) {
                        throw IllegalStateException("Missing required properties:$str")
                    }
                    // Both ids are non-null here, so toString yields their values rather than
                    // "null".
                    builder.variant = VariantRef(rolloutId.toString(), variantId.toString())
                }
                "parameterValue" -> {
                    val value = reader.nextString() ?: throw NullPointerException("Null parameterValue")
                    builder.parameterValue = value
                }
                else -> {
                    reader.skipValue()
                }
            }
        }
        // Must match beginObject, otherwise the reader is left inside this object.
        reader.endObject()
        return builder.build()
    }

    override fun createCard(context: Context, def: CardDef, version: String): BaseAppCard {
        // Always builds an UnknownCard, whatever the version.
        return UnknownCard(context, def)
    }

    companion object {
        @JvmStatic
        fun logDebug(i: Int, message: String, tag: String) {
            // Appends i directly to the message, so ("count=", 5) logs "count=5".
            val e = message + i
            Log.d(tag, e)
        }

        @JvmStatic
        fun putSum(
            first: Int,
            second: Int,
            key: String?,
            map: MutableMap<*, *>,
        ) {
            // Replaces any value already stored under key. The sum wraps on overflow, so
            // Int.MAX_VALUE + 1 gives Int.MIN_VALUE. Callers pass their own report maps.
            @Suppress("UNCHECKED_CAST")
            (map as MutableMap<String?, Any?>)[key] = first + second
        }
    }

    override fun apply(obj: Any?): Any? {
        // Throws for null or for any object that is not a UserManager.
        return Vn.a(obj as UserManager)
    }
}
